/*
 * Holds the inflated activity_main views: a FrameLayout root and the binding of the included
 * no-internet layout, found under the adContainer id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.evnelia.sketch.ardrawing.trace.anime.paint.R;

/** Binding for layout activity_main: the navigation host and the no-internet panel. */
public final class ActivityMainBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final LayoutNoInternetBinding adContainer;

    private ActivityMainBinding(FrameLayout rootView, LayoutNoInternetBinding adContainer) {
        this.rootView = rootView;
        this.adContainer = adContainer;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root comes back unattached and without layout params
        // from a container.
        View root = inflater.inflate(R.layout.activity_main, null, false);
        return new ActivityMainBinding((FrameLayout) root, LayoutNoInternetBinding.bind(root.findViewById(R.id.adContainer)));
    }
}
