package app.ads4;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.C0_2;

import com.veltelix.ads.NativeAdView;

import provider.AdProvider;

/**
 * Holds the NativeAdView for a list row, together with the provider and tag used for it.
 */
public final class NativeAdViewHolder extends C0_2 {

    public final NativeAdView adView;

    public final AdProvider adProvider;
    public final String adTag;

    public NativeAdViewHolder(AdProvider provider, String tag, ViewGroup adContainer) {
        super(adContainer);

        this.adProvider = provider;
        this.adTag = tag;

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
