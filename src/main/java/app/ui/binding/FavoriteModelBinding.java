/*
 * Holds the favourite models screen's views under a LinearLayout root: a toolbar, two native ad
 * views, a RecyclerView and a RelativeLayout banner. Only the three-argument inflate is offered;
 * it loads favorite_model and passes the root to bind, which finds the five views and hands them
 * to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.component.AppToolBar;
import com.veltelix.ads.NativeAdView;
import views.ViewFinder;

/** Binding for layout favorite_model: the views the favourite models screen reads. */
public final class FavoriteModelBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppToolBar toolbar;
    /**
     * nativeAd and nativeAdViewCL are two separate NativeAdView instances, each found by its own
     * id.
     */
    public final NativeAdView nativeAd;
    public final RecyclerView rvCollage;
    public final NativeAdView nativeAdViewCL;
    public final RelativeLayout banner;

    public FavoriteModelBinding(LinearLayout rootView, AppToolBar toolbar, NativeAdView nativeAd, RecyclerView rvCollage,
            NativeAdView nativeAdViewCL, RelativeLayout banner) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.nativeAd = nativeAd;
        this.rvCollage = rvCollage;
        this.nativeAdViewCL = nativeAdViewCL;
        this.banner = banner;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FavoriteModelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.favorite_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static FavoriteModelBinding bind(View rootView) {
        // Indexes 1 and 3 are both NativeAdView, so swapping nativeAd and nativeAdViewCL here
        // would pass every cast and quietly exchange the two ad slots. banner sits at index 4 and
        // is cast to RelativeLayout, so a banner view of another type throws ClassCastException.
        int[] ids = {R.id.toolbar, R.id.nativeAd, R.id.rvCollage, R.id.nativeAdViewCL, R.id.banner};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return new FavoriteModelBinding((LinearLayout) rootView, (AppToolBar) views[0], (NativeAdView) views[1], (RecyclerView) views[2],
                (NativeAdView) views[3], (RelativeLayout) views[4]);
    }
}
