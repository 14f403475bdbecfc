/*
 * Wraps an included_header tree: a title, a text-art area with an edit field and panels, two radio
 * buttons, an option image and five buttons. inflate and bind work as in the sibling bindings,
 * resolving fifteen ids by ViewFinder and casting them by position. The getters at the end add no
 * new views; each returns one of the public fields, so code using a getter and code using the
 * field see the very same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import views.ViewFinder;

/** Binding for layout included_header: the views its screen reads. */
public final class IncludedHeaderBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView buttonClose;
    public final TextView textTitle;
    /**
     * textArtView is an AppCompatTextView, separate from textTitle, which is a plain TextView.
     */
    public final AppCompatTextView textArtView;
    public final LinearLayout textInputPanel;
    public final AppCompatEditText editText;
    public final AppCompatImageView buttonClear;
    public final LinearLayout textArtPanel;
    public final RadioButton radioButtonFirst;
    public final RadioButton radioButtonSecond;
    public final AppCompatImageView imageOption;
    public final AppCompatButton buttonCancel;
    public final AppCompatButton buttonDone;
    /**
     * buttonDone, confirmButton, editButton and newButton are four separate AppCompatButton
     * fields. Only confirmButton and newButton have getter aliases below, and buttonDone and
     * editButton have none.
     */
    public final AppCompatButton confirmButton;
    public final AppCompatButton editButton;
    public final AppCompatButton newButton;

    /**
     * Fifteen view parameters follow the root, in the same order as the ids in bind, and they are
     * stored as given without null checks.
     */
    public IncludedHeaderBinding(ConstraintLayout rootView, ImageView buttonClose, TextView textTitle, AppCompatTextView textArtView, LinearLayout textInputPanel, AppCompatEditText editText, AppCompatImageView buttonClear, LinearLayout textArtPanel, RadioButton radioButtonFirst, RadioButton radioButtonSecond, AppCompatImageView imageOption, AppCompatButton buttonCancel, AppCompatButton buttonDone, AppCompatButton confirmButton, AppCompatButton editButton, AppCompatButton newButton) {
        this.rootView = rootView;
        this.buttonClose = buttonClose;
        this.textTitle = textTitle;
        this.textArtView = textArtView;
        this.textInputPanel = textInputPanel;
        this.editText = editText;
        this.buttonClear = buttonClear;
        this.textArtPanel = textArtPanel;
        this.radioButtonFirst = radioButtonFirst;
        this.radioButtonSecond = radioButtonSecond;
        this.imageOption = imageOption;
        this.buttonCancel = buttonCancel;
        this.buttonDone = buttonDone;
        this.confirmButton = confirmButton;
        this.editButton = editButton;
        this.newButton = newButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as passing a null parent and false to the other overload.
     */
    public static IncludedHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static IncludedHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.included_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static IncludedHeaderBinding bind(View rootView) {
        // The index of each id here is the slot the constructor call reads: editText is views[4],
        // buttonClear views[5], and newButton is last at views[14].
        int[] ids = {R.id.buttonClose, R.id.textTitle, R.id.textArtView, R.id.textInputPanel, R.id.editText, R.id.buttonClear, R.id.textArtPanel, R.id.radioButtonFirst, R.id.radioButtonSecond, R.id.imageOption, R.id.buttonCancel, R.id.buttonDone, R.id.confirmButton, R.id.editButton, R.id.newButton};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return new IncludedHeaderBinding((ConstraintLayout) rootView, (ImageView) views[0], (TextView) views[1], (AppCompatTextView) views[2], (LinearLayout) views[3], (AppCompatEditText) views[4], (AppCompatImageView) views[5], (LinearLayout) views[6], (RadioButton) views[7], (RadioButton) views[8], (AppCompatImageView) views[9], (AppCompatButton) views[10], (AppCompatButton) views[11], (AppCompatButton) views[12], (AppCompatButton) views[13], (AppCompatButton) views[14]);
    }

    // The same views under the other names the text-art handlers read them by.
    public AppCompatEditText getTitleEdit() {
        return editText;
    }

    public AppCompatEditText getTextInput() {
        return editText;
    }

    public AppCompatEditText getTextField() {
        return editText;
    }

    public AppCompatEditText getInputField() {
        return editText;
    }

    public TextView getLabelText() {
        return textTitle;
    }

    public LinearLayout getTextPanel() {
        return textInputPanel;
    }

    /**
     * getTextPanel returns textInputPanel and getFontPanel returns textArtPanel; these names
     * differ from the fields they return.
     */
    public LinearLayout getFontPanel() {
        return textArtPanel;
    }

    public RadioButton getRadioOne() {
        return radioButtonFirst;
    }

    public RadioButton getRadioTwo() {
        return radioButtonSecond;
    }

    public AppCompatButton getCancelButton() {
        return buttonCancel;
    }

    public AppCompatButton getButtonConfirm() {
        return confirmButton;
    }

    /**
     * getAddButton returns newButton, not editButton or buttonDone.
     */
    public AppCompatButton getAddButton() {
        return newButton;
    }

    /**
     * getImageClear returns buttonClear, which is an AppCompatImageView despite "button" in its
     * field name.
     */
    public AppCompatImageView getImageClear() {
        return buttonClear;
    }
}
