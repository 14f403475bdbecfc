/*
 * Binds the sketch_lesson_intro layout to a container and a close image. It can be inflated alone,
 * or bind can be called on a root already found in another tree, as SketchLessonBinding does. bind
 * looks up both ids from the given root, throws naming the first one not found, and casts the root
 * to ConstraintLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import views.ViewFinder;

/** Binding for layout sketch_lesson_intro: the views its screen reads. */
public final class SketchLessonIntroBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout container;
    public final ImageView buttonClose;

    /**
     * Stores the views as given; bind is the path that checks they are non-null.
     */
    public SketchLessonIntroBinding(ConstraintLayout rootView, ConstraintLayout container, ImageView buttonClose) {
        this.rootView = rootView;
        this.container = container;
        this.buttonClose = buttonClose;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SketchLessonIntroBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent; the root stays detached.
        return inflate(inflater, null, false);
    }

    public static SketchLessonIntroBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the next step, so bind receives this layout's root and not the
        // parent.
        View root = inflater.inflate(R.layout.sketch_lesson_intro, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static SketchLessonIntroBinding bind(View rootView) {
        // Index 0 is container and index 1 is buttonClose, matching the casts below.
        int[] ids = {R.id.container, R.id.buttonClose};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                // When called from SketchLessonBinding.bind, this error is thrown only after all
                // of the lesson screen's own ids were found.
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The given root must itself be a ConstraintLayout, whether it was inflated here or found
        // in the lesson layout.
        return new SketchLessonIntroBinding((ConstraintLayout) rootView, (ConstraintLayout) views[0], (ImageView) views[1]);
    }
}
