/*
 * Coroutine body that copies the repository's getRalleNorConfig value into a PrepareViewModel's
 * selected album state; invoke makes a copy via create and runs invokeSuspend once, which never
 * suspends.
 */
package app.home;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import data.repository.AppConfigRepository;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MixConfigLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Supplies both the repository that is read and the state that is written.
     */
    public final PrepareViewModel viewModel;

    public MixConfigLoader(PrepareViewModel prepareViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = prepareViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each continuation gets its own instance bound to the same view model.
        return new MixConfigLoader(this.viewModel, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((MixConfigLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result is rethrown before the repository is read.
        ResultKt.throwOnFailure(obj);
        PrepareViewModel prepareViewModel = this.viewModel;
        // getAppRepository() is cast to AppConfigRepository, so any other implementation throws
        // ClassCastException here.
        prepareViewModel.getSelectedAlbumState().setValue(((AppConfigRepository) prepareViewModel.getAppRepository()).getRalleNorConfig());
        return Unit.INSTANCE;
    }
}
