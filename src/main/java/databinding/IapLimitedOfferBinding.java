/*
 * Holds typed references to the views of the limited-offer paywall layout: restore and close
 * controls, policy, restore and terms text, a price text, a SnowfallView, a progress layout, and a
 * group of text fields named for hours, minutes and seconds plus three countdownText fields. There
 * is no inflate or bind in this class. Every reference comes from the constructor, which stores
 * them unchecked, and getRoot returns the stored root.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.component.SnowfallView;

/**
 * Binding for layout fragment_iap_limited_offer (the limited-offer paywall); IapLimitedOfferFragment
 * finds the views and builds it.
 */
public final class IapLimitedOfferBinding implements ViewBinding {
    /**
     * Private root, reachable only through getRoot.
     */
    private final ConstraintLayout rootView;
    public final ImageButton buttonRestore;
    /**
     * Typed as ConstraintLayout, not as a button class, so the close control is a layout container
     * here.
     */
    public final ConstraintLayout buttonClose;
    public final View divider;
    public final ConstraintLayout progressBarLayout;
    public final SnowfallView shimmer;
    public final TextView textViewPolicy;
    public final TextView textViewRestore;
    public final TextView textViewTerms;
    public final AppCompatTextView textViewBottom;
    public final AppCompatTextView subtitleText;
    public final TextView priceText;
    /**
     * Each of textHour1, textHour2, textMinute1, textMinute2, textSecond1 and textSecond2 is a
     * separate AppCompatTextView, so each one is updated on its own rather than through a single
     * text field.
     */
    public final AppCompatTextView textHour1;
    public final AppCompatTextView textHour2;
    public final AppCompatTextView textMinute1;
    public final AppCompatTextView textMinute2;
    public final AppCompatTextView countdownText1;
    public final AppCompatTextView countdownText2;
    public final AppCompatTextView countdownText3;
    public final AppCompatTextView textSecond1;
    public final AppCompatTextView textSecond2;
    public final AppCompatTextView headerText;

    /**
     * Stores all 22 arguments as given, with no null or type check. The caller is responsible for
     * passing views that really belong to this layout, in this parameter order.
     */
    public IapLimitedOfferBinding(ConstraintLayout rootView, ImageButton buttonRestore, ConstraintLayout buttonClose,
            View divider, ConstraintLayout progressBarLayout, SnowfallView shimmer, TextView textViewPolicy,
            TextView textViewRestore, TextView textViewTerms, AppCompatTextView textViewBottom,
            AppCompatTextView subtitleText, TextView priceText, AppCompatTextView textHour1, AppCompatTextView textHour2,
            AppCompatTextView textMinute1, AppCompatTextView textMinute2, AppCompatTextView countdownText1,
            AppCompatTextView countdownText2, AppCompatTextView countdownText3, AppCompatTextView textSecond1,
            AppCompatTextView textSecond2, AppCompatTextView headerText) {
        this.rootView = rootView;
        this.buttonRestore = buttonRestore;
        this.buttonClose = buttonClose;
        this.divider = divider;
        this.progressBarLayout = progressBarLayout;
        this.shimmer = shimmer;
        this.textViewPolicy = textViewPolicy;
        this.textViewRestore = textViewRestore;
        this.textViewTerms = textViewTerms;
        this.textViewBottom = textViewBottom;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.textHour1 = textHour1;
        this.textHour2 = textHour2;
        this.textMinute1 = textMinute1;
        this.textMinute2 = textMinute2;
        this.countdownText1 = countdownText1;
        this.countdownText2 = countdownText2;
        this.countdownText3 = countdownText3;
        this.textSecond1 = textSecond1;
        this.textSecond2 = textSecond2;
        this.headerText = headerText;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Same root object the constructor received.
        return rootView;
    }
}
