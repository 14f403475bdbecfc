/*
 * Holds a ConstraintLayout root and one button of a layout; the caller passes both views in,
 * nothing here checks them, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ButtonBarBinding implements ViewBinding {
    public final ConstraintLayout constraintLayout;
    public final MaterialButton button;

    public ButtonBarBinding(ConstraintLayout constraintLayout, MaterialButton button) {
        this.constraintLayout = constraintLayout;
        this.button = button;
    }

    @Override
    public final View getRoot() {
        return this.constraintLayout;
    }
}
