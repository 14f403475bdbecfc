/*
 * Inflates or wraps list_model and exposes its eight child views through public final fields.
 * inflate forwards the new root to bind. bind looks up all ids in a fixed order, throws on the
 * first missing one with its resource name, and casts each view into its constructor slot. Callers
 * read the fields afterwards; nothing is looked up again later.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.component.AppToolBar;
import com.google.android.material.tabs.TabLayout;
import com.veltelix.ads.NativeAdView;
import views.ViewFinder;

/** Binding for layout list_model: the views the model list of a category reads. */
public final class ListModelBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppToolBar toolbar;
    public final TabLayout lbSmartTab;
    public final AppCompatImageView btnShowFavourite;
    public final AppCompatImageView btnCustomerSupport;
    public final NativeAdView nativeAd;
    public final ViewPager2 vpModels;
    public final NativeAdView nativeAdViewCL;
    public final RelativeLayout banner;

    public ListModelBinding(LinearLayout rootView, AppToolBar toolbar, TabLayout lbSmartTab, AppCompatImageView btnShowFavourite,
            AppCompatImageView btnCustomerSupport, NativeAdView nativeAd, ViewPager2 vpModels, NativeAdView nativeAdViewCL, RelativeLayout banner) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.lbSmartTab = lbSmartTab;
        this.btnShowFavourite = btnShowFavourite;
        this.btnCustomerSupport = btnCustomerSupport;
        this.nativeAd = nativeAd;
        this.vpModels = vpModels;
        this.nativeAdViewCL = nativeAdViewCL;
        this.banner = banner;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ListModelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the returned view as the list_model root, while a
        // given parent still provides layout params. The parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.list_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static ListModelBinding bind(View rootView) {
        // Array positions here must match the casts below; for example, nativeAd is index 4 and
        // nativeAdViewCL is index 6. Swapping two ids of different classes would throw
        // ClassCastException. Swapping the two ad ids would quietly exchange the fields instead.
        int[] ids = {R.id.toolbar, R.id.lbSmartTab, R.id.btnShowFavourite, R.id.btnCustomerSupport, R.id.nativeAd, R.id.vpModels, R.id.nativeAdViewCL, R.id.banner};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The root must be a LinearLayout. Each cast throws ClassCastException if the layout uses
        // a different class under that id.
        return new ListModelBinding((LinearLayout) rootView, (AppToolBar) views[0], (TabLayout) views[1], (AppCompatImageView) views[2],
                (AppCompatImageView) views[3], (NativeAdView) views[4], (ViewPager2) views[5], (NativeAdView) views[6], (RelativeLayout) views[7]);
    }
}
