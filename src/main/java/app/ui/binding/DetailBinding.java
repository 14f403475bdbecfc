/*
 * Holds the views of one detail layout: a root ConstraintLayout plus thirteen child views and
 * parts, passed in by whoever builds it. Nothing here looks views up or checks them for null, so
 * the constructor's argument order must match the fields. getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.ads.MultiTypeHolder;
import app.cache.CaptureCallback;
import app.layout.IncludedPanel;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.messaging.IncludedSection;

public final class DetailBinding implements ViewBinding {
    public final ConstraintLayout constraintLayout;
    public final MaterialButton primaryButton;
    public final AppCompatImageView imageView;
    /**
     * A ConstraintLayout Group changes the visibility of the views it references together; it does
     * not contain them.
     */
    public final Group group;
    public final LinearLayout infoRow;
    public final MultiTypeHolder loadingView;
    public final FrameLayout errorView;
    public final CaptureCallback stateView;
    public final IncludedSection emptyView;
    public final IncludedPanel debugView;
    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;
    public final MaterialTextView statusText;
    public final View dividerView;

    /**
     * Takes fourteen arguments and stores them in the order given. Swapping two of the three
     * MaterialTextView arguments would compile and silently point the fields at the wrong views.
     */
    public DetailBinding(
            ConstraintLayout constraintLayout,
            MaterialButton primaryButton,
            AppCompatImageView imageView,
            Group group,
            LinearLayout infoRow,
            MultiTypeHolder loadingView,
            FrameLayout errorView,
            CaptureCallback stateView,
            IncludedSection emptyView,
            IncludedPanel debugView,
            MaterialTextView titleText,
            MaterialTextView subtitleText,
            MaterialTextView statusText,
            View dividerView) {
        this.constraintLayout = constraintLayout;
        this.primaryButton = primaryButton;
        this.imageView = imageView;
        this.group = group;
        this.infoRow = infoRow;
        this.loadingView = loadingView;
        this.errorView = errorView;
        this.stateView = stateView;
        this.emptyView = emptyView;
        this.debugView = debugView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
        this.dividerView = dividerView;
    }

    @Override
    public final View getRoot() {
        // Returns the root, the view to attach or set as content; the other fields point at views
        // inside it.
        return this.constraintLayout;
    }
}
