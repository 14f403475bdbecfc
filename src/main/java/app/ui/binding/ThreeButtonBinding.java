/*
 * Holds a ConstraintLayout root and three MaterialButtons given in constructor order. All three
 * share a type, so only that order tells button, button2 and button3 apart. getRoot returns the
 * root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ThreeButtonBinding implements ViewBinding {
    public final ConstraintLayout constraintLayout;
    public final MaterialButton button;
    public final MaterialButton button2;
    public final MaterialButton button3;

    public ThreeButtonBinding(ConstraintLayout constraintLayout, MaterialButton button, MaterialButton button2, MaterialButton button3) {
        this.constraintLayout = constraintLayout;
        this.button = button;
        this.button2 = button2;
        this.button3 = button3;
    }

    @Override
    public final View getRoot() {
        return this.constraintLayout;
    }
}
