/*
 * Holds a ConstraintLayout root and four child views given to the constructor: two image views, a
 * button and a LinearLayout. getRoot returns the root. Nothing here looks views up or checks them,
 * so the caller's argument order decides which view each field names.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ImageButtonBinding implements ViewBinding {
    public final ConstraintLayout constraintLayout;
    public final ImageView imageView;
    public final MaterialButton button;
    public final LinearLayout linearLayout;
    public final AppCompatImageView appCompatImageView;

    public ImageButtonBinding(ConstraintLayout constraintLayout, ImageView imageView, MaterialButton button, LinearLayout linearLayout, AppCompatImageView appCompatImageView) {
        this.constraintLayout = constraintLayout;
        this.imageView = imageView;
        this.button = button;
        this.linearLayout = linearLayout;
        this.appCompatImageView = appCompatImageView;
    }

    @Override
    public final View getRoot() {
        return this.constraintLayout;
    }
}
