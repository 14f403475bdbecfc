/*
 * Inflates or wraps the options_custom_dialog_fragment layout and holds its two option text views.
 * Both inflate overloads route through bind, which checks both ids before building the binding, so
 * a binding never holds a null option.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import views.ViewFinder;

/** Binding for layout options_custom_dialog_fragment: the views its screen reads. */
public final class ProfileOptionsBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView primaryOption;
    public final TextView secondaryOption;

    public ProfileOptionsBinding(ConstraintLayout rootView, TextView primaryOption, TextView secondaryOption) {
        this.rootView = rootView;
        this.primaryOption = primaryOption;
        this.secondaryOption = secondaryOption;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ProfileOptionsBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's own layout_ attributes are not turned into layout params, so
        // whoever adds it to a container sets them.
        return inflate(inflater, null, false);
    }

    public static ProfileOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand below instead of by the inflater, and only when the flag is
        // true. A null parent then fails at addView.
        View root = inflater.inflate(R.layout.options_custom_dialog_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static ProfileOptionsBinding bind(View rootView) {
        int[] ids = {R.id.primaryOption, R.id.secondaryOption};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // primaryOption comes from views[0] and secondaryOption from views[1], matching the id
        // order above; each cast throws ClassCastException if its view is not a TextView.
        return new ProfileOptionsBinding((ConstraintLayout) rootView, (TextView) views[0], (TextView) views[1]);
    }
}
