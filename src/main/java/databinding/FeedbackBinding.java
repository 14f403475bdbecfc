/*
 * Inflates the bottom_dialog_feedback layout and exposes twelve child views under a
 * ConstraintLayout root. These are a close image, two MaterialCardViews each followed by an image
 * and a text, a LinearLayout, a RadioGroup, an EditText, a MaterialButton and a skip text. Its
 * only public entry points are inflate and bind. bind finds the ids, stops at the first missing
 * one, and passes the views to the private constructor by array position.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import views.ViewFinder;

/** Binding for layout bottom_dialog_feedback: the sketch feedback dialog. */
public final class FeedbackBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView btnClose;
    public final MaterialCardView cardYesDone;
    public final ImageView ivYesDone;
    public final TextView tvYesDone;
    public final MaterialCardView cardNotYet;
    public final ImageView ivNotYet;
    public final TextView tvNotYet;
    public final LinearLayout layoutFeedback;
    public final RadioGroup rgReason;
    public final EditText edtReason;
    public final MaterialButton btnSubmit;
    public final TextView tvSkip;

    /**
     * Private, so only bind builds it, and every field is non-null once it is built.
     */
    private FeedbackBinding(ConstraintLayout rootView, ImageView btnClose, MaterialCardView cardYesDone, ImageView ivYesDone, TextView tvYesDone, MaterialCardView cardNotYet, ImageView ivNotYet, TextView tvNotYet, LinearLayout layoutFeedback, RadioGroup rgReason, EditText edtReason, MaterialButton btnSubmit, TextView tvSkip) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.cardYesDone = cardYesDone;
        this.ivYesDone = ivYesDone;
        this.tvYesDone = tvYesDone;
        this.cardNotYet = cardNotYet;
        this.ivNotYet = ivNotYet;
        this.tvNotYet = tvNotYet;
        this.layoutFeedback = layoutFeedback;
        this.rgReason = rgReason;
        this.edtReason = edtReason;
        this.btnSubmit = btnSubmit;
        this.tvSkip = tvSkip;
    }

    /**
     * Declared to return View rather than ConstraintLayout, so callers get the root without its
     * layout type.
     */
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The parent supplies layout params only. The root joins it through addView when
     * attachToParent is true, which then needs a non-null parent.
     */
    public static FeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_dialog_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static FeedbackBinding bind(View rootView) {
        // Pairs of equal type, such as cardYesDone and cardNotYet or ivYesDone and ivNotYet, would
        // pass the casts if their ids were swapped, so keep this order in step with the casts
        // below.
        int[] ids = {R.id.btnClose, R.id.cardYesDone, R.id.ivYesDone, R.id.tvYesDone, R.id.cardNotYet, R.id.ivNotYet, R.id.tvNotYet, R.id.layoutFeedback, R.id.rgReason, R.id.edtReason, R.id.btnSubmit, R.id.tvSkip};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return new FeedbackBinding((ConstraintLayout) rootView, (ImageView) views[0], (MaterialCardView) views[1], (ImageView) views[2], (TextView) views[3], (MaterialCardView) views[4], (ImageView) views[5], (TextView) views[6], (LinearLayout) views[7], (RadioGroup) views[8], (EditText) views[9], (MaterialButton) views[10], (TextView) views[11]);
    }
}
