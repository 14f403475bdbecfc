/*
 * Holds the fragment_iap view tree as public final fields but has no inflate or bind of its own,
 * so the caller passes the root and eighteen views to the constructor. The constructor then looks
 * up nine more views by id under that root: two plan cards with their checks and prices. The first
 * group is whatever the caller supplied, while the second depends on those ids existing in the
 * tree.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textview.MaterialTextView;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;

/** Binding for layout fragment_iap (the two-pack paywall); its screen finds the views and builds it. */
public final class IapBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final View backgroundView;
    public final ImageButton imageButtonClose;
    public final RadioButton radioButtonFirstPlan;
    public final RadioButton radioButtonSecondPlan;
    /**
     * buttonContinue is typed as a MaterialTextView rather than as a button class.
     */
    public final MaterialTextView buttonContinue;
    public final View dividerView;
    public final ConstraintLayout layoutFirstPlan;
    public final ConstraintLayout layoutSecondPlan;
    public final ConstraintLayout progressBarLayout;
    public final TextView textViewHeader;
    public final TextView textViewPolicy;
    public final TextView textViewTitle;
    public final TextView textViewPlanFirst;
    public final TextView textViewHighlight;
    public final TextView textViewRestore;
    public final TextView textViewTerms;
    public final TextView textViewPlanSecond;
    public final TextView textViewFooter;
    /** The two plans, found in the root by id: each card, its check and its prices. */
    public final View yearlyCard;
    public final RadioButton yearlyCheck;
    public final TextView yearlyPrice;
    public final TextView yearlyPerWeekPrice;
    public final TextView yearlyFooterPrice;
    public final View weeklyCard;
    public final RadioButton weeklyCheck;
    public final TextView weeklyPrice;
    public final TextView weeklyFooterPrice;

    /**
     * None of the eighteen passed views is checked, so a null passed here stays null in its field.
     */
    public IapBinding(ConstraintLayout rootView, View backgroundView, ImageButton imageButtonClose, RadioButton radioButtonFirstPlan, RadioButton radioButtonSecondPlan, MaterialTextView buttonContinue, View dividerView, ConstraintLayout layoutFirstPlan, ConstraintLayout layoutSecondPlan, ConstraintLayout progressBarLayout, TextView textViewHeader, TextView textViewPolicy, TextView textViewTitle, TextView textViewPlanFirst, TextView textViewHighlight, TextView textViewRestore, TextView textViewTerms, TextView textViewPlanSecond, TextView textViewFooter) {
        this.rootView = rootView;
        this.backgroundView = backgroundView;
        this.imageButtonClose = imageButtonClose;
        this.radioButtonFirstPlan = radioButtonFirstPlan;
        this.radioButtonSecondPlan = radioButtonSecondPlan;
        this.buttonContinue = buttonContinue;
        this.dividerView = dividerView;
        this.layoutFirstPlan = layoutFirstPlan;
        this.layoutSecondPlan = layoutSecondPlan;
        this.progressBarLayout = progressBarLayout;
        this.textViewHeader = textViewHeader;
        this.textViewPolicy = textViewPolicy;
        this.textViewTitle = textViewTitle;
        this.textViewPlanFirst = textViewPlanFirst;
        this.textViewHighlight = textViewHighlight;
        this.textViewRestore = textViewRestore;
        this.textViewTerms = textViewTerms;
        this.textViewPlanSecond = textViewPlanSecond;
        this.textViewFooter = textViewFooter;
        // findViewById returns null for an id absent from the tree, and nothing here throws, so
        // any of these nine fields may be null and callers must check before use. Because the
        // generic result is cast to the field type, a view of another type carrying the id throws
        // ClassCastException here.
        this.yearlyCard = rootView.findViewById(R.id.yearlyCard);
        this.yearlyCheck = rootView.findViewById(R.id.yearlyCheck);
        // The yearly plan has three price fields (yearlyPrice, yearlyPerWeekPrice and
        // yearlyFooterPrice), while the weekly plan below has two and no per-week field.
        this.yearlyPrice = rootView.findViewById(R.id.yearlyPrice);
        this.yearlyPerWeekPrice = rootView.findViewById(R.id.yearlyPerWeekPrice);
        this.yearlyFooterPrice = rootView.findViewById(R.id.yearlyFooterPrice);
        this.weeklyCard = rootView.findViewById(R.id.weeklyCard);
        this.weeklyCheck = rootView.findViewById(R.id.weeklyCheck);
        this.weeklyPrice = rootView.findViewById(R.id.weeklyPrice);
        this.weeklyFooterPrice = rootView.findViewById(R.id.weeklyFooterPrice);
    }

    /**
     * Returns the same root that the nine lookups ran against.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
