/*
 * Wraps an already inflated language_apply_bar root and has no inflate method, so the caller owns
 * inflation. bind looks up the two tick texts and the apply button by id and stops at the first
 * one that is missing. It passes them to the constructor, and callers then read the public fields
 * directly.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import views.ViewFinder;

/** Binding for layout language_apply_bar: the language module's tick and apply button. */
public final class LanguageApplyBarBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView icTickUnActive;
    public final TextView icTickActive;
    public final Button btnCommonApplyLanguage;

    public LanguageApplyBarBinding(LinearLayout rootView, TextView icTickUnActive, TextView icTickActive, Button btnCommonApplyLanguage) {
        this.rootView = rootView;
        this.icTickUnActive = icTickUnActive;
        this.icTickActive = icTickActive;
        this.btnCommonApplyLanguage = btnCommonApplyLanguage;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static LanguageApplyBarBinding bind(View rootView) {
        // The order of these ids fixes the array slots read below: slot 0 is the inactive tick, 1
        // the active tick and 2 the button. Adding an id means extending both places.
        int[] ids = {R.id.icTickUnActive, R.id.icTickActive, R.id.btnCommonApplyLanguage};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // Each cast throws ClassCastException if the layout declares a different class under that
        // id. The root must be a LinearLayout.
        return new LanguageApplyBarBinding((LinearLayout) rootView, (TextView) views[0], (TextView) views[1], (Button) views[2]);
    }
}
