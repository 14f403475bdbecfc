/*
 * Holds the four views of the animated_onboard layout under a ConstraintLayout root: an image, a
 * Lottie animation, and title and subtitle texts. The inflate overloads load the layout and hand
 * it to bind, which looks up each view and passes them to the constructor. The one-argument
 * inflate attaches to nothing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import views.ViewFinder;

/** Binding for layout animated_onboard: the views its screen reads. */
public final class AnimatedOnboardBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatImageView ivOnboard;
    public final LottieAnimationView ltOnboard;
    public final TextView tvTitle;
    public final TextView tvSubtitle;

    public AnimatedOnboardBinding(ConstraintLayout rootView, AppCompatImageView ivOnboard, LottieAnimationView ltOnboard, TextView tvTitle, TextView tvSubtitle) {
        this.rootView = rootView;
        this.ivOnboard = ivOnboard;
        this.ltOnboard = ltOnboard;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static AnimatedOnboardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AnimatedOnboardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.animated_onboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static AnimatedOnboardBinding bind(View rootView) {
        // Position in this array is position in views, and the constructor call casts views[0] to
        // views[3] in the same order; for example, index 1 must stay ltOnboard for the
        // LottieAnimationView cast. Reordering one without the other throws ClassCastException, or
        // binds the two TextViews crosswise.
        int[] ids = {R.id.ivOnboard, R.id.ltOnboard, R.id.tvTitle, R.id.tvSubtitle};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // rootView itself is cast too, so the layout's root must be a ConstraintLayout.
        return new AnimatedOnboardBinding((ConstraintLayout) rootView, (AppCompatImageView) views[0], (LottieAnimationView) views[1], (TextView) views[2], (TextView) views[3]);
    }
}
