/*
 * Inflates or wraps the order_detail layout and keeps direct references to four of its views, so a
 * screen can reach them without repeated lookups. Both inflate overloads end in bind, which
 * resolves the views by id in a fixed order and passes them to the constructor. getRoot returns
 * the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.component.AppToolBar;
import views.ViewFinder;

/** Binding for layout order_detail: the views its screen reads. */
public final class OrderDetailBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppToolBar toolbar;
    public final RecyclerView recyclerView;
    /**
     * Kept as a plain View, so any view class under this id binds without a cast.
     */
    public final View progressBar;
    public final View layoutEmpty;

    public OrderDetailBinding(ConstraintLayout rootView, AppToolBar toolbar, RecyclerView recyclerView,
            View progressBar, View layoutEmpty) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.layoutEmpty = layoutEmpty;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static OrderDetailBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's own layout_ attributes are not turned into layout params, so
        // the caller sets them when adding it to a container.
        return inflate(inflater, null, false);
    }

    public static OrderDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent while giving the inflater false lets the parent build the root's layout
        // params, and leaves attaching to the addView below. When attachToParent is true, the
        // parent must not be null.
        View root = inflater.inflate(R.layout.order_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static OrderDetailBinding bind(View rootView) {
        int[] ids = {R.id.toolbar, R.id.recyclerView, R.id.progressBar, R.id.layoutEmpty};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return new OrderDetailBinding((ConstraintLayout) rootView, (AppToolBar) views[0], (RecyclerView) views[1],
                views[2], views[3]);
    }
}
