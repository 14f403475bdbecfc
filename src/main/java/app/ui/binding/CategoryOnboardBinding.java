/*
 * Gives the category_onboard screen its title, subtitle and RecyclerView, found under a
 * ConstraintLayout root. The inflate overloads load the layout and pass its root to bind, which
 * collects the three views and hands them to the constructor in the order of its id array.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import views.ViewFinder;

/** Binding for layout category_onboard: the views its screen reads. */
public final class CategoryOnboardBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView tvTitle;
    public final TextView tvSubtitle;
    public final RecyclerView recyclerView;

    public CategoryOnboardBinding(ConstraintLayout rootView, TextView tvTitle, TextView tvSubtitle, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.recyclerView = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CategoryOnboardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CategoryOnboardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent only decides whether addView runs after inflation; the inflater itself
        // never attaches, so the root is added to the parent at most once.
        View root = inflater.inflate(R.layout.category_onboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static CategoryOnboardBinding bind(View rootView) {
        // views[2] must be the RecyclerView, because the constructor call casts it so; the two
        // TextView slots ahead of it take tvTitle, then tvSubtitle.
        int[] ids = {R.id.tvTitle, R.id.tvSubtitle, R.id.recyclerView};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return new CategoryOnboardBinding((ConstraintLayout) rootView, (TextView) views[0], (TextView) views[1], (RecyclerView) views[2]);
    }
}
