/*
 * Wraps an onboard tree: a background image, a ViewPager2, a button, a dots indicator and a native
 * ad view. inflate passes the new root to bind, which looks up the five ids through ViewFinder and
 * throws, naming the first id not found. It then passes the views, cast by position, to the
 * constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.google.android.material.button.MaterialButton;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.veltelix.ads.NativeAdView;
import views.ViewFinder;

/** Binding for layout onboard: the views its screen reads. */
public final class OnboardBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatImageView ivBackground;
    /**
     * A ViewPager2 from AndroidX; the binding only holds it, and nothing here sets an adapter or
     * links it to the indicator.
     */
    public final ViewPager2 viewPager;
    public final MaterialButton button;
    /**
     * DotsIndicator comes from the viewpagerdotsindicator library, and bind casts the view with id
     * indicator to it.
     */
    public final DotsIndicator indicator;
    public final NativeAdView nativeAdView;

    public OnboardBinding(ConstraintLayout rootView, AppCompatImageView ivBackground, ViewPager2 viewPager, MaterialButton button, DotsIndicator indicator, NativeAdView nativeAdView) {
        this.rootView = rootView;
        this.ivBackground = ivBackground;
        this.viewPager = viewPager;
        this.button = button;
        this.indicator = indicator;
        this.nativeAdView = nativeAdView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static OnboardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is added to parent only after it is inflated detached, so attachToParent true with
     * a null parent throws NullPointerException at addView.
     */
    public static OnboardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.onboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static OnboardBinding bind(View rootView) {
        // Index order is ivBackground 0, viewPager 1, button 2, indicator 3 and nativeAdView 4,
        // matching the casts below.
        int[] ids = {R.id.ivBackground, R.id.viewPager, R.id.button, R.id.indicator, R.id.nativeAdView};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return new OnboardBinding((ConstraintLayout) rootView, (AppCompatImageView) views[0], (ViewPager2) views[1], (MaterialButton) views[2], (DotsIndicator) views[3], (NativeAdView) views[4]);
    }
}
