/*
 * Coroutine body that applies one IapData to an IapBasicViewModel: invoke makes a copy via create
 * bound to the same view model and data, then runs invokeSuspend once with Unit. That call gives
 * ownedPacks the data object and packFlow the packs through CollectionsKt.P, without suspending.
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

public final class IapPackUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The view model whose ownedPacks and packFlow are written; every copy shares it.
     */
    public final IapBasicViewModel viewModel;
    public final IapData data;

    public IapPackUpdate(IapBasicViewModel iapBasicViewModel, IapData iapData, Continuation continuation) {
        super(2, continuation);
        this.viewModel = iapBasicViewModel;
        this.data = iapData;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new IapPackUpdate(this.viewModel, this.data, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to CoroutineScope and the second to Continuation; arguments
        // of the wrong type throw ClassCastException.
        return ((IapPackUpdate) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        IapBasicViewModel iapBasicViewModel = this.viewModel;
        MutableStateFlow mutableStateFlow = iapBasicViewModel.ownedPacks;
        IapData iapData = this.data;
        // ownedPacks is written before packFlow.
        mutableStateFlow.j(iapData);
        iapBasicViewModel.packFlow.j(CollectionsKt.P(iapData.getPacksSafe()));
        return Unit.INSTANCE;
    }
}
