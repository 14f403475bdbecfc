/*
 * Inflates or wraps the sketch_loading layout and holds its loading progress bar, a close image
 * and a cancel button. Both inflate overloads route through bind, which resolves the three ids in
 * order, throws on the first missing one, and casts each view to its field type. getRoot returns
 * the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.google.android.material.button.MaterialButton;
import views.ViewFinder;

/** Binding for layout sketch_loading: the views its screen reads. */
public final class SketchLoadingBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ProgressBar progressLoading;
    public final ImageView btnClose;
    public final MaterialButton btnCancel;

    public SketchLoadingBinding(ConstraintLayout rootView, ProgressBar progressLoading, ImageView btnClose, MaterialButton btnCancel) {
        this.rootView = rootView;
        this.progressLoading = progressLoading;
        this.btnClose = btnClose;
        this.btnCancel = btnCancel;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SketchLoadingBinding inflate(LayoutInflater inflater) {
        // With no parent and no attach, the root is returned detached and without layout params
        // derived from a parent.
        return inflate(inflater, null, false);
    }

    public static SketchLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching happens only through the addView below, and with attachToParent true the
        // parent must be non-null.
        View root = inflater.inflate(R.layout.sketch_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static SketchLoadingBinding bind(View rootView) {
        int[] ids = {R.id.progressLoading, R.id.btnClose, R.id.btnCancel};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // views[0], views[1] and views[2] become progressLoading, btnClose and btnCancel in that
        // order. btnClose only needs to be an ImageView, while btnCancel must be a MaterialButton.
        return new SketchLoadingBinding((ConstraintLayout) rootView, (ProgressBar) views[0], (ImageView) views[1], (MaterialButton) views[2]);
    }
}
