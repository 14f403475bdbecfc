/*
 * Inflates or wraps the photo_album_dialog_fragment layout and keeps the close button, the image
 * and the save and share buttons as typed fields. Each inflate path finishes in bind, which looks
 * up the four ids in order and casts each view to its field type before building the binding.
 * getRoot gives back the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.google.android.material.button.MaterialButton;
import views.ViewFinder;

/** Binding for layout photo_album_dialog_fragment: the views its screen reads. */
public final class PhotoAlbumBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatImageView btnClose;
    public final AppCompatImageView image;
    public final MaterialButton btnSave;
    public final MaterialButton btnShare;

    public PhotoAlbumBinding(ConstraintLayout rootView, AppCompatImageView btnClose, AppCompatImageView image, MaterialButton btnSave, MaterialButton btnShare) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.image = image;
        this.btnSave = btnSave;
        this.btnShare = btnShare;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PhotoAlbumBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PhotoAlbumBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the layout itself. Attaching happens only through the
        // addView below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.photo_album_dialog_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static PhotoAlbumBinding bind(View rootView) {
        int[] ids = {R.id.btnClose, R.id.image, R.id.btnSave, R.id.btnShare};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // Index i of views matches index i of ids, so btnSave is views[2], found under
        // R.id.btnSave. A view of another class under any id throws ClassCastException here, and
        // so does a root that is not a ConstraintLayout.
        return new PhotoAlbumBinding((ConstraintLayout) rootView, (AppCompatImageView) views[0], (AppCompatImageView) views[1], (MaterialButton) views[2], (MaterialButton) views[3]);
    }
}
