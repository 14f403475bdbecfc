package databinding;

import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.component.AppToolBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/** Binding for layout fragment_request_feature; its screen finds the views and builds it. */
public final class RequestFeatureBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final MaterialButton btnSubmit;
    public final TextInputEditText etDetail;
    public final TextInputEditText etTitle;
    public final FrameLayout frameLayout;
    public final AppToolBar bar;

    public RequestFeatureBinding(ConstraintLayout rootView, MaterialButton btnSubmit, TextInputEditText etDetail, TextInputEditText etTitle, FrameLayout frameLayout, AppToolBar bar) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.etDetail = etDetail;
        this.etTitle = etTitle;
        this.frameLayout = frameLayout;
        this.bar = bar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
