/*
 * Gives the statistic screen direct fields for its toolbar and its three count text views.
 * Inflating hands the layout's root to bind, which finds each child by id, throws on the first one
 * missing, and casts the results into the final fields. getRoot returns the root as a
 * ConstraintLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.component.AppToolBar;
import views.ViewFinder;

/** Binding for layout statistic: the views its screen reads. */
public final class StatisticBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppToolBar toolbar;
    public final TextView tvCompleteCount;
    public final TextView tvCurrentTime;
    public final TextView tvCurrentStreak;

    public StatisticBinding(ConstraintLayout rootView, AppToolBar toolbar, TextView tvCompleteCount, TextView tvCurrentTime, TextView tvCurrentStreak) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.tvCompleteCount = tvCompleteCount;
        this.tvCurrentTime = tvCurrentTime;
        this.tvCurrentStreak = tvCurrentStreak;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent and no attaching, the root gets no layout parameters from a container until
     * one is assigned when it is added elsewhere.
     */
    public static StatisticBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StatisticBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // False keeps the returned view the inflated root rather than parent, which bind needs;
        // parent only supplies layout parameters here.
        View root = inflater.inflate(R.layout.statistic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static StatisticBinding bind(View rootView) {
        int[] ids = {R.id.toolbar, R.id.tvCompleteCount, R.id.tvCurrentTime, R.id.tvCurrentStreak};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            // The loop stops at the first missing id; getResourceName writes it in full
            // package:type/name form, so the message names the exact entry.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The index of each cast must equal the position of its id in ids: R.id.toolbar at 0
        // becomes views[0], cast to AppToolBar.
        return new StatisticBinding((ConstraintLayout) rootView, (AppToolBar) views[0], (TextView) views[1], (TextView) views[2], (TextView) views[3]);
    }
}
