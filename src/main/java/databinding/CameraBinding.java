/*
 * Inflates the camera layout and wraps its views in typed fields for the camera screen. Both
 * inflate methods end in bind, which looks up each id under the root and casts the results by
 * position into the constructor. The ids array, the casts and the constructor arguments must
 * therefore keep the same order.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import views.ViewFinder;

/** Binding for layout camera: the views its screen reads. */
public final class CameraBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final PreviewView cmr;
    public final AppCompatImageView btnBack;
    public final AppCompatImageView btnFlash;
    public final AppCompatImageView btnSwitchCamera;
    public final AppCompatImageView btnGallery;
    public final AppCompatImageView btnCapture;
    public final AppCompatImageView btnPhoto;
    public final ConstraintLayout layoutTakePhoto;

    /**
     * Public, so a caller holding views it already found can build the binding without bind's
     * lookup or checks.
     */
    public CameraBinding(ConstraintLayout rootView, PreviewView cmr, AppCompatImageView btnBack, AppCompatImageView btnFlash, AppCompatImageView btnSwitchCamera, AppCompatImageView btnGallery, AppCompatImageView btnCapture, AppCompatImageView btnPhoto, ConstraintLayout layoutTakePhoto) {
        this.rootView = rootView;
        this.cmr = cmr;
        this.btnBack = btnBack;
        this.btnFlash = btnFlash;
        this.btnSwitchCamera = btnSwitchCamera;
        this.btnGallery = btnGallery;
        this.btnCapture = btnCapture;
        this.btnPhoto = btnPhoto;
        this.layoutTakePhoto = layoutTakePhoto;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CameraBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params during inflation. The root is added to it afterwards
     * when attachToParent is true, which then needs a non-null parent.
     */
    public static CameraBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static CameraBinding bind(View rootView) {
        // Index i here is index i in the cast list: views[0] from R.id.cmr becomes the
        // PreviewView, and views[7] from R.id.layoutTakePhoto becomes the ConstraintLayout.
        int[] ids = {R.id.cmr, R.id.btnBack, R.id.btnFlash, R.id.btnSwitchCamera, R.id.btnGallery, R.id.btnCapture, R.id.btnPhoto, R.id.layoutTakePhoto};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // A root that is not a ConstraintLayout, or a found view of another type, fails here with
        // ClassCastException.
        return new CameraBinding((ConstraintLayout) rootView, (PreviewView) views[0], (AppCompatImageView) views[1], (AppCompatImageView) views[2], (AppCompatImageView) views[3], (AppCompatImageView) views[4], (AppCompatImageView) views[5], (AppCompatImageView) views[6], (ConstraintLayout) views[7]);
    }
}
