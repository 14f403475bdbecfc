package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class FrameButtonBinding implements ViewBinding {
    public final FrameLayout frameLayout;
    public final Button button;

    public FrameButtonBinding(FrameLayout frameLayout, Button button) {
        this.frameLayout = frameLayout;
        this.button = button;
    }

    @Override
    public final View getRoot() {
        return this.frameLayout;
    }
}
