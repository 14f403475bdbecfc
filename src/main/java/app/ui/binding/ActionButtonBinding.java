package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ActionButtonBinding implements ViewBinding {
    public final ConstraintLayout constraintLayout;
    public final MaterialButton button;

    public ActionButtonBinding(ConstraintLayout constraintLayout, MaterialButton button) {
        this.constraintLayout = constraintLayout;
        this.button = button;
    }

    @Override
    public final View getRoot() {
        return this.constraintLayout;
    }
}
