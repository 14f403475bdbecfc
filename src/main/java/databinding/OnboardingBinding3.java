/*
 * Inflates or wraps onboarding_v2 and exposes seven child views. bind resolves all ids in one
 * pass, throwing on the first absent one, then builds the binding. The loading placeholder is not
 * stored as a raw view. It is wrapped through LanguageAdPlaceholderBinding.bind, which only keeps
 * that view as its root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.veltelix.ads.NativeAdView;
import views.ViewFinder;

/** Binding for layout onboarding_v2: the onboarding pages, their texts, dots, button and ad slot. */
public final class OnboardingBinding3 implements ViewBinding {
    private final LinearLayout rootView;
    public final ViewPager2 viewPager;
    public final TextView title;
    public final TextView description;
    public final DotsIndicator indicator;
    public final Button button;
    /**
     * A nested binding rather than a view: shimmer.getRoot() is the view found under R.id.shimmer.
     */
    public final LanguageAdPlaceholderBinding shimmer;
    public final NativeAdView nativeAd;

    public OnboardingBinding3(LinearLayout rootView, ViewPager2 viewPager, TextView title, TextView description,
            DotsIndicator indicator, Button button, LanguageAdPlaceholderBinding shimmer, NativeAdView nativeAd) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.title = title;
        this.description = description;
        this.indicator = indicator;
        this.button = button;
        this.shimmer = shimmer;
        this.nativeAd = nativeAd;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static OnboardingBinding3 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OnboardingBinding3 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so the returned root is this layout's LinearLayout.
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.onboarding_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static OnboardingBinding3 bind(View rootView) {
        // Index order matters here: slot 5 is the placeholder, which is wrapped below, and slot 6
        // is the native ad. An id inserted mid-array shifts every later slot.
        int[] ids = {R.id.viewPager, R.id.title, R.id.description, R.id.indicator, R.id.button, R.id.shimmer, R.id.nativeAd};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // views[5] is not cast, so any view class is accepted as the placeholder root. Every other
        // slot throws ClassCastException on a class mismatch.
        return new OnboardingBinding3((LinearLayout) rootView, (ViewPager2) views[0], (TextView) views[1], (TextView) views[2],
                (DotsIndicator) views[3], (Button) views[4], LanguageAdPlaceholderBinding.bind(views[5]), (NativeAdView) views[6]);
    }
}
