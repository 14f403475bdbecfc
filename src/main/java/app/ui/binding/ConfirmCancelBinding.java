/*
 * Binds the confirm_cancel layout's two MaterialButtons, confirmButton and btnCancel, under a
 * ConstraintLayout root. inflate loads the layout and defers to bind, which finds both buttons by
 * id and passes them to the constructor in array order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.google.android.material.button.MaterialButton;
import views.ViewFinder;

/** Binding for layout confirm_cancel: the views its screen reads. */
public final class ConfirmCancelBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final MaterialButton confirmButton;
    public final MaterialButton btnCancel;

    public ConfirmCancelBinding(ConstraintLayout rootView, MaterialButton confirmButton, MaterialButton btnCancel) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.btnCancel = btnCancel;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ConfirmCancelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ConfirmCancelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.confirm_cancel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static ConfirmCancelBinding bind(View rootView) {
        // Both entries are MaterialButtons, so the casts below cannot catch a swap: listing
        // btnCancel first would give the confirm field the cancel button with no error.
        int[] ids = {R.id.confirmButton, R.id.btnCancel};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            // getResourceName turns the int id back into its full resource name for the message,
            // giving package, type and entry, such as the entry confirmButton.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return new ConfirmCancelBinding((ConstraintLayout) rootView, (MaterialButton) views[0], (MaterialButton) views[1]);
    }
}
