/*
 * Inflates the converting_style layout and gives its toolbar, preview image and two text views
 * typed fields. bind looks each of the four ids up under the root and stops at the first missing
 * one. It casts the found views into the constructor in array order.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.component.AppToolBar;
import views.ViewFinder;

/** Binding for layout converting_style: the views its screen reads. */
public final class ConvertingStyleBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppToolBar toolbar;
    public final AppCompatImageView ivPreview;
    public final TextView tvProgress;
    public final TextView percentText;

    /**
     * Public, so the fields can also be filled from views found elsewhere, with none of bind's
     * checks.
     */
    public ConvertingStyleBinding(ConstraintLayout rootView, AppToolBar toolbar, AppCompatImageView ivPreview, TextView tvProgress, TextView percentText) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.ivPreview = ivPreview;
        this.tvProgress = tvProgress;
        this.percentText = percentText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ConvertingStyleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing the parent lets the inflater build layout params for the root; the root joins the
     * parent only through the addView below.
     */
    public static ConvertingStyleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.converting_style, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static ConvertingStyleBinding bind(View rootView) {
        // tvProgress and percentText are both TextViews, so swapping their ids would pass every
        // cast and quietly swap the two fields.
        int[] ids = {R.id.toolbar, R.id.ivPreview, R.id.tvProgress, R.id.percentText};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return new ConvertingStyleBinding((ConstraintLayout) rootView, (AppToolBar) views[0], (AppCompatImageView) views[1], (TextView) views[2], (TextView) views[3]);
    }
}
