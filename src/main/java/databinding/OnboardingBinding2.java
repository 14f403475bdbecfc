package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import views.ViewFinder;
import com.veltelix.ads.NativeAdView;

/** Binding for layout onboarding_module: the onboarding module's pager, dots and button. */
public final class OnboardingBinding2 implements ViewBinding {
    private final LinearLayout rootView;
    public final ViewPager2 viewPager;
    public final DotsIndicator indicator;
    public final Button button;
    /** The page's native ad, the full-screen ad page's next button and the hint before an ad page. */
    public final NativeAdView nativeAd;
    public final View commonNextButton;
    public final View lottieAnim;
    /** The next button and the dots under the names the page handler uses. */
    public final Button btnNextModule;
    public final DotsIndicator dotIndicator;

    public OnboardingBinding2(LinearLayout rootView, ViewPager2 viewPager, DotsIndicator indicator, Button button) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.indicator = indicator;
        this.button = button;
        this.nativeAd = rootView.findViewById(R.id.nativeAd);
        this.commonNextButton = rootView.findViewById(R.id.commonNextButton);
        this.lottieAnim = rootView.findViewById(R.id.lottieAnim);
        this.btnNextModule = button;
        this.dotIndicator = indicator;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static OnboardingBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OnboardingBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.onboarding_module, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static OnboardingBinding2 bind(View rootView) {
        int[] ids = {R.id.viewPager, R.id.indicator, R.id.button};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return new OnboardingBinding2((LinearLayout) rootView, (ViewPager2) views[0], (DotsIndicator) views[1], (Button) views[2]);
    }
}
