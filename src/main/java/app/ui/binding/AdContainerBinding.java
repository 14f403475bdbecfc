/*
 * Holds the views of the video_guide layout for its screen: inflate loads the layout, bind looks
 * up the content and close-button views under the root, and the constructor stores them in final
 * fields. Both inflate paths end in bind, so a binding is only built once every listed view has
 * been found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.google.android.material.button.MaterialButton;
import views.ViewFinder;

/** Binding for layout video_guide: the views its screen reads. */
public final class AdContainerBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /** The guide's root, as the code that shows it names it. */
    public final ConstraintLayout layout;
    public final ConstraintLayout content;
    public final MaterialButton closeButton;

    public AdContainerBinding(ConstraintLayout rootView, ConstraintLayout content, MaterialButton closeButton) {
        this.rootView = rootView;
        // layout is the very same object as rootView, so code reading either one touches one view.
        this.layout = rootView;
        this.content = content;
        this.closeButton = closeButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static AdContainerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AdContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always called with attachToRoot false, even when attaching. A non-null
        // parent still lets LayoutInflater build the root's layout params, and the addView below
        // does the actual attach, so a true flag with a null parent throws there.
        View root = inflater.inflate(R.layout.video_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static AdContainerBinding bind(View rootView) {
        int[] ids = {R.id.content, R.id.closeButton};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return new AdContainerBinding((ConstraintLayout) rootView, (ConstraintLayout) views[0], (MaterialButton) views[1]);
    }
}
