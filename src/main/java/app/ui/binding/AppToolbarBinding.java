package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.component.AppToolBar;

public final class AppToolbarBinding implements ViewBinding {
    public final ConstraintLayout constraintLayout;
    public final AppToolBar appToolBar;

    public AppToolbarBinding(ConstraintLayout constraintLayout, AppToolBar appToolBar) {
        this.constraintLayout = constraintLayout;
        this.appToolBar = appToolBar;
    }

    @Override
    public final View getRoot() {
        return this.constraintLayout;
    }
}
