/*
 * Inflates the edit_photo layout and exposes sixteen child views under a ConstraintLayout root.
 * These are the toolbar, the preview image, two RecyclerViews, three LinearLayout, image and text
 * triples for the preview toggle and the sketch and crop tabs, a MaterialButton, and a loading
 * layout with its text. bind finds them by id, and the constructor receives them by array
 * position, so the ids, the casts and the parameters share one order. getPhotoView hands out the
 * same preview field under a second name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.component.AppToolBar;
import com.google.android.material.button.MaterialButton;
import views.ViewFinder;

/** Binding for layout edit_photo: the views its screen reads. */
public final class EditPhotoBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppToolBar toolbar;
    public final AppCompatImageView previewImage;
    public final RecyclerView layoutSketchStyles;
    public final RecyclerView layoutCropRatios;
    public final LinearLayout layoutPreviewToggle;
    public final AppCompatImageView imagePreviewToggle;
    public final TextView textPreviewToggle;
    public final LinearLayout tabSketch;
    public final AppCompatImageView imageSketchTab;
    public final TextView textSketchTab;
    public final LinearLayout tabCrop;
    public final AppCompatImageView imageCropTab;
    public final TextView textCropTab;
    public final MaterialButton button;
    public final LinearLayout layoutLoading;
    public final TextView textLoading;

    /**
     * Public, so views found another way can be passed in directly, skipping bind's null checks.
     */
    public EditPhotoBinding(ConstraintLayout rootView, AppToolBar toolbar, AppCompatImageView previewImage, RecyclerView layoutSketchStyles, RecyclerView layoutCropRatios, LinearLayout layoutPreviewToggle, AppCompatImageView imagePreviewToggle, TextView textPreviewToggle, LinearLayout tabSketch, AppCompatImageView imageSketchTab, TextView textSketchTab, LinearLayout tabCrop, AppCompatImageView imageCropTab, TextView textCropTab, MaterialButton button, LinearLayout layoutLoading, TextView textLoading) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.previewImage = previewImage;
        this.layoutSketchStyles = layoutSketchStyles;
        this.layoutCropRatios = layoutCropRatios;
        this.layoutPreviewToggle = layoutPreviewToggle;
        this.imagePreviewToggle = imagePreviewToggle;
        this.textPreviewToggle = textPreviewToggle;
        this.tabSketch = tabSketch;
        this.imageSketchTab = imageSketchTab;
        this.textSketchTab = textSketchTab;
        this.tabCrop = tabCrop;
        this.imageCropTab = imageCropTab;
        this.textCropTab = textCropTab;
        this.button = button;
        this.layoutLoading = layoutLoading;
        this.textLoading = textLoading;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static EditPhotoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is only used to build the root's layout params. The root is attached below when
     * attachToParent is true, which then needs the parent to be non-null.
     */
    public static EditPhotoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.edit_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static EditPhotoBinding bind(View rootView) {
        // layoutSketchStyles and layoutCropRatios are both RecyclerViews, and the three image and
        // text pairs share types too. A swapped id in this array would pass every cast and
        // silently swap fields, so keep it aligned with the cast list.
        int[] ids = {R.id.toolbar, R.id.previewImage, R.id.layoutSketchStyles, R.id.layoutCropRatios, R.id.layoutPreviewToggle, R.id.imagePreviewToggle, R.id.textPreviewToggle, R.id.tabSketch, R.id.imageSketchTab, R.id.textSketchTab, R.id.tabCrop, R.id.imageCropTab, R.id.textCropTab, R.id.button, R.id.layoutLoading, R.id.textLoading};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // A null result counts as missing and stops the loop at that id.
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // Sixteen casts in array order, for example views[13] from R.id.button to MaterialButton
        // and views[15] from R.id.textLoading to TextView. A type that differs from the layout's
        // fails with ClassCastException.
        return new EditPhotoBinding((ConstraintLayout) rootView, (AppToolBar) views[0], (AppCompatImageView) views[1], (RecyclerView) views[2], (RecyclerView) views[3], (LinearLayout) views[4], (AppCompatImageView) views[5], (TextView) views[6], (LinearLayout) views[7], (AppCompatImageView) views[8], (TextView) views[9], (LinearLayout) views[10], (AppCompatImageView) views[11], (TextView) views[12], (MaterialButton) views[13], (LinearLayout) views[14], (TextView) views[15]);
    }

    /** The preview, under the name the image loader sets it by. */
    public AppCompatImageView getPhotoView() {
        return previewImage;
    }
}
