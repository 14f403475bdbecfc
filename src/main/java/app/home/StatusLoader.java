/*
 * Coroutine body that posts the repository's video files to a StartupViewModel's favourites;
 * invoke builds a copy via create and runs invokeSuspend once with Unit, with no suspension.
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

public final class StatusLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Supplies both the repository that is read and the favourites that are written.
     */
    public final StartupViewModel viewModel;

    public StatusLoader(StartupViewModel startupViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = startupViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StatusLoader(this.viewModel, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((StatusLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed Result before anything is read.
        ResultKt.throwOnFailure(obj);
        StartupViewModel startupViewModel = this.viewModel;
        // The repository's return value is posted as it is, without the toList copy that
        // CategoryListLoader makes.
        startupViewModel.favourites.postValue(((AppConfigRepository) startupViewModel.appRepository).getVideoFiles());
        return Unit.INSTANCE;
    }
}
