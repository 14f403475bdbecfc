/*
 * Gives the sketch-complete screen typed references to its toolbar, two focus rows with take-photo
 * and sketch-again buttons, a progress block (thumbnail, level texts and bar), a sketch list and a
 * native ad. inflate inflates the layout detached, adds it to the parent on request, and calls
 * bind. bind resolves all 13 ids in order and throws on the first one not found, so a binding it
 * returns holds no null view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.component.AppToolBar;
import com.google.android.material.button.MaterialButton;
import com.veltelix.ads.NativeAdView;
import views.ViewFinder;

/** Binding for layout sketch_complete_result: the views its screen reads. */
public final class SketchCompleteResultBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppToolBar toolbar;
    public final LinearLayout llFocusTakePhoto;
    public final LinearLayout llFocusSketch;
    public final MaterialButton btnTakePhoto;
    public final MaterialButton btnSketchAgain;
    public final LinearLayout llProgress;
    public final AppCompatImageView ivProgressThumb;
    public final TextView tvLevel;
    public final TextView tvProgress;
    public final ProgressBar progressLevel;
    public final TextView tvNextLevel;
    public final RecyclerView rvSketch;
    public final NativeAdView nativeAdView;

    /**
     * Stores the given views exactly as passed and does no lookup or check of its own; only bind
     * ensures they are non-null.
     */
    public SketchCompleteResultBinding(ConstraintLayout rootView, AppToolBar toolbar, LinearLayout llFocusTakePhoto, LinearLayout llFocusSketch, MaterialButton btnTakePhoto, MaterialButton btnSketchAgain, LinearLayout llProgress, AppCompatImageView ivProgressThumb, TextView tvLevel, TextView tvProgress, ProgressBar progressLevel, TextView tvNextLevel, RecyclerView rvSketch, NativeAdView nativeAdView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.llFocusTakePhoto = llFocusTakePhoto;
        this.llFocusSketch = llFocusSketch;
        this.btnTakePhoto = btnTakePhoto;
        this.btnSketchAgain = btnSketchAgain;
        this.llProgress = llProgress;
        this.ivProgressThumb = ivProgressThumb;
        this.tvLevel = tvLevel;
        this.tvProgress = tvProgress;
        this.progressLevel = progressLevel;
        this.tvNextLevel = tvNextLevel;
        this.rvSketch = rvSketch;
        this.nativeAdView = nativeAdView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SketchCompleteResultBinding inflate(LayoutInflater inflater) {
        // There is no parent, so the root gets no parent layout params and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    public static SketchCompleteResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the next step, so root is always the inflated view, never the
        // parent that an attaching inflate would return.
        View root = inflater.inflate(R.layout.sketch_complete_result, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this line throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static SketchCompleteResultBinding bind(View rootView) {
        // ids and the casts below share indices: 0 is toolbar, 9 is progressLevel cast to
        // ProgressBar, and 12 is nativeAdView. Moving one id without its cast hands a view to the
        // wrong field or throws ClassCastException.
        int[] ids = {R.id.toolbar, R.id.llFocusTakePhoto, R.id.llFocusSketch, R.id.btnTakePhoto, R.id.btnSketchAgain, R.id.llProgress, R.id.ivProgressThumb, R.id.tvLevel, R.id.tvProgress, R.id.progressLevel, R.id.tvNextLevel, R.id.rvSketch, R.id.nativeAdView};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                // The loop stops at the first id not found, so later ids are not checked. The
                // message holds the resource name from getResourceName.
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The root is cast as well, so a layout whose root is not a ConstraintLayout throws
        // ClassCastException here, even after all child lookups pass.
        return new SketchCompleteResultBinding((ConstraintLayout) rootView, (AppToolBar) views[0], (LinearLayout) views[1], (LinearLayout) views[2], (MaterialButton) views[3], (MaterialButton) views[4], (LinearLayout) views[5], (AppCompatImageView) views[6], (TextView) views[7], (TextView) views[8], (ProgressBar) views[9], (TextView) views[10], (RecyclerView) views[11], (NativeAdView) views[12]);
    }
}
