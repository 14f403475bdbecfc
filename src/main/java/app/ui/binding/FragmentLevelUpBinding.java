/*
 * Holds the fragment_level_up view tree, thirty-four child views plus the root, as public final
 * fields for its screen to fill and animate. Inflation goes through bind, which walks an id array
 * with ViewFinder, throws at the first id not found, and then casts each found view by position
 * into the constructor. Fields are never reassigned, so a binding stays tied to the one tree it
 * was built from, and a new tree needs a new binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.google.android.material.button.MaterialButton;
import org.libpag.PAGImageView;
import views.ViewFinder;

/** Binding for layout fragment_level_up: the views its screen reads. */
public final class FragmentLevelUpBinding implements ViewBinding {
    /**
     * Kept private and returned only by getRoot, so callers reach the root through the ViewBinding
     * interface rather than through a field.
     */
    private final ConstraintLayout rootView;
    public final AppCompatImageView ivBg;
    public final LottieAnimationView lottieView;
    public final LinearLayout llContent;
    public final TextView tvTitle;
    public final TextView tvSubtitle;
    public final TextView text;
    public final LinearLayout llLevelUpVa;
    public final AppCompatImageView ivBadgeVa;
    /**
     * pagBadgeVa and pagBadgeVb are PAGImageView instances from the libpag library, cast from the
     * found views, so a layout that gives these ids to another view type fails in bind with
     * ClassCastException.
     */
    public final PAGImageView pagBadgeVa;
    public final TextView tvLevelVa;
    public final TextView tvLevelNameVa;
    public final TextView tvLevelDescriptionVa;
    public final LinearLayout llLevelUpVb;
    public final LinearLayout llBadgeContainer;
    public final AppCompatImageView ivBadgeVbPrevious;
    public final AppCompatImageView ivBadgeVb;
    public final AppCompatImageView ivBadgeVbNext;
    public final PAGImageView pagBadgeVb;
    public final LottieAnimationView lottieLevelUp;
    public final LinearLayout llLevelInfoVb;
    public final TextView tvLevel;
    public final TextView tvNextLevel;
    public final LinearLayout llProgress;
    public final ProgressBar progressBar;
    public final AppCompatImageView ivProgressThumb;
    public final TextView tvPercent;
    public final TextView tvProgressCount;
    public final TextView tvRemaining;
    public final LinearLayout llProgressNextLvVb;
    public final ProgressBar progressBarNext;
    public final LinearLayout llBottomContent;
    /**
     * Found as a plain View; the (View) cast in bind changes nothing, so any view type with this
     * id is accepted.
     */
    public final View viewOverlay;
    public final MaterialButton buttonContinue;
    /**
     * Declared last and also last in the id array, at index 33, though it sits after
     * buttonContinue rather than beside the other thumb.
     */
    public final AppCompatImageView ivProgressThumbNextLVVb;

    /**
     * Parameters follow the same order as the id array in bind, and each is stored unchanged.
     * Nothing here checks for null, so a direct caller can build a binding with missing views that
     * bind would have rejected.
     */
    public FragmentLevelUpBinding(ConstraintLayout rootView, AppCompatImageView ivBg, LottieAnimationView lottieView, LinearLayout llContent, TextView tvTitle, TextView tvSubtitle, TextView text, LinearLayout llLevelUpVa, AppCompatImageView ivBadgeVa, PAGImageView pagBadgeVa, TextView tvLevelVa, TextView tvLevelNameVa, TextView tvLevelDescriptionVa, LinearLayout llLevelUpVb, LinearLayout llBadgeContainer, AppCompatImageView ivBadgeVbPrevious, AppCompatImageView ivBadgeVb, AppCompatImageView ivBadgeVbNext, PAGImageView pagBadgeVb, LottieAnimationView lottieLevelUp, LinearLayout llLevelInfoVb, TextView tvLevel, TextView tvNextLevel, LinearLayout llProgress, ProgressBar progressBar, AppCompatImageView ivProgressThumb, TextView tvPercent, TextView tvProgressCount, TextView tvRemaining, LinearLayout llProgressNextLvVb, ProgressBar progressBarNext, LinearLayout llBottomContent, View viewOverlay, MaterialButton buttonContinue, AppCompatImageView ivProgressThumbNextLVVb) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.lottieView = lottieView;
        this.llContent = llContent;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.text = text;
        this.llLevelUpVa = llLevelUpVa;
        this.ivBadgeVa = ivBadgeVa;
        this.pagBadgeVa = pagBadgeVa;
        this.tvLevelVa = tvLevelVa;
        this.tvLevelNameVa = tvLevelNameVa;
        this.tvLevelDescriptionVa = tvLevelDescriptionVa;
        this.llLevelUpVb = llLevelUpVb;
        this.llBadgeContainer = llBadgeContainer;
        this.ivBadgeVbPrevious = ivBadgeVbPrevious;
        this.ivBadgeVb = ivBadgeVb;
        this.ivBadgeVbNext = ivBadgeVbNext;
        this.pagBadgeVb = pagBadgeVb;
        this.lottieLevelUp = lottieLevelUp;
        this.llLevelInfoVb = llLevelInfoVb;
        this.tvLevel = tvLevel;
        this.tvNextLevel = tvNextLevel;
        this.llProgress = llProgress;
        this.progressBar = progressBar;
        this.ivProgressThumb = ivProgressThumb;
        this.tvPercent = tvPercent;
        this.tvProgressCount = tvProgressCount;
        this.tvRemaining = tvRemaining;
        this.llProgressNextLvVb = llProgressNextLvVb;
        this.progressBarNext = progressBarNext;
        this.llBottomContent = llBottomContent;
        this.viewOverlay = viewOverlay;
        this.buttonContinue = buttonContinue;
        this.ivProgressThumbNextLVVb = ivProgressThumbNextLVVb;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentLevelUpBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, since addView is called on it.
     */
    public static FragmentLevelUpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_level_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static FragmentLevelUpBinding bind(View rootView) {
        // Thirty-four ids. Adding or removing a view means changing the field, the constructor
        // parameter and its assignment, this array and the matching cast below, all at the same
        // index; otherwise the casts pick up the wrong views.
        int[] ids = {R.id.ivBg, R.id.lottieView, R.id.llContent, R.id.tvTitle, R.id.tvSubtitle, R.id.text, R.id.llLevelUpVa, R.id.ivBadgeVa, R.id.pagBadgeVa, R.id.tvLevelVa, R.id.tvLevelNameVa, R.id.tvLevelDescriptionVa, R.id.llLevelUpVb, R.id.llBadgeContainer, R.id.ivBadgeVbPrevious, R.id.ivBadgeVb, R.id.ivBadgeVbNext, R.id.pagBadgeVb, R.id.lottieLevelUp, R.id.llLevelInfoVb, R.id.tvLevel, R.id.tvNextLevel, R.id.llProgress, R.id.progressBar, R.id.ivProgressThumb, R.id.tvPercent, R.id.tvProgressCount, R.id.tvRemaining, R.id.llProgressNextLvVb, R.id.progressBarNext, R.id.llBottomContent, R.id.viewOverlay, R.id.buttonContinue, R.id.ivProgressThumbNextLVVb};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            // The check stops on the first missing id, so a layout missing several views reports
            // only the earliest one in this array order.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // A view that is found under an id but has a type other than the cast throws
        // ClassCastException here, after every lookup has already succeeded.
        return new FragmentLevelUpBinding((ConstraintLayout) rootView, (AppCompatImageView) views[0], (LottieAnimationView) views[1], (LinearLayout) views[2], (TextView) views[3], (TextView) views[4], (TextView) views[5], (LinearLayout) views[6], (AppCompatImageView) views[7], (PAGImageView) views[8], (TextView) views[9], (TextView) views[10], (TextView) views[11], (LinearLayout) views[12], (LinearLayout) views[13], (AppCompatImageView) views[14], (AppCompatImageView) views[15], (AppCompatImageView) views[16], (PAGImageView) views[17], (LottieAnimationView) views[18], (LinearLayout) views[19], (TextView) views[20], (TextView) views[21], (LinearLayout) views[22], (ProgressBar) views[23], (AppCompatImageView) views[24], (TextView) views[25], (TextView) views[26], (TextView) views[27], (LinearLayout) views[28], (ProgressBar) views[29], (LinearLayout) views[30], (View) views[31], (MaterialButton) views[32], (AppCompatImageView) views[33]);
    }
}
