/*
 * Binds the bottom_sheet_action_btn layout: inflate builds the view tree, and bind looks up its
 * one required button and returns a holder with the root ConstraintLayout and that button.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import views.ViewFinder;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;

import com.google.android.material.button.MaterialButton;

public final class ActionButtonBinding implements ViewBinding {
    public final ConstraintLayout constraintLayout;
    public final MaterialButton btnAction;

    public ActionButtonBinding(ConstraintLayout constraintLayout, MaterialButton btnAction) {
        this.constraintLayout = constraintLayout;
        this.btnAction = btnAction;
    }

    @Override
    public final View getRoot() {
        return this.constraintLayout;
    }

    public static ActionButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActionButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated detached and added to the parent by hand afterwards, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.bottom_sheet_action_btn, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActionButtonBinding bind(View rootView) {
        int id = R.id.btnAction;
        MaterialButton btnAction = (MaterialButton) ViewFinder.findChildViewById(id, rootView);
        // A null lookup means the layout lacks the button, and the thrown message names the
        // resource id.
        if (btnAction == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The root must be a ConstraintLayout, or the cast throws ClassCastException.
        return new ActionButtonBinding((ConstraintLayout) rootView, btnAction);
    }
}
