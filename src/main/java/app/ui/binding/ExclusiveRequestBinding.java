/*
 * Binds the exclusive_request layout: an AppToolBar, a ChipGroup, a LinearLayout and a ViewPager2
 * under a ConstraintLayout root. inflate loads the layout and calls bind, which finds the four
 * views by id and gives them to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.component.AppToolBar;
import com.google.android.material.chip.ChipGroup;
import views.ViewFinder;

/** Binding for layout exclusive_request: the views its screen reads. */
public final class ExclusiveRequestBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppToolBar toolbar;
    public final ChipGroup chipGroup;
    /**
     * Unlike the root, layout is a separate LinearLayout child, looked up by R.id.layout.
     */
    public final LinearLayout layout;
    public final ViewPager2 pager;

    public ExclusiveRequestBinding(ConstraintLayout rootView, AppToolBar toolbar, ChipGroup chipGroup, LinearLayout layout, ViewPager2 pager) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.chipGroup = chipGroup;
        this.layout = layout;
        this.pager = pager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ExclusiveRequestBinding inflate(LayoutInflater inflater) {
        // The one-argument form neither attaches the root nor gives it layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    public static ExclusiveRequestBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.exclusive_request, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static ExclusiveRequestBinding bind(View rootView) {
        // Order here fixes the casts below: toolbar to AppToolBar at 0, chipGroup to ChipGroup at
        // 1, layout to LinearLayout at 2, and pager to ViewPager2 at 3. A mismatch throws
        // ClassCastException after every lookup has already succeeded.
        int[] ids = {R.id.toolbar, R.id.chipGroup, R.id.layout, R.id.pager};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return new ExclusiveRequestBinding((ConstraintLayout) rootView, (AppToolBar) views[0], (ChipGroup) views[1], (LinearLayout) views[2], (ViewPager2) views[3]);
    }
}
