/*
 * Inflates or wraps the onboarding layout, a ConstraintLayout root with one ViewPager2. inflate
 * returns what bind builds, and bind throws, naming the id, if the pager is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import views.ViewFinder;

/** Binding for layout onboarding: the views its screen reads. */
public final class OnboardingBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ViewPager2 viewPager;

    public OnboardingBinding(ConstraintLayout rootView, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.viewPager = viewPager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static OnboardingBinding inflate(LayoutInflater inflater) {
        // No parent means no parent-derived layout params and no attaching.
        return inflate(inflater, null, false);
    }

    public static OnboardingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so its own root is returned. With attachToParent true,
        // parent must not be null.
        View root = inflater.inflate(R.layout.onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static OnboardingBinding bind(View rootView) {
        // A one-element array keeps the same lookup loop used for larger layouts; views[0] is the
        // pager.
        int[] ids = {R.id.viewPager};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // Throws ClassCastException if the root is not a ConstraintLayout or the found view is not
        // a ViewPager2.
        return new OnboardingBinding((ConstraintLayout) rootView, (ViewPager2) views[0]);
    }
}
