/*
 * Inflates the choose_style layout and exposes its nine child views plus the ConstraintLayout root
 * as typed fields. Inflation goes through bind, which finds the views by id and hands them to the
 * constructor in array order. The root cast and each child cast have to agree with the layout's
 * view types.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.component.AppToolBar;
import com.google.android.material.button.MaterialButton;
import views.ViewFinder;

/** Binding for layout choose_style: the views its screen reads. */
public final class ChooseStyleBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppToolBar toolbar;
    public final AppCompatImageView imagePhoto;
    public final LinearLayout layoutImportPlaceholder;
    public final TextView ivImportImage;
    public final FrameLayout btnOriginal;
    public final TextView tvOriginal;
    public final FrameLayout btnSimpleSketch;
    public final TextView tvSimpleSketch;
    public final MaterialButton btnGenerateImage;

    public ChooseStyleBinding(ConstraintLayout rootView, AppToolBar toolbar, AppCompatImageView imagePhoto, LinearLayout layoutImportPlaceholder, TextView ivImportImage, FrameLayout btnOriginal, TextView tvOriginal, FrameLayout btnSimpleSketch, TextView tvSimpleSketch, MaterialButton btnGenerateImage) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.imagePhoto = imagePhoto;
        this.layoutImportPlaceholder = layoutImportPlaceholder;
        this.ivImportImage = ivImportImage;
        this.btnOriginal = btnOriginal;
        this.tvOriginal = tvOriginal;
        this.btnSimpleSketch = btnSimpleSketch;
        this.tvSimpleSketch = tvSimpleSketch;
        this.btnGenerateImage = btnGenerateImage;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent, so the root has no layout params until it is
     * added somewhere.
     */
    public static ChooseStyleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChooseStyleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.choose_style, parent, false);
        // attachToParent true with a null parent fails on this call.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static ChooseStyleBinding bind(View rootView) {
        // btnOriginal and btnSimpleSketch are both FrameLayouts, and tvOriginal and tvSimpleSketch
        // are both TextViews. Swapping two of those ids in this array would still pass the casts
        // and silently swap the fields.
        int[] ids = {R.id.toolbar, R.id.imagePhoto, R.id.layoutImportPlaceholder, R.id.ivImportImage, R.id.btnOriginal, R.id.tvOriginal, R.id.btnSimpleSketch, R.id.tvSimpleSketch, R.id.btnGenerateImage};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                // getResourceName gives the id's full resource name, in package:type/entry form,
                // for the message.
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // views[8], the last id, is cast to MaterialButton for btnGenerateImage. The AppToolBar
        // cast on views[0] means the toolbar id must resolve to that class or a subclass.
        return new ChooseStyleBinding((ConstraintLayout) rootView, (AppToolBar) views[0], (AppCompatImageView) views[1], (LinearLayout) views[2], (TextView) views[3], (FrameLayout) views[4], (TextView) views[5], (FrameLayout) views[6], (TextView) views[7], (MaterialButton) views[8]);
    }
}
