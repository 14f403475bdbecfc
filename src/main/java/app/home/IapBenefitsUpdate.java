/*
 * Coroutine body that applies one IapData to an IapBenefitsViewModel: invoke makes a fresh
 * instance through create, bound to the same view model and data, and runs invokeSuspend once with
 * Unit. That call passes the whole data object to ownedPacks, its benefits to benefitsState and
 * its packs, through CollectionsKt.P, to packFlow, without suspending.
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

public final class IapBenefitsUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public final IapBenefitsViewModel viewModel;
    /**
     * The config data being applied; it is kept so create can pass it on to the copy it builds.
     */
    public final IapData data;

    public IapBenefitsUpdate(IapBenefitsViewModel iapBenefitsViewModel, IapData iapData, Continuation continuation) {
        super(2, continuation);
        this.viewModel = iapBenefitsViewModel;
        this.data = iapData;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new IapBenefitsUpdate(this.viewModel, this.data, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((IapBenefitsUpdate) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result passed in is rethrown before any flow is touched.
        ResultKt.throwOnFailure(obj);
        IapBenefitsViewModel iapBenefitsViewModel = this.viewModel;
        MutableStateFlow mutableStateFlow = iapBenefitsViewModel.ownedPacks;
        IapData iapData = this.data;
        // ownedPacks takes the IapData object itself, not its pack list.
        mutableStateFlow.j(iapData);
        iapBenefitsViewModel.benefitsState.j(iapData.getBenefitsSafe());
        iapBenefitsViewModel.packFlow.j(CollectionsKt.P(iapData.getPacksSafe()));
        return Unit.INSTANCE;
    }
}
