/*
 * Holds ten views of one row layout, a ConstraintLayout root first, given in constructor order;
 * getRoot returns the root. Nothing here finds or checks the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class ItemRowBinding implements ViewBinding {
    public final ConstraintLayout constraintLayout;
    public final LinearLayout linearLayout;
    public final ImageView imageView;
    public final LinearLayout linearLayout2;
    public final AppCompatImageView appCompatImageView;
    public final AppCompatImageView appCompatImageView2;
    public final AppCompatImageView appCompatImageView3;
    public final AppCompatTextView appCompatTextView;
    public final AppCompatTextView appCompatTextView2;
    public final MaterialTextView materialTextView;

    /**
     * Several arguments share a type: two LinearLayouts, three AppCompatImageViews and two
     * AppCompatTextViews. Swapping two of them compiles but binds the wrong views, so the caller's
     * order must match this list.
     */
    public ItemRowBinding(
            ConstraintLayout constraintLayout,
            LinearLayout linearLayout,
            ImageView imageView,
            LinearLayout linearLayout2,
            AppCompatImageView appCompatImageView,
            AppCompatImageView appCompatImageView2,
            AppCompatImageView appCompatImageView3,
            AppCompatTextView appCompatTextView,
            AppCompatTextView appCompatTextView2,
            MaterialTextView materialTextView) {
        this.constraintLayout = constraintLayout;
        this.linearLayout = linearLayout;
        this.imageView = imageView;
        this.linearLayout2 = linearLayout2;
        this.appCompatImageView = appCompatImageView;
        this.appCompatImageView2 = appCompatImageView2;
        this.appCompatImageView3 = appCompatImageView3;
        this.appCompatTextView = appCompatTextView;
        this.appCompatTextView2 = appCompatTextView2;
        this.materialTextView = materialTextView;
    }

    @Override
    public final View getRoot() {
        // Returns the root passed first to the constructor, not any of the inner views.
        return this.constraintLayout;
    }
}
