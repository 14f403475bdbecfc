package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import views.ViewFinder;

/** Binding for layout select_mode: the views its screen reads. */
public final class SelectModeBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final RecyclerView carousel;
    public final ImageView btnCustomerSupport;

    public SelectModeBinding(ConstraintLayout rootView, RecyclerView carousel, ImageView btnCustomerSupport) {
        this.rootView = rootView;
        this.carousel = carousel;
        this.btnCustomerSupport = btnCustomerSupport;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SelectModeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SelectModeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.select_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static SelectModeBinding bind(View rootView) {
        int[] ids = {R.id.carousel, R.id.btnCustomerSupport};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return new SelectModeBinding((ConstraintLayout) rootView, (RecyclerView) views[0], (ImageView) views[1]);
    }
}
