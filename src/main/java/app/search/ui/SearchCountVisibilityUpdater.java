/*
 * Coroutine step that reacts to an emitted count by showing the fragment's count container when
 * the count is above 3 and hiding it (GONE) otherwise. create copies the fragment into a new
 * instance and unboxes the count. invoke runs invokeSuspend on that instance straight away, and
 * since nothing suspends, the result is always Unit.
 */
package app.search.ui;

import app.ui.binding.SearchBinding;

import android.view.View;

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.search.SearchFragment;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SearchCountVisibilityUpdater extends SuspendLambda implements Function2<Integer, Continuation, Object> {
    public int count;
    public final SearchFragment fragment;

    public SearchCountVisibilityUpdater(SearchFragment searchFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = searchFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SearchCountVisibilityUpdater searchCountVisibilityUpdater = new SearchCountVisibilityUpdater(this.fragment, continuation);
        // Each emission gets its own instance, so the count read in invokeSuspend is the value
        // passed to invoke.
        searchCountVisibilityUpdater.count = ((Number) obj).intValue();
        return searchCountVisibilityUpdater;
    }

    @Override
    public final Object invoke(Integer num, Continuation continuation) {
        return ((SearchCountVisibilityUpdater) create(Integer.valueOf(num.intValue()), continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.count;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        SearchBinding searchBinding = (SearchBinding) this.fragment.get_binding();
        // No binding means the fragment's views are gone, so the update is skipped.
        if (searchBinding == null) {
            return Unit.INSTANCE;
        }
        SearchBinding searchBinding2 = searchBinding;
        View view = searchBinding2 != null ? searchBinding2.countContainer : null;
        if (view != null) {
            // Visibility 0 is VISIBLE and 8 is GONE. A count of 4 shows the container and 3 hides
            // it.
            view.setVisibility(i > 3 ? 0 : 8);
        }
        return Unit.INSTANCE;
    }
}
