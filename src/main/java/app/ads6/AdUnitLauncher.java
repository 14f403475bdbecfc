/*
 * Coroutine body that turns a list of ad units into one OptionalRenderableLoadJob each, all built
 * with the same context and AdParams. Each job goes to eg.G_2.C together with the receiving scope.
 * create copies the captured values into a fresh instance and stores the scope, and invoke runs
 * create and then invokeSuspend.
 */
package app.ads6;

import android.content.Context;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class AdUnitLauncher extends SuspendLambda implements Function2 {
    public final List adUnits;
    public final Context context;
    public Object coroutineScope;
    public final AdParams adController;

    public AdUnitLauncher(List list, Context context, AdParams adParams, Continuation continuation) {
        super(2, continuation);
        this.adUnits = list;
        this.context = context;
        this.adController = adParams;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        AdUnitLauncher adUnitLauncher = new AdUnitLauncher(this.adUnits, this.context, this.adController, continuation);
        adUnitLauncher.coroutineScope = obj;
        return adUnitLauncher;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((AdUnitLauncher) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, so no jobs are created after an
        // error.
        ResultKt.throwOnFailure(obj);
        CoroutineScope scope = (CoroutineScope) this.coroutineScope;
        // Units are handed over in list order, and an element that is not an AdUnit throws
        // ClassCastException here. The body never suspends and returns Unit once the loop ends.
        for (AdUnit adUnit : (List<AdUnit>) this.adUnits) {
            eg.G_2.C(scope, null, null, new OptionalRenderableLoadJob(null, this.context, this.adController, adUnit), 3);
        }
        return Unit.INSTANCE;
    }
}
