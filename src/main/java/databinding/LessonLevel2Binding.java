/*
 * Inflates or wraps the lesson_level2 layout and exposes its toolbar and RecyclerView. Every
 * inflate path ends in bind, which finds both views by id and fails on the first missing one,
 * naming it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.component.AppToolBar;
import views.ViewFinder;

/** Binding for layout lesson_level2: the views its screen reads. */
public final class LessonLevel2Binding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppToolBar toolbar;
    public final RecyclerView recyclerView;

    public LessonLevel2Binding(ConstraintLayout rootView, AppToolBar toolbar, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LessonLevel2Binding inflate(LayoutInflater inflater) {
        // Passes a null parent and false, so the root is neither attached nor given a parent's
        // layout params.
        return inflate(inflater, null, false);
    }

    public static LessonLevel2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by hand after inflating so that the method returns this
        // layout's root. When it is true, parent must be non-null.
        View root = inflater.inflate(R.layout.lesson_level2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static LessonLevel2Binding bind(View rootView) {
        // Lookup order sets the array slots: toolbar at 0 and recyclerView at 1, which is how the
        // constructor call reads them.
        int[] ids = {R.id.toolbar, R.id.recyclerView};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The root cast requires the layout's top element to be a ConstraintLayout.
        return new LessonLevel2Binding((ConstraintLayout) rootView, (AppToolBar) views[0], (RecyclerView) views[1]);
    }
}
