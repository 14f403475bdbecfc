/*
 * Binds the main screen layout. inflate builds the tree, bind finds thirty-one required child
 * views by id and passes them with the root ConstraintLayout to the constructor, and the getters
 * name those fields after their ids. More views (llDownloadInfo, subtitleText, clNoSketchesFound,
 * counterText, btnSearchOnWeb, layoutEmojiMerge, titleText) are not part of the binding; their
 * getters search the root on every call and may return null. Fields with no getter, such as
 * cardView or the three LinearLayouts, are read directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.veltelix.ads.NativeAdView;
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.component.AppToolBar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import views.ViewFinder;

public final class MainScreenBinding implements ViewBinding {
    public final ConstraintLayout constraintLayout;
    public final RelativeLayout relativeLayout;
    public final AppCompatImageView appCompatImageView;
    public final CardView cardView;
    public final FrameLayout frameLayout;
    public final MaterialCardView materialCardView;
    public final MaterialCardView materialCardView2;
    public final MaterialCardView materialCardView3;
    public final ConstraintLayout constraintLayout2;
    public final ConstraintLayout constraintLayout3;
    public final ConstraintLayout constraintLayout4;
    public final ImageView imageView;
    public final ImageView imageView2;
    public final AppCompatImageView appCompatImageView2;
    public final AppCompatImageView appCompatImageView3;
    public final LinearLayout linearLayout;
    public final LinearLayout linearLayout2;
    public final RecyclerView recyclerView;
    public final LinearLayout linearLayout3;
    /**
     * Two NativeAdView fields come from two ids, and only the second has a getter.
     */
    public final NativeAdView nativeAdView;
    public final NativeAdView nativeAdView2;
    public final CircularProgressIndicator circularProgressIndicator;
    public final RecyclerView recyclerView2;
    public final RecyclerView recyclerView3;
    public final SearchView searchView;
    /**
     * This field is typed as a plain View, so bind's cast for R.id.view never fails, whatever the
     * view's class.
     */
    public final View view;
    public final MaterialTextView materialTextView;
    public final AppToolBar appToolBar;
    public final AppCompatTextView appCompatTextView;
    public final MaterialTextView materialTextView2;
    public final MaterialTextView materialTextView3;
    public final AppCompatTextView appCompatTextView2;

    /**
     * Takes thirty-two arguments, the root first. bind passes them by position, so the parameter
     * order must match its ids array shifted by one.
     */
    public MainScreenBinding(
            ConstraintLayout constraintLayout,
            RelativeLayout relativeLayout,
            AppCompatImageView appCompatImageView,
            CardView cardView,
            FrameLayout frameLayout,
            MaterialCardView materialCardView,
            MaterialCardView materialCardView2,
            MaterialCardView materialCardView3,
            ConstraintLayout constraintLayout2,
            ConstraintLayout constraintLayout3,
            ConstraintLayout constraintLayout4,
            ImageView imageView,
            ImageView imageView2,
            AppCompatImageView appCompatImageView2,
            AppCompatImageView appCompatImageView3,
            LinearLayout linearLayout,
            LinearLayout linearLayout2,
            RecyclerView recyclerView,
            LinearLayout linearLayout3,
            NativeAdView nativeAdView,
            NativeAdView nativeAdView2,
            CircularProgressIndicator circularProgressIndicator,
            RecyclerView recyclerView2,
            RecyclerView recyclerView3,
            SearchView searchView,
            View view,
            MaterialTextView materialTextView,
            AppToolBar appToolBar,
            AppCompatTextView appCompatTextView,
            MaterialTextView materialTextView2,
            MaterialTextView materialTextView3,
            AppCompatTextView appCompatTextView2) {
        // Arguments are stored as given and not checked here, so building the binding directly
        // instead of through bind may leave nulls.
        this.constraintLayout = constraintLayout;
        this.relativeLayout = relativeLayout;
        this.appCompatImageView = appCompatImageView;
        this.cardView = cardView;
        this.frameLayout = frameLayout;
        this.materialCardView = materialCardView;
        this.materialCardView2 = materialCardView2;
        this.materialCardView3 = materialCardView3;
        this.constraintLayout2 = constraintLayout2;
        this.constraintLayout3 = constraintLayout3;
        this.constraintLayout4 = constraintLayout4;
        this.imageView = imageView;
        this.imageView2 = imageView2;
        this.appCompatImageView2 = appCompatImageView2;
        this.appCompatImageView3 = appCompatImageView3;
        this.linearLayout = linearLayout;
        this.linearLayout2 = linearLayout2;
        this.recyclerView = recyclerView;
        this.linearLayout3 = linearLayout3;
        this.nativeAdView = nativeAdView;
        this.nativeAdView2 = nativeAdView2;
        this.circularProgressIndicator = circularProgressIndicator;
        this.recyclerView2 = recyclerView2;
        this.recyclerView3 = recyclerView3;
        this.searchView = searchView;
        this.view = view;
        this.materialTextView = materialTextView;
        this.appToolBar = appToolBar;
        this.appCompatTextView = appCompatTextView;
        this.materialTextView2 = materialTextView2;
        this.materialTextView3 = materialTextView3;
        this.appCompatTextView2 = appCompatTextView2;
    }

    @Override
    public final View getRoot() {
        // Returns the root ConstraintLayout, which is also the view the extra getters search.
        return this.constraintLayout;
    }

    // The category screen's views by the names its code reads them.
    public RelativeLayout getBanner() {
        return relativeLayout;
    }

    public AppCompatImageView getBtnDraggableSupport() {
        return appCompatImageView;
    }

    public FrameLayout getFrameCard() {
        return frameLayout;
    }

    public MaterialCardView getMainCard() {
        return materialCardView;
    }

    public MaterialCardView getSecondCard() {
        return materialCardView2;
    }

    public MaterialCardView getThirdCard() {
        return materialCardView3;
    }

    public ConstraintLayout getClSearchView() {
        // clSearchView is constraintLayout2 and searchViewWrapper is constraintLayout4; the
        // numeric suffixes follow their order in bind's ids.
        return constraintLayout2;
    }

    public ConstraintLayout getLayoutImport() {
        return constraintLayout3;
    }

    public ConstraintLayout getSearchViewWrapper() {
        return constraintLayout4;
    }

    public ImageView getPreviewImage() {
        // imageView comes from R.id.previewImage and imageView2 from R.id.logoImage.
        return imageView;
    }

    public ImageView getLogoImage() {
        return imageView2;
    }

    public AppCompatImageView getIvTitleImage1() {
        return appCompatImageView2;
    }

    public AppCompatImageView getIvTitleImage2() {
        return appCompatImageView3;
    }

    public RecyclerView getRcvCategory() {
        // rcvCategory is recyclerView; mainList and rcvCategoryOffline are recyclerView2 and
        // recyclerView3.
        return recyclerView;
    }

    public NativeAdView getTopAdView() {
        // Returns nativeAdView2, bound from R.id.topAdView, not the nativeAdView field.
        return nativeAdView2;
    }

    public CircularProgressIndicator getProgressBar() {
        return circularProgressIndicator;
    }

    public RecyclerView getMainList() {
        return recyclerView2;
    }

    public RecyclerView getRcvCategoryOffline() {
        return recyclerView3;
    }

    public MaterialTextView getTextImport() {
        return materialTextView;
    }

    public AppToolBar getToolbar() {
        return appToolBar;
    }

    public MaterialTextView getBodyText() {
        // bodyText and captionText are materialTextView2 and materialTextView3, while
        // materialTextView itself is textImport.
        return materialTextView2;
    }

    public MaterialTextView getCaptionText() {
        return materialTextView3;
    }

    public static MainScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached and added by hand only when attachToParent is true, so a
        // null parent with true throws NullPointerException.
        View root = inflater.inflate(R.layout.main_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the root just inflated, not on parent.
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static MainScreenBinding bind(View rootView) {
        // Order matters here: ids[i] feeds views[i], and views[i] becomes constructor argument i+1
        // after the root. For example, R.id.cardView is index 2 and is cast to CardView as the
        // fourth argument. Adding a view means inserting its id here, a cast below and a
        // constructor parameter, all at the same position.
        int[] ids = {R.id.banner, R.id.btnDraggableSupport, R.id.cardView, R.id.frameCard, R.id.mainCard, R.id.secondCard, R.id.thirdCard, R.id.clSearchView, R.id.layoutImport, R.id.searchViewWrapper, R.id.previewImage, R.id.logoImage, R.id.ivTitleImage1, R.id.ivTitleImage2, R.id.linearLayout, R.id.linearLayout2, R.id.rcvCategory, R.id.linearLayout3, R.id.nativeAdView, R.id.topAdView, R.id.progressBar, R.id.mainList, R.id.rcvCategoryOffline, R.id.searchView, R.id.view, R.id.textImport, R.id.toolbar, R.id.appCompatTextView, R.id.bodyText, R.id.captionText, R.id.appCompatTextView2};
        // The array is sized from ids, so the id list alone sets how many views are looked up.
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Lookups stop at the first missing id, so the error names only that one.
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                // getResourceName turns the int id back into its package:type/name form for the
                // message.
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // Each cast must match the real class of the view at that id; a mismatch throws
        // ClassCastException here, after every lookup has succeeded. The root itself must be a
        // ConstraintLayout.
        return new MainScreenBinding((ConstraintLayout) rootView, (RelativeLayout) views[0], (AppCompatImageView) views[1], (CardView) views[2], (FrameLayout) views[3], (MaterialCardView) views[4], (MaterialCardView) views[5], (MaterialCardView) views[6], (ConstraintLayout) views[7], (ConstraintLayout) views[8], (ConstraintLayout) views[9], (ImageView) views[10], (ImageView) views[11], (AppCompatImageView) views[12], (AppCompatImageView) views[13], (LinearLayout) views[14], (LinearLayout) views[15], (RecyclerView) views[16], (LinearLayout) views[17], (NativeAdView) views[18], (NativeAdView) views[19], (CircularProgressIndicator) views[20], (RecyclerView) views[21], (RecyclerView) views[22], (SearchView) views[23], (View) views[24], (MaterialTextView) views[25], (AppToolBar) views[26], (AppCompatTextView) views[27], (MaterialTextView) views[28], (MaterialTextView) views[29], (AppCompatTextView) views[30]);
    }

    /** The category download's panel under the toolbar and its progress text. */
    public View getLlDownloadInfo() {
        // The result is not cached: each call searches the tree from the root and returns null if
        // no view has this id, since bind never checks it.
        return constraintLayout.findViewById(R.id.llDownloadInfo);
    }

    /**
     * findViewById's generic result is cast to TextView on return, and a view of another class
     * throws ClassCastException.
     */
    public TextView getSubtitleText() {
        return constraintLayout.findViewById(R.id.subtitleText);
    }

    /** The no-sketches panel under the search results, its text and its web search button. */
    public View getClNoSketchesFound() {
        // Uses the same per-call search and returns null when the view is absent.
        return constraintLayout.findViewById(R.id.clNoSketchesFound);
    }

    /**
     * Casts to TextView, as getSubtitleText does.
     */
    public TextView getCounterText() {
        return constraintLayout.findViewById(R.id.counterText);
    }

    /**
     * Returned as a plain View, so any view with this id fits the type.
     */
    public View getBtnSearchOnWeb() {
        return constraintLayout.findViewById(R.id.btnSearchOnWeb);
    }

    /** The emoji-mix entry (shown under config_emoji_mix variant vA) and the title above it. */
    public View getLayoutEmojiMerge() {
        // Returns null when the layout has no such view, so callers need a null check before
        // changing its visibility.
        return constraintLayout.findViewById(R.id.layoutEmojiMerge);
    }

    /**
     * titleText is searched for in the whole tree, and if several views share the id, the first
     * match found is returned.
     */
    public TextView getTitleText() {
        return constraintLayout.findViewById(R.id.titleText);
    }
}
