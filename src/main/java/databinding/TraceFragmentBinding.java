/*
 * Gives the trace screen direct fields for its twenty child views: the top bar buttons, the camera
 * preview and background image, the sticker view and slider, the option and photo buttons, and the
 * loading indicator. Inflating builds the layout and passes its root to bind. bind looks up all
 * twenty ids in a fixed order, throws on the first one missing, and casts each result by its
 * position into the constructor's arguments. getRoot returns the inflated ConstraintLayout.
 */
package databinding;

import android.widget.ProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.xiaopo.flying.sticker.StickerView;
import views.ViewFinder;

/** Binding for layout trace_fragment: the views its screen reads. */
public final class TraceFragmentBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final LinearLayout linearLayoutTop;
    public final ImageView buttonBack;
    public final ImageView buttonGuide;
    public final ImageView buttonLayer;
    public final ImageView buttonSwitchCamera;
    public final FrameLayout layoutLayerBackground;
    public final PreviewView backgroundView;
    public final AppCompatImageView ivBg;
    public final StickerView stickerView;
    public final Slider slider;
    public final LinearLayout layoutOptions;
    public final ImageView buttonOptions;
    public final MaterialButton buttonPickPhoto;
    public final MaterialButton buttonTakePhoto;
    public final ImageView buttonExtend;
    public final MaterialButton buttonComplete;
    public final ConstraintLayout layoutTakePhoto;
    public final ImageView buttonClose;
    public final ImageView buttonCloseTakePhoto;
    public final ProgressBar progressLoading;

    /**
     * The twenty-one arguments come in the same order as the fields. The constructor is public, so
     * a caller holding the views can build a binding without inflating; no argument is checked
     * here.
     */
    public TraceFragmentBinding(ConstraintLayout rootView, LinearLayout linearLayoutTop, ImageView buttonBack, ImageView buttonGuide, ImageView buttonLayer, ImageView buttonSwitchCamera, FrameLayout layoutLayerBackground, PreviewView backgroundView, AppCompatImageView ivBg, StickerView stickerView, Slider slider, LinearLayout layoutOptions, ImageView buttonOptions, MaterialButton buttonPickPhoto, MaterialButton buttonTakePhoto, ImageView buttonExtend, MaterialButton buttonComplete, ConstraintLayout layoutTakePhoto, ImageView buttonClose, ImageView buttonCloseTakePhoto, ProgressBar progressLoading) {
        this.rootView = rootView;
        this.linearLayoutTop = linearLayoutTop;
        this.buttonBack = buttonBack;
        this.buttonGuide = buttonGuide;
        this.buttonLayer = buttonLayer;
        this.buttonSwitchCamera = buttonSwitchCamera;
        this.layoutLayerBackground = layoutLayerBackground;
        this.backgroundView = backgroundView;
        this.ivBg = ivBg;
        this.stickerView = stickerView;
        this.slider = slider;
        this.layoutOptions = layoutOptions;
        this.buttonOptions = buttonOptions;
        this.buttonPickPhoto = buttonPickPhoto;
        this.buttonTakePhoto = buttonTakePhoto;
        this.buttonExtend = buttonExtend;
        this.buttonComplete = buttonComplete;
        this.layoutTakePhoto = layoutTakePhoto;
        this.buttonClose = buttonClose;
        this.buttonCloseTakePhoto = buttonCloseTakePhoto;
        this.progressLoading = progressLoading;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static TraceFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TraceFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // False keeps the returned view the inflated root rather than parent, so bind receives the
        // layout's own ConstraintLayout.
        View root = inflater.inflate(R.layout.trace_fragment, parent, false);
        // A true attachToParent needs a non-null parent; the root is added before bind looks up
        // any view.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static TraceFragmentBinding bind(View rootView) {
        // An id's position in this array is the index read below. For example,
        // R.id.layoutTakePhoto stands at position 16, so views[16] is cast to ConstraintLayout and
        // becomes layoutTakePhoto. R.id.progressLoading is last, at 19.
        int[] ids = {R.id.linearLayoutTop, R.id.buttonBack, R.id.buttonGuide, R.id.buttonLayer, R.id.buttonSwitchCamera, R.id.layoutLayerBackground, R.id.backgroundView, R.id.ivBg, R.id.stickerView, R.id.slider, R.id.layoutOptions, R.id.buttonOptions, R.id.buttonPickPhoto, R.id.buttonTakePhoto, R.id.buttonExtend, R.id.buttonComplete, R.id.layoutTakePhoto, R.id.buttonClose, R.id.buttonCloseTakePhoto, R.id.progressLoading};
        View[] views = new View[ids.length];
        // Because the bound comes from ids.length, views always has one slot per id, and every
        // slot is non-null once the loop ends.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // Each cast throws ClassCastException if the layout's view at that id is of another type.
        // Inserting an id in the array shifts every later index, so this call must change with it.
        return new TraceFragmentBinding((ConstraintLayout) rootView, (LinearLayout) views[0], (ImageView) views[1], (ImageView) views[2], (ImageView) views[3], (ImageView) views[4], (FrameLayout) views[5], (PreviewView) views[6], (AppCompatImageView) views[7], (StickerView) views[8], (Slider) views[9], (LinearLayout) views[10], (ImageView) views[11], (MaterialButton) views[12], (MaterialButton) views[13], (ImageView) views[14], (MaterialButton) views[15], (ConstraintLayout) views[16], (ImageView) views[17], (ImageView) views[18], (ProgressBar) views[19]);
    }
}
