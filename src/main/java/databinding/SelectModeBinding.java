/*
 * Gives the select_mode screen typed references to its toolbar, its mode carousel, a support image
 * and a continue button. inflate inflates the layout detached, adds it to the parent when asked,
 * and hands the root to bind. bind looks up every id, throws on the first one not found, then
 * casts each view and calls the constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.component.AppToolBar;
import com.google.android.material.button.MaterialButton;
import selectmode.ModeCarousel;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import views.ViewFinder;

/** Binding for layout select_mode: the views its screen reads. */
public final class SelectModeBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppToolBar toolbar;
    public final ModeCarousel carousel;
    public final ImageView btnCustomerSupport;
    public final MaterialButton btnContinue;

    public SelectModeBinding(ConstraintLayout rootView, AppToolBar toolbar, ModeCarousel carousel, ImageView btnCustomerSupport, MaterialButton btnContinue) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.btnContinue = btnContinue;
        this.carousel = carousel;
        this.btnCustomerSupport = btnCustomerSupport;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SelectModeBinding inflate(LayoutInflater inflater) {
        // There is no parent, so the root gets no layout params from one and stays detached.
        return inflate(inflater, null, false);
    }

    public static SelectModeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.select_mode, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static SelectModeBinding bind(View rootView) {
        // Index order must match the casts below: views[0] is toolbar and views[3] is btnContinue.
        // Reordering one side only casts the wrong view.
        int[] ids = {R.id.toolbar, R.id.carousel, R.id.btnCustomerSupport, R.id.btnContinue};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                // getResourceName turns the numeric id into its full resource name, so the message
                // shows a readable id rather than an integer.
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return new SelectModeBinding((ConstraintLayout) rootView, (AppToolBar) views[0], (ModeCarousel) views[1], (ImageView) views[2], (MaterialButton) views[3]);
    }
}
