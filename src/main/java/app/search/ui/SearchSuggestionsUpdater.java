/*
 * Coroutine step that receives each emitted list, submits it to the fragment's recent adapter (a
 * TrendingAdapter), and hides the suggestions view when the list is empty. Each emission gets a
 * new instance through create, which invoke runs immediately. There is no suspension point, so the
 * result is always Unit.
 */
package app.search.ui;

import app.ui.adapter.TrendingAdapter;

import app.ui.binding.SearchBinding;

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.search.SearchFragment;

import kotlin.ResultKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SearchSuggestionsUpdater extends SuspendLambda implements Function2<List<? extends Object>, Continuation, Object> {
    public Object items;
    public final SearchFragment fragment;

    public SearchSuggestionsUpdater(SearchFragment searchFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = searchFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SearchSuggestionsUpdater searchSuggestionsUpdater = new SearchSuggestionsUpdater(this.fragment, continuation);
        // Held as Object and cast back to a List when invokeSuspend runs.
        searchSuggestionsUpdater.items = obj;
        return searchSuggestionsUpdater;
    }

    @Override
    public final Object invoke(List<? extends Object> list, Continuation continuation) {
        return ((SearchSuggestionsUpdater) create(list, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        List list = (List) this.items;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        SearchBinding searchBinding = (SearchBinding) this.fragment.get_binding();
        // A missing binding means no views, so the list is not submitted either.
        if (searchBinding == null) {
            return Unit.INSTANCE;
        }
        ((TrendingAdapter) this.fragment.getRecentAdapterLazy().getValue()).submitList(list);
        // The binding is fetched again after submitList instead of reusing the first reference.
        SearchBinding searchBinding2 = (SearchBinding) this.fragment.get_binding();
        if (searchBinding2 != null) {
            // An empty list makes suggestionsView GONE (8); otherwise it becomes VISIBLE (0).
            searchBinding2.suggestionsView.setVisibility(list.isEmpty() ? 8 : 0);
        }
        return Unit.INSTANCE;
    }
}
