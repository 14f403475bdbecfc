/*
 * Inflates or wraps list_model_offline and exposes its title toolbar, model list and get-new-model
 * button. Every inflate overload ends in bind. A binding obtained either way has all three fields
 * found and non-null, or construction threw.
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
import com.google.android.material.button.MaterialButton;
import views.ViewFinder;

/** Binding for layout list_model_offline: the views its screen reads. */
public final class ListModelOfflineBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppToolBar titleToolbar;
    public final RecyclerView rcvAiModel;
    public final MaterialButton btnGetNewModel;

    public ListModelOfflineBinding(ConstraintLayout rootView, AppToolBar titleToolbar, RecyclerView rcvAiModel, MaterialButton btnGetNewModel) {
        this.rootView = rootView;
        this.titleToolbar = titleToolbar;
        this.rcvAiModel = rcvAiModel;
        this.btnGetNewModel = btnGetNewModel;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ListModelOfflineBinding inflate(LayoutInflater inflater) {
        // With a null parent, nothing is attached and the root gets no parent layout params.
        return inflate(inflater, null, false);
    }

    public static ListModelOfflineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false is passed so the call returns the layout root instead of the parent. Attaching is
        // then done below, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.list_model_offline, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static ListModelOfflineBinding bind(View rootView) {
        // The loop fills views in this order: titleToolbar at 0, rcvAiModel at 1 and
        // btnGetNewModel at 2. The constructor call reads the same slots.
        int[] ids = {R.id.titleToolbar, R.id.rcvAiModel, R.id.btnGetNewModel};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The layout's top element must be a ConstraintLayout and btnGetNewModel a MaterialButton,
        // or a cast throws ClassCastException.
        return new ListModelOfflineBinding((ConstraintLayout) rootView, (AppToolBar) views[0], (RecyclerView) views[1], (MaterialButton) views[2]);
    }
}
