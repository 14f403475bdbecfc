/*
 * Binds the app_toolbar layout: inflate builds the tree, and bind finds the one required
 * AppToolBar under the root ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import views.ViewFinder;

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.component.AppToolBar;

public final class AppToolbarBinding implements ViewBinding {
    public final ConstraintLayout constraintLayout;
    public final AppToolBar toolbar;

    public AppToolbarBinding(ConstraintLayout constraintLayout, AppToolBar toolbar) {
        this.constraintLayout = constraintLayout;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() {
        return this.constraintLayout;
    }

    public static AppToolbarBinding inflate(LayoutInflater inflater) {
        // The one-argument form returns a view that is not attached to any parent.
        return inflate(inflater, null, false);
    }

    public static AppToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached; when attachToParent is true the root is added to parent
        // here, so parent must not be null.
        View root = inflater.inflate(R.layout.app_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AppToolbarBinding bind(View rootView) {
        int id = R.id.toolbar;
        AppToolBar toolbar = (AppToolBar) ViewFinder.findChildViewById(id, rootView);
        // A missing toolbar throws NullPointerException naming the id, rather than returning a
        // partial binding.
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Throws ClassCastException if the root isn't a ConstraintLayout.
        return new AppToolbarBinding((ConstraintLayout) rootView, toolbar);
    }
}
