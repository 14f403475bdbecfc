/*
 * Runs as a coroutine block that pops the fragment it holds off the back stack each time it is
 * invoked with a Unit value. create makes a new instance bound to the same fragment and the given
 * continuation, invoke chains create into invokeSuspend, and invokeSuspend does the navigation
 * without suspending.
 */
package app.ui.category;

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListFavoriteModelFragment;

import app.helpers.AppUtils;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class BackNavigationCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Captured at construction; every copy made by create keeps the same fragment.
     */
    public final ListFavoriteModelFragment $this_observerChanges;

    public BackNavigationCollector(ListFavoriteModelFragment listFavoriteModelFragment, Continuation continuation) {
        super(2, continuation);
        this.$this_observerChanges = listFavoriteModelFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BackNavigationCollector(this.$this_observerChanges, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // The first argument is cast to Unit, so passing any other type fails with
        // ClassCastException before any navigation happens.
        return ((BackNavigationCollector) create((Unit) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result carries a failure, so a failed resumption never reaches
        // the back-stack pop.
        ResultKt.throwOnFailure(obj);
        AppUtils.popBackStackSafely(this.$this_observerChanges);
        return Unit.INSTANCE;
    }
}
