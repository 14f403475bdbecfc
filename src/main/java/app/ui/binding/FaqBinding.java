/*
 * Gives the fragment_faq screen its RecyclerView and AppToolBar under a ConstraintLayout root.
 * Either inflate overload loads the layout and ends in bind, which finds both views and builds the
 * binding.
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

/** Binding for layout fragment_faq: the views its screen reads. */
public final class FaqBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final RecyclerView recyclerView;
    public final AppToolBar toolBar;

    /**
     * The constructor stores what it is given without checks, so code that calls it directly
     * instead of through bind can pass null views.
     */
    public FaqBinding(ConstraintLayout rootView, RecyclerView recyclerView, AppToolBar toolBar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.toolBar = toolBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FaqBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FaqBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root; addView does that when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_faq, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static FaqBinding bind(View rootView) {
        // The recycler view comes first here and in the constructor, and the toolbar second: with
        // ids {recyclerView, toolBar}, views[0] is cast to RecyclerView and views[1] to
        // AppToolBar.
        int[] ids = {R.id.recyclerView, R.id.toolBar};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return new FaqBinding((ConstraintLayout) rootView, (RecyclerView) views[0], (AppToolBar) views[1]);
    }
}
