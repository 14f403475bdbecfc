/*
 * Inflates or wraps the search layout, binding twelve views up front and looking up seven more
 * each time a getter runs. bind requires the twelve ids (the toolbar, the search card and field,
 * the recent, suggestion and result lists with their containers, and the count toggle) and fails
 * on the first one missing. The getters call rootView.findViewById on every call and are not
 * checked at bind time, so they return null when the layout lacks that id. getRvSearchResults
 * returns the same list as rvResults.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.component.AppToolBar;
import com.google.android.material.card.MaterialCardView;
import com.veltelix.ads.NativeAdView;
import views.ViewFinder;

/** Binding for layout search: the views its screen reads. */
public final class SearchBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppToolBar toolBar;
    public final MaterialCardView cardSearch;
    public final LinearLayout layoutTop;
    public final SearchView searchView;
    public final RecyclerView rvRecent;
    public final LinearLayout suggestionsView;
    public final RecyclerView rvSuggestions;
    public final LinearLayout resultsView;
    public final LinearLayout countContainer;
    public final TextView toggleText;
    public final AppCompatImageView toggleIcon;
    public final RecyclerView rvResults;

    public SearchBinding(ConstraintLayout rootView, AppToolBar toolBar, MaterialCardView cardSearch, LinearLayout layoutTop, SearchView searchView, RecyclerView rvRecent, LinearLayout suggestionsView, RecyclerView rvSuggestions, LinearLayout resultsView, LinearLayout countContainer, TextView toggleText, AppCompatImageView toggleIcon, RecyclerView rvResults) {
        this.rootView = rootView;
        this.toolBar = toolBar;
        this.cardSearch = cardSearch;
        this.layoutTop = layoutTop;
        this.searchView = searchView;
        this.rvRecent = rvRecent;
        this.suggestionsView = suggestionsView;
        this.rvSuggestions = rvSuggestions;
        this.resultsView = resultsView;
        this.countContainer = countContainer;
        this.toggleText = toggleText;
        this.toggleIcon = toggleIcon;
        this.rvResults = rvResults;
    }

    /** The search results, under the name the state collector uses. */
    public RecyclerView getRvSearchResults() {
        // The same object as the rvResults field, with no extra lookup.
        return rvResults;
    }

    /** The start page: recent searches, suggestions and history. */
    public View getScrollView() {
        // Not cached: each call searches the tree from rootView again and yields null if the
        // layout has no scrollView.
        return rootView.findViewById(R.id.scrollView);
    }

    public View getLayoutNoResults() {
        return rootView.findViewById(R.id.layoutNoResults);
    }

    public View getProgressBarSearch() {
        return rootView.findViewById(R.id.progressBarSearch);
    }

    public View getBtnSearchOnWeb() {
        return rootView.findViewById(R.id.btnSearchOnWeb);
    }

    public View getLlAds() {
        return rootView.findViewById(R.id.llAds);
    }

    public NativeAdView getNativeAdViewCL() {
        // The findViewById result is cast to NativeAdView on return, so a view of another class
        // under this id throws ClassCastException.
        return rootView.findViewById(R.id.nativeAdViewCL);
    }

    public NativeAdView getFallbackNativeAdView() {
        return rootView.findViewById(R.id.fallbackNativeAdView);
    }

    @Override
    public ConstraintLayout getRoot() {
        // Always a ConstraintLayout, because bind casts the root; a root of another class never
        // yields a binding.
        return rootView;
    }

    public static SearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the addView below, which runs only when the flag is true and then
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static SearchBinding bind(View rootView) {
        int[] ids = {R.id.toolBar, R.id.cardSearch, R.id.layoutTop, R.id.searchView, R.id.rvRecent, R.id.suggestionsView, R.id.rvSuggestions, R.id.resultsView, R.id.countContainer, R.id.toggleText, R.id.toggleIcon, R.id.rvResults};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The twelve casts follow the id order. The three RecyclerViews come from views[4],
        // views[6] and views[11], and a class mismatch at any position throws ClassCastException.
        return new SearchBinding((ConstraintLayout) rootView, (AppToolBar) views[0], (MaterialCardView) views[1], (LinearLayout) views[2], (SearchView) views[3], (RecyclerView) views[4], (LinearLayout) views[5], (RecyclerView) views[6], (LinearLayout) views[7], (LinearLayout) views[8], (TextView) views[9], (AppCompatImageView) views[10], (RecyclerView) views[11]);
    }
}
