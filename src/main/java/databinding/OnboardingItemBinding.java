/*
 * Inflates or wraps one onboarding_item page: an image and a title text under a ConstraintLayout
 * root. All inflate paths go through bind, which looks up both ids and throws on the first missing
 * one. Both fields are therefore set on every built binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import views.ViewFinder;

/** Binding for layout onboarding_item: the views its screen reads. */
public final class OnboardingItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatImageView ivOnboarding;
    public final TextView tvTitle;

    public OnboardingItemBinding(ConstraintLayout rootView, AppCompatImageView ivOnboarding, TextView tvTitle) {
        this.rootView = rootView;
        this.ivOnboarding = ivOnboarding;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static OnboardingItemBinding inflate(LayoutInflater inflater) {
        // A null parent and false mean the root stays detached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    public static OnboardingItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false keeps the return value as the item root. The addView
        // below then attaches it and fails on a null parent.
        View root = inflater.inflate(R.layout.onboarding_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static OnboardingItemBinding bind(View rootView) {
        // ivOnboarding fills slot 0 and tvTitle slot 1, the order the constructor call reads them
        // in.
        int[] ids = {R.id.ivOnboarding, R.id.tvTitle};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // A mismatched class under either id, or a root that is not a ConstraintLayout, throws
        // ClassCastException.
        return new OnboardingItemBinding((ConstraintLayout) rootView, (AppCompatImageView) views[0], (TextView) views[1]);
    }
}
