/*
 * Coroutine body that applies one IapData to an IapOnePackNoAdViewModel: invoke creates a fresh
 * copy with the same view model and data and runs invokeSuspend once with Unit. That call hands
 * the data object to ownedPacks and its packs, through CollectionsKt.P, to packFlow, with no
 * suspension.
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

public final class IapOnePackUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public final IapOnePackNoAdViewModel viewModel;
    /**
     * The config data to apply; it is passed unchanged to each copy that create makes.
     */
    public final IapData data;

    public IapOnePackUpdate(IapOnePackNoAdViewModel iapOnePackNoAdViewModel, IapData iapData, Continuation continuation) {
        super(2, continuation);
        this.viewModel = iapOnePackNoAdViewModel;
        this.data = iapData;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance per continuation; the old instance's fields are only read.
        return new IapOnePackUpdate(this.viewModel, this.data, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((IapOnePackUpdate) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result is rethrown here, before either flow is touched.
        ResultKt.throwOnFailure(obj);
        IapOnePackNoAdViewModel iapOnePackNoAdViewModel = this.viewModel;
        MutableStateFlow mutableStateFlow = iapOnePackNoAdViewModel.ownedPacks;
        IapData iapData = this.data;
        mutableStateFlow.j(iapData);
        iapOnePackNoAdViewModel.packFlow.j(CollectionsKt.P(iapData.getPacksSafe()));
        return Unit.INSTANCE;
    }
}
