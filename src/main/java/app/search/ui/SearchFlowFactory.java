/*
 * Lazily builds a fresh adapter on each invoke. The adapter is wired to SearchCallback objects
 * that carry the fragment and a numeric code. Kind 0 gives the history adapter with two callbacks
 * (codes 1 and 2), kind 1 the trending adapter (code 3), and any other value the URL paging
 * adapter (code 6).
 */
package app.search.ui;

import app.ui.adapter.SearchHistoryAdapter;
import app.ui.adapter.TrendingAdapter;
import app.ui.adapter.UrlPagingAdapter;

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.search.SearchFragment;

import kotlin.jvm.functions.Function0;

// Creates one of the search screen's adapters, chosen by kind.
public final class SearchFlowFactory implements Function0<Object> {
    public final int kind;
    public final SearchFragment fragment;

    @Override
    public final Object invoke() {
        // Any kind other than 0 or 1 falls through to the paging adapter rather than failing.
        switch (this.kind) {
            case 0:
                return new SearchHistoryAdapter(new SearchCallback(this.fragment, 1), new SearchCallback(this.fragment, 2));
            case 1:
                return new TrendingAdapter(new SearchCallback(this.fragment, 3));
            default:
                return new UrlPagingAdapter(new SearchCallback(this.fragment, 6));
        }
    }

    public SearchFlowFactory(SearchFragment searchFragment, int i) {
        this.kind = i;
        this.fragment = searchFragment;
    }
}
