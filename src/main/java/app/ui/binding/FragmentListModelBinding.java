/*
 * Wraps a fragment_list_model tree whose root is a FrameLayout holding a RecyclerView, a
 * ProgressBar and a LinearLayout. Unlike several sibling bindings, it offers only the
 * three-argument inflate, which hands the root to bind for id lookup through ViewFinder and
 * checked construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import views.ViewFinder;

/** Binding for layout fragment_list_model: the model grid of one filter page, its progress and empty views. */
public final class FragmentListModelBinding implements ViewBinding {
    /**
     * bind casts the root to FrameLayout, so a layout whose top view is another type fails there
     * with ClassCastException.
     */
    private final FrameLayout rootView;
    public final RecyclerView rvModels;
    public final ProgressBar progressBar;
    public final LinearLayout llEmpty;

    public FragmentListModelBinding(FrameLayout rootView, RecyclerView rvModels, ProgressBar progressBar, LinearLayout llEmpty) {
        this.rootView = rootView;
        this.rvModels = rvModels;
        this.progressBar = progressBar;
        this.llEmpty = llEmpty;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Callers must pass a parent whenever attachToParent is true, because a null parent would be
     * dereferenced by addView.
     */
    public static FragmentListModelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_list_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static FragmentListModelBinding bind(View rootView) {
        // The order here fixes the indices below: rvModels is 0, progressBar 1 and llEmpty 2.
        int[] ids = {R.id.rvModels, R.id.progressBar, R.id.llEmpty};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return new FragmentListModelBinding((FrameLayout) rootView, (RecyclerView) views[0], (ProgressBar) views[1], (LinearLayout) views[2]);
    }
}
