/*
 * Holds a ConstraintLayout root with one MaterialTextView and one LinearLayout, all passed in by
 * the caller. There is no inflate or bind and no null check here, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class TextRowBinding implements ViewBinding {
    public final ConstraintLayout constraintLayout;
    public final MaterialTextView materialTextView;
    public final LinearLayout linearLayout;

    public TextRowBinding(ConstraintLayout constraintLayout, MaterialTextView materialTextView, LinearLayout linearLayout) {
        this.constraintLayout = constraintLayout;
        this.materialTextView = materialTextView;
        this.linearLayout = linearLayout;
    }

    @Override
    public final View getRoot() {
        return this.constraintLayout;
    }
}
