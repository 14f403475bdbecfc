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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import views.ViewFinder;

/** Binding for layout included_header: the views its screen reads. */
public final class IncludedHeaderBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView buttonClose;
    public final TextView textTitle;
    public final LinearLayout textInputPanel;
    public final AppCompatEditText editText;
    public final AppCompatImageView buttonClear;
    public final LinearLayout textArtPanel;
    public final RadioButton radioButtonFirst;
    public final RadioButton radioButtonSecond;
    public final AppCompatButton buttonCancel;
    public final AppCompatButton buttonDone;

    public IncludedHeaderBinding(ConstraintLayout rootView, ImageView buttonClose, TextView textTitle, LinearLayout textInputPanel, AppCompatEditText editText, AppCompatImageView buttonClear, LinearLayout textArtPanel, RadioButton radioButtonFirst, RadioButton radioButtonSecond, AppCompatButton buttonCancel, AppCompatButton buttonDone) {
        this.rootView = rootView;
        this.buttonClose = buttonClose;
        this.textTitle = textTitle;
        this.textInputPanel = textInputPanel;
        this.editText = editText;
        this.buttonClear = buttonClear;
        this.textArtPanel = textArtPanel;
        this.radioButtonFirst = radioButtonFirst;
        this.radioButtonSecond = radioButtonSecond;
        this.buttonCancel = buttonCancel;
        this.buttonDone = buttonDone;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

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
        int[] ids = {R.id.buttonClose, R.id.textTitle, R.id.textInputPanel, R.id.editText, R.id.buttonClear, R.id.textArtPanel, R.id.radioButtonFirst, R.id.radioButtonSecond, R.id.buttonCancel, R.id.buttonDone};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return new IncludedHeaderBinding((ConstraintLayout) rootView, (ImageView) views[0], (TextView) views[1], (LinearLayout) views[2], (AppCompatEditText) views[3], (AppCompatImageView) views[4], (LinearLayout) views[5], (RadioButton) views[6], (RadioButton) views[7], (AppCompatButton) views[8], (AppCompatButton) views[9]);
    }
}
