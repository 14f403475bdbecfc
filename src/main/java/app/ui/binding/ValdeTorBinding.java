/*
 * Inflates or wraps the valdetor layout and keeps its title and subtitle texts, a percentage text
 * and a top view. bind resolves the four ids in order and throws on the first missing one. Both
 * inflate overloads end there, and getRoot returns the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import views.ViewFinder;

/** Binding for layout valdetor: the views its screen reads. */
public final class ValdeTorBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView titleView;
    public final TextView subtitleView;
    /**
     * Held as a plain View, so any view class under this id binds without a cast.
     */
    public final View viewTop;
    public final TextView tvPercent;

    public ValdeTorBinding(ConstraintLayout rootView, TextView titleView, TextView subtitleView, View viewTop, TextView tvPercent) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.viewTop = viewTop;
        this.tvPercent = tvPercent;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ValdeTorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ValdeTorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is done only by the addView below, and only when asked; a null parent with the
        // flag set throws there.
        View root = inflater.inflate(R.layout.valdetor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static ValdeTorBinding bind(View rootView) {
        int[] ids = {R.id.titleView, R.id.subtitleView, R.id.viewTop, R.id.tvPercent};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // views[2] is passed uncast, while views[0], views[1] and views[3] must be TextViews or a
        // ClassCastException is thrown.
        return new ValdeTorBinding((ConstraintLayout) rootView, (TextView) views[0], (TextView) views[1], views[2], (TextView) views[3]);
    }
}
