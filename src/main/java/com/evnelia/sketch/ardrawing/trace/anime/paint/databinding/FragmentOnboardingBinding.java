/*
 * Binds the onboarding layout's root LinearLayout and its seven required child views. inflate
 * loads the layout and hands the root to bind. bind looks up each id in a fixed order and passes
 * the views array to the private constructor, which reads it back by index.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.veltelix.ads.NativeAdView;
import views.ViewFinder;

/** Binding for layout fragment_onboarding: the onboarding pager, its indicator rows, Next buttons and ad. */
public final class FragmentOnboardingBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ViewPager2 viewPager;
    public final LinearLayout layoutIndicator;
    public final LinearLayout layoutIndicator2;
    public final Button buttonNext;
    public final Button buttonNext2;
    public final Button buttonNext3;
    public final NativeAdView nativeAdView;

    /**
     * The indexes 0 to 6 follow the order of the ids array in bind. Reordering one without the
     * other either assigns the wrong fields or fails a cast with ClassCastException.
     */
    private FragmentOnboardingBinding(LinearLayout rootView, View[] v) {
        this.rootView = rootView;
        this.viewPager = (ViewPager2) v[0];
        this.layoutIndicator = (LinearLayout) v[1];
        this.layoutIndicator2 = (LinearLayout) v[2];
        this.buttonNext = (Button) v[3];
        this.buttonNext2 = (Button) v[4];
        this.buttonNext3 = (Button) v[5];
        this.nativeAdView = (NativeAdView) v[6];
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentOnboardingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false always returns the layout's own root, which bind needs, even
        // when the view is added to parent. With attachToParent true, parent must be non-null, or
        // addView throws.
        View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static FragmentOnboardingBinding bind(View rootView) {
        int[] ids = {R.id.viewPager, R.id.layoutIndicator, R.id.layoutIndicator2, R.id.buttonNext, R.id.buttonNext2, R.id.buttonNext3, R.id.nativeAdView};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The cast requires the layout's root to be a LinearLayout; any other root type throws
        // ClassCastException here.
        return new FragmentOnboardingBinding((LinearLayout) rootView, views);
    }
}
