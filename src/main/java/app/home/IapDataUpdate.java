/*
 * Coroutine body that applies one IapData to an IapViewModel: invoke builds a copy bound to the
 * same view model and data via create and runs invokeSuspend once. That call hands the data object
 * to ownedPacks, its packs through CollectionsKt.P to packFlow and its time limit to
 * timeLimitFlow, in that order and without suspending.
 */
package app.home;

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapData;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class IapDataUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public final IapViewModel viewModel;
    /**
     * Held so create can rebuild the lambda with the same data for a new continuation.
     */
    public final IapData data;

    public IapDataUpdate(IapViewModel iapViewModel, IapData iapData, Continuation continuation) {
        super(2, continuation);
        this.viewModel = iapViewModel;
        this.data = iapData;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new IapDataUpdate(this.viewModel, this.data, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((IapDataUpdate) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed Result first, so a failure leaves all three flows unchanged.
        ResultKt.throwOnFailure(obj);
        IapViewModel iapViewModel = this.viewModel;
        MutableStateFlow mutableStateFlow = iapViewModel.ownedPacks;
        IapData iapData = this.data;
        mutableStateFlow.j(iapData);
        iapViewModel.packFlow.j(CollectionsKt.P(iapData.getPacksSafe()));
        iapViewModel.timeLimitFlow.j(iapData.getTimeLimitSafe());
        return Unit.INSTANCE;
    }
}
