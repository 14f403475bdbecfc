/*
 * Binds the sketch_lesson_tutorial layout to a container and a start button. An instance comes
 * from inflating the layout alone or from bind on a root found elsewhere; SketchLessonBinding.bind
 * uses the second path for its tutorial section. bind looks up both ids from the given root,
 * throws on the first one not found, then casts the root and both views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.google.android.material.button.MaterialButton;
import views.ViewFinder;

/** Binding for layout sketch_lesson_tutorial: the views its screen reads. */
public final class SketchLessonTutorialBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout container;
    public final MaterialButton buttonStart;

    /**
     * Stores the views as given, without checks of its own.
     */
    public SketchLessonTutorialBinding(ConstraintLayout rootView, ConstraintLayout container, MaterialButton buttonStart) {
        this.rootView = rootView;
        this.container = container;
        this.buttonStart = buttonStart;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SketchLessonTutorialBinding inflate(LayoutInflater inflater) {
        // Delegates with a null parent, so nothing is attached.
        return inflate(inflater, null, false);
    }

    public static SketchLessonTutorialBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the new view itself, which is what bind needs.
        View root = inflater.inflate(R.layout.sketch_lesson_tutorial, parent, false);
        if (attachToParent) {
            // With attachToParent true, a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static SketchLessonTutorialBinding bind(View rootView) {
        // Index 0 is container and index 1 is buttonStart. The container id is the same name the
        // intro binding looks up, but each lookup starts from its own root.
        int[] ids = {R.id.container, R.id.buttonStart};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                // Names the first id not found by its resource name.
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The root and container must be ConstraintLayouts and buttonStart a MaterialButton, or
        // the cast throws ClassCastException.
        return new SketchLessonTutorialBinding((ConstraintLayout) rootView, (ConstraintLayout) views[0], (MaterialButton) views[1]);
    }
}
