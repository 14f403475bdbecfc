/*
 * Holds the report-issue form's buttons, text inputs, frame, photo list and toolbar, with no
 * inflate or bind of its own. Each field is exactly the constructor argument, unchecked, so a null
 * passed in stays null.
 */
package databinding;

import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.component.AppToolBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/** Binding for layout fragment_report_issue; its screen finds the views and builds it. */
public final class ReportIssueBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final MaterialButton btnSubmit;
    public final MaterialButton btnUploadPhoto;
    public final TextInputEditText etDescription;
    public final TextInputEditText etSummary;
    public final FrameLayout frameLayout;
    public final RecyclerView rvPhotos;
    public final AppToolBar bar;

    /**
     * etDescription comes before etSummary here, and both are TextInputEditText. Passing them in
     * the wrong order compiles without error and silently swaps the two fields.
     */
    public ReportIssueBinding(ConstraintLayout rootView, MaterialButton btnSubmit, MaterialButton btnUploadPhoto, TextInputEditText etDescription, TextInputEditText etSummary, FrameLayout frameLayout, RecyclerView rvPhotos, AppToolBar bar) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.btnUploadPhoto = btnUploadPhoto;
        this.etDescription = etDescription;
        this.etSummary = etSummary;
        this.frameLayout = frameLayout;
        this.rvPhotos = rvPhotos;
        this.bar = bar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
