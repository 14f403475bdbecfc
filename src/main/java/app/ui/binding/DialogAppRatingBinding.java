/*
 * Holds the rating dialog's views under a LinearLayout root: a close icon, the
 * ApplicationRatingBar, a description text, the feedback input, a counter text and the submit
 * button. bind finds all six before any field exists. inflate, offered only in the three-argument
 * form, loads dialog_app_rating and hands its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.bg.common.rate.ApplicationRatingBar;
import views.ViewFinder;

/** Binding for layout dialog_app_rating: the views the app rating dialog reads. */
public final class DialogAppRatingBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppCompatImageView closeIcon;
    public final ApplicationRatingBar ratingBar;
    public final TextView tvRatingDescription;
    public final TextInputEditText feedbackInput;
    public final TextView counterText;
    public final MaterialButton submitButton;

    public DialogAppRatingBinding(LinearLayout rootView, AppCompatImageView closeIcon, ApplicationRatingBar ratingBar,
            TextView tvRatingDescription, TextInputEditText feedbackInput, TextView counterText, MaterialButton submitButton) {
        this.rootView = rootView;
        this.closeIcon = closeIcon;
        this.ratingBar = ratingBar;
        this.tvRatingDescription = tvRatingDescription;
        this.feedbackInput = feedbackInput;
        this.counterText = counterText;
        this.submitButton = submitButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogAppRatingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_app_rating, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static DialogAppRatingBinding bind(View rootView) {
        // The last id is btn_submit, not submitButton; it lands in views[5] and becomes the
        // submitButton field, so renaming the layout id means changing this entry, not the field.
        int[] ids = {R.id.closeIcon, R.id.ratingBar, R.id.tvRatingDescription, R.id.feedbackInput, R.id.counterText, R.id.btn_submit};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // A missing id stops the loop at once, so the exception names only the first absent
            // view in this order.
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // tvRatingDescription and counterText are both TextViews, at indexes 2 and 4, so swapping
        // their ids would not throw and would bind each field to the other's text.
        return new DialogAppRatingBinding((LinearLayout) rootView, (AppCompatImageView) views[0], (ApplicationRatingBar) views[1],
                (TextView) views[2], (TextInputEditText) views[3], (TextView) views[4], (MaterialButton) views[5]);
    }
}
