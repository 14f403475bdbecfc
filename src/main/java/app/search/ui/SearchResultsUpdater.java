/*
 * Coroutine step that receives each emitted list, submits it to the fragment's suggestion adapter
 * (a SearchHistoryAdapter), and hides the results view when the list is empty. A new instance is
 * created per emission through create and run at once by invoke. It never suspends, so it always
 * returns Unit.
 */
package app.search.ui;

import app.ui.adapter.SearchHistoryAdapter;

import app.ui.binding.SearchBinding;

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.search.SearchFragment;

import kotlin.ResultKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SearchResultsUpdater extends SuspendLambda implements Function2<List<? extends Object>, Continuation, Object> {
    public Object items;
    public final SearchFragment fragment;

    public SearchResultsUpdater(SearchFragment searchFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = searchFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SearchResultsUpdater searchResultsUpdater = new SearchResultsUpdater(this.fragment, continuation);
        // Kept as Object until invokeSuspend casts it back to a List.
        searchResultsUpdater.items = obj;
        return searchResultsUpdater;
    }

    @Override
    public final Object invoke(List<? extends Object> list, Continuation continuation) {
        return ((SearchResultsUpdater) create(list, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        List list = (List) this.items;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        SearchBinding searchBinding = (SearchBinding) this.fragment.get_binding();
        // Without a binding, neither the adapter nor the view is touched.
        if (searchBinding == null) {
            return Unit.INSTANCE;
        }
        ((SearchHistoryAdapter) this.fragment.getSuggestionAdapterLazy().getValue()).submitList(list);
        // The binding is read again after submitList rather than reusing the earlier reference.
        SearchBinding searchBinding2 = (SearchBinding) this.fragment.get_binding();
        if (searchBinding2 != null) {
            // An empty list makes resultsView GONE (8); any item makes it VISIBLE (0).
            searchBinding2.resultsView.setVisibility(list.isEmpty() ? 8 : 0);
        }
        return Unit.INSTANCE;
    }
}
