package databinding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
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

    /** The submit button, under the name the form's state observer and text watcher use. */
    public MaterialButton getSubmitButton() {
        return btnSubmit;
    }

    public TextInputEditText getTitleInput() {
        return etTitle;
    }

    public TextInputEditText getDescriptionInput() {
        return etDetail;
    }

    /** The progress shown while a request is being sent. */
    public ProgressBar getProgressBar() {
        return rootView.findViewById(R.id.progressBar);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
