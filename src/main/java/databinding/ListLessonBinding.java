/*
 * Holds the lesson list screen's root, list and toolbar. There is no inflate or bind, so whoever
 * calls the constructor must find the views and pass them already typed.
 */
package databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.component.AppToolBar;

/** Binding for layout fragment_list_lesson: the lesson list, its toolbar, and its root as container. */
public final class ListLessonBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout container;
    public final RecyclerView listLesson;
    public final AppToolBar toolbar;

    /**
     * No null checks are made, so each field is exactly the argument passed in.
     */
    public ListLessonBinding(ConstraintLayout rootView, ConstraintLayout container, RecyclerView listLesson, AppToolBar toolbar) {
        this.rootView = rootView;
        this.container = container;
        this.listLesson = listLesson;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
