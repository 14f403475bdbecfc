/*
 * Binds the frame_button layout: inflate builds the tree, and bind finds the required actionButton
 * under the FrameLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import views.ViewFinder;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;

public final class FrameButtonBinding implements ViewBinding {
    public final FrameLayout frameLayout;
    public final Button actionButton;

    public FrameButtonBinding(FrameLayout frameLayout, Button actionButton) {
        this.frameLayout = frameLayout;
        this.actionButton = actionButton;
    }

    @Override
    public final View getRoot() {
        return this.frameLayout;
    }

    public static FrameButtonBinding inflate(LayoutInflater inflater) {
        // Inflates detached, so the caller attaches the root.
        return inflate(inflater, null, false);
    }

    public static FrameButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachment off and then added by hand when asked, so bind
        // always gets the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.frame_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FrameButtonBinding bind(View rootView) {
        int id = R.id.actionButton;
        Button actionButton = (Button) ViewFinder.findChildViewById(id, rootView);
        // A missing button throws NullPointerException with the id's resource name.
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The root must be a FrameLayout, or the cast throws ClassCastException.
        return new FrameButtonBinding((FrameLayout) rootView, actionButton);
    }
}
