/*
 * Inflates or wraps the profile layout and exposes twenty-six of its views: the photo list with
 * its empty state, the old and new headers, the level progress block and several text buttons.
 * bind collects the views into an array ordered like its id list, and the constructor unpacks that
 * array by position with one cast per field, so the two orders form a single contract. Adding or
 * moving a view means editing the id list and the constructor indexes together.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.component.AppToolBar;
import views.ViewFinder;

/** Binding for layout profile: the views its screen reads. */
public final class ProfileBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final FrameLayout banner;
    public final RadioButton radioFavourite;
    public final RadioButton radioAlbum;
    public final RecyclerView listPhoto;
    public final TextView textEmptyState;
    public final LinearLayout layoutEmptyState;
    public final AppToolBar appToolBar;
    public final LinearLayout layoutOldHeader;
    public final LinearLayout layoutNewHeader;
    public final TextView btnAddNewSketch;
    public final TextView mtvSkillLevel;
    public final TextView mtvLevelTitle;
    public final ImageView ivCurrentBadge;
    public final TextView mtvTotalSketches;
    public final TextView tvNextLevelInfo;
    public final ProgressBar progressLevel;
    public final TextView tvProgressPercent;
    public final TextView tvProgressCount;
    public final ImageView ivNextLevelBadge;
    public final RecyclerView recyclerViewLevelList;
    public final TextView btnContinue;
    public final TextView mtvTotalSpend;
    public final TextView btnAll;
    public final TextView tvSeeAll;
    public final TextView tvTraceAll;
    public final TextView tvStartLeft;

    /**
     * Expects views ordered exactly as the ids in bind, with at least 26 entries. A shorter array
     * throws ArrayIndexOutOfBoundsException, and a view of the wrong class throws
     * ClassCastException at its own line.
     */
    public ProfileBinding(ConstraintLayout rootView, View[] views) {
        this.rootView = rootView;
        this.banner = (FrameLayout) views[0];
        this.radioFavourite = (RadioButton) views[1];
        this.radioAlbum = (RadioButton) views[2];
        this.listPhoto = (RecyclerView) views[3];
        this.textEmptyState = (TextView) views[4];
        this.layoutEmptyState = (LinearLayout) views[5];
        this.appToolBar = (AppToolBar) views[6];
        this.layoutOldHeader = (LinearLayout) views[7];
        this.layoutNewHeader = (LinearLayout) views[8];
        this.btnAddNewSketch = (TextView) views[9];
        this.mtvSkillLevel = (TextView) views[10];
        this.mtvLevelTitle = (TextView) views[11];
        this.ivCurrentBadge = (ImageView) views[12];
        this.mtvTotalSketches = (TextView) views[13];
        this.tvNextLevelInfo = (TextView) views[14];
        // An example of the positional contract: R.id.progressLevel is the sixteenth id in bind,
        // so its view lands at views[15] and must be a ProgressBar.
        this.progressLevel = (ProgressBar) views[15];
        this.tvProgressPercent = (TextView) views[16];
        this.tvProgressCount = (TextView) views[17];
        this.ivNextLevelBadge = (ImageView) views[18];
        this.recyclerViewLevelList = (RecyclerView) views[19];
        this.btnContinue = (TextView) views[20];
        this.mtvTotalSpend = (TextView) views[21];
        this.btnAll = (TextView) views[22];
        this.tvSeeAll = (TextView) views[23];
        this.tvTraceAll = (TextView) views[24];
        // The last index, 25, matches the length of the id list. A new field can follow it only if
        // its id is appended last in bind.
        this.tvStartLeft = (TextView) views[25];
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches below only when asked, so the parent can supply layout
        // params without the inflater adding the view. Setting attachToParent to true with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static ProfileBinding bind(View rootView) {
        int[] ids = {R.id.banner, R.id.radioFavourite, R.id.radioAlbum, R.id.listPhoto, R.id.textEmptyState, R.id.layoutEmptyState, R.id.appToolBar, R.id.layoutOldHeader, R.id.layoutNewHeader, R.id.btnAddNewSketch, R.id.mtvSkillLevel, R.id.mtvLevelTitle, R.id.ivCurrentBadge, R.id.mtvTotalSketches, R.id.tvNextLevelInfo, R.id.progressLevel, R.id.tvProgressPercent, R.id.tvProgressCount, R.id.ivNextLevelBadge, R.id.recyclerViewLevelList, R.id.btnContinue, R.id.mtvTotalSpend, R.id.btnAll, R.id.tvSeeAll, R.id.tvTraceAll, R.id.tvStartLeft};
        View[] views = new View[ids.length];
        // The loop stops at the first missing id, so the error names only that one even if later
        // ids are also absent.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The root cast throws ClassCastException if the view passed in is not a ConstraintLayout.
        return new ProfileBinding((ConstraintLayout) rootView, views);
    }
}
