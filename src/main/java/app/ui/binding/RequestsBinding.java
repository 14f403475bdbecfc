/*
 * Inflates or wraps the requests layout and holds the request list, its swipe-to-refresh
 * container, a status text, a progress bar and an empty-state layout. bind looks up the five ids
 * in a fixed order, fails on the first one missing, and casts each view to its field type. Both
 * inflate overloads go through bind, and getRoot hands back the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import views.ViewFinder;

/** Binding for layout requests: the views its screen reads. */
public final class RequestsBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final RecyclerView rvRequests;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView statusText;
    public final ProgressBar progressBar;
    public final LinearLayout layoutEmpty;

    public RequestsBinding(ConstraintLayout rootView, RecyclerView rvRequests, SwipeRefreshLayout swipeRefresh, TextView statusText, ProgressBar progressBar, LinearLayout layoutEmpty) {
        this.rootView = rootView;
        this.rvRequests = rvRequests;
        this.swipeRefresh = swipeRefresh;
        this.statusText = statusText;
        this.progressBar = progressBar;
        this.layoutEmpty = layoutEmpty;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static RequestsBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the caller adds the root and supplies its
        // layout params.
        return inflate(inflater, null, false);
    }

    public static RequestsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent lets it build the root's layout params, while false leaves attaching to
        // the addView below. That addView needs a non-null parent when the flag is set.
        View root = inflater.inflate(R.layout.requests, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static RequestsBinding bind(View rootView) {
        int[] ids = {R.id.rvRequests, R.id.swipeRefresh, R.id.statusText, R.id.progressBar, R.id.layoutEmpty};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // A missing id never reaches this line, so every argument is non-null. views[1] is the
        // SwipeRefreshLayout and views[4] is the LinearLayout for the empty state.
        return new RequestsBinding((ConstraintLayout) rootView, (RecyclerView) views[0], (SwipeRefreshLayout) views[1], (TextView) views[2], (ProgressBar) views[3], (LinearLayout) views[4]);
    }
}
