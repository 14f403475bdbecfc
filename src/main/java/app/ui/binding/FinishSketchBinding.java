/*
 * Wraps a finish_sketch view tree holding an image, a text and a button. Both inflate overloads
 * route the new root through bind, which resolves each id via ViewFinder in array order and hands
 * the found views, cast to their types, to the constructor. bind can also be called on a root that
 * was inflated elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.google.android.material.button.MaterialButton;
import views.ViewFinder;

/** Binding for layout finish_sketch: the views its screen reads. */
public final class FinishSketchBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatImageView imageView;
    public final TextView textView;
    public final MaterialButton button;

    public FinishSketchBinding(ConstraintLayout rootView, AppCompatImageView imageView, TextView textView, MaterialButton button) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textView = textView;
        this.button = button;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FinishSketchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FinishSketchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent still lets the inflater build layout params for the root from it, while
        // attaching waits for the explicit addView below.
        View root = inflater.inflate(R.layout.finish_sketch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static FinishSketchBinding bind(View rootView) {
        // Position in this array is the index read back in the constructor call: imageView is
        // views[0], textView views[1] and button views[2], so reordering one list means reordering
        // the other.
        int[] ids = {R.id.imageView, R.id.textView, R.id.button};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return new FinishSketchBinding((ConstraintLayout) rootView, (AppCompatImageView) views[0], (TextView) views[1], (MaterialButton) views[2]);
    }
}
