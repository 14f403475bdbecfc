package app.ads4;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.veltelix.ads.NativeAdView;


/**
 * Holds the NativeAdView for a list row, together with the fragment and placement key it loads for.
 */
public final class NativeAdViewHolder extends RecyclerView.ViewHolder {

    public final NativeAdView adView;

    public final Fragment fragment;
    public final String placementKey;

    public NativeAdViewHolder(Fragment fragment, String placementKey, ViewGroup adContainer) {
        super(adContainer);

        this.fragment = fragment;
        this.placementKey = placementKey;

        // adContainer itself is used if it is a NativeAdView. Otherwise only direct children are
        // checked, the first match wins, and adView stays null if none matches.
        if (adContainer instanceof NativeAdView) {
            adView = (NativeAdView) adContainer;
        } else {
            // If adContainer is not direct instance of NativeAdView, use its first NativeAdView child
            NativeAdView childView = null;
            int childCount = adContainer.getChildCount();
            for (int i = 0; i < childCount; i ++) {
                View viewChild = adContainer.getChildAt(i);
                if (viewChild instanceof NativeAdView) {
                    childView = (NativeAdView) viewChild;
                    break;
                }
            }
            adView = childView;
        }
    }
}
