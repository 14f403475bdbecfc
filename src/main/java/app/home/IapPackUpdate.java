package app.home;

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapData;

import coroutines.Continuation2;
import flow.MutableStateFlow;
import intrinsics.CoroutineSingletons;
import results.ResultKt;
import scope.CoroutineScope2;
import suspending.SuspendLambda;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

/**
 * Publishes one IapData snapshot to IapBasicViewModel: ownedPacks gets the object itself, then
 * packFlow gets its packs through CollectionsKt.P.
 */
public final class IapPackUpdate extends SuspendLambda implements Function2 {
    public final IapBasicViewModel viewModel;
    public final IapData data;

    public IapPackUpdate(IapBasicViewModel iapBasicViewModel, IapData iapData, Continuation2 continuation2) {
        super(2, continuation2);
        this.viewModel = iapBasicViewModel;
        this.data = iapData;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        // data is passed on unchanged, so every instance built by create publishes the same
        // snapshot.
        return new IapPackUpdate(this.viewModel, this.data, continuation2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((IapPackUpdate) create((CoroutineScope2) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        IapBasicViewModel iapBasicViewModel = this.viewModel;
        MutableStateFlow mutableStateFlow = iapBasicViewModel.ownedPacks;
        IapData iapData = this.data;
        mutableStateFlow.j(iapData);
        // Packs are published after ownedPacks, so both flows end up describing the same IapData.
        iapBasicViewModel.packFlow.j(CollectionsKt.P(iapData.getPacksSafe()));
        return Unit.INSTANCE;
    }
}
