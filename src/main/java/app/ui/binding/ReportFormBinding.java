/*
 * Inflates or wraps the report_form layout and keeps its close icon, its reason radio group, the
 * free-text feedback field with its wrapping TextInputLayout, and the submit and cancel buttons.
 * The inflate overloads end in bind, which resolves the six ids in a fixed order and hands the
 * cast views to the constructor. Because tilOtherFeedback and feedbackInput are separate fields,
 * code can act on the wrapping layout apart from the text field inside it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import views.ViewFinder;

/** Binding for layout report_form: the views its screen reads. */
public final class ReportFormBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatImageView closeIcon;
    public final RadioGroup reasonGroup;
    /**
     * The layout that wraps feedbackInput. It and the input are resolved through separate ids, and
     * both must be present for bind to succeed.
     */
    public final TextInputLayout tilOtherFeedback;
    public final TextInputEditText feedbackInput;
    public final MaterialButton submitButton;
    public final MaterialButton cancelButton;

    public ReportFormBinding(ConstraintLayout rootView, AppCompatImageView closeIcon, RadioGroup reasonGroup, TextInputLayout tilOtherFeedback, TextInputEditText feedbackInput, MaterialButton submitButton, MaterialButton cancelButton) {
        this.rootView = rootView;
        this.closeIcon = closeIcon;
        this.reasonGroup = reasonGroup;
        this.tilOtherFeedback = tilOtherFeedback;
        this.feedbackInput = feedbackInput;
        this.submitButton = submitButton;
        this.cancelButton = cancelButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ReportFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ReportFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is added to parent only by the addView below. A true flag with a null parent
        // throws NullPointerException there.
        View root = inflater.inflate(R.layout.report_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static ReportFormBinding bind(View rootView) {
        int[] ids = {R.id.closeIcon, R.id.reasonGroup, R.id.tilOtherFeedback, R.id.feedbackInput, R.id.submitButton, R.id.cancelButton};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Ids are checked in array order, so closeIcon is checked first, and a missing
            // cancelButton is reported only if the five ids before it are all found.
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The casts follow the id order: views[3] must be a TextInputEditText and views[4] and
        // views[5] must be MaterialButtons, or a ClassCastException is thrown.
        return new ReportFormBinding((ConstraintLayout) rootView, (AppCompatImageView) views[0], (RadioGroup) views[1], (TextInputLayout) views[2], (TextInputEditText) views[3], (MaterialButton) views[4], (MaterialButton) views[5]);
    }
}
