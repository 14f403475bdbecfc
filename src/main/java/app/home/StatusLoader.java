package app.home;

import coroutines.Continuation2;
import intrinsics.CoroutineSingletons;
import data.repository.AppConfigRepository;
import results.ResultKt;
import scope.CoroutineScope2;
import suspending.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Fills StartupViewModel.favourites with the repository's video files. The body has no suspension
 * points and finishes in one call.
 */
public final class StatusLoader extends SuspendLambda implements Function2 {
    public final StartupViewModel viewModel;

    public StatusLoader(StartupViewModel startupViewModel, Continuation2 continuation2) {
        super(2, continuation2);
        this.viewModel = startupViewModel;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new StatusLoader(this.viewModel, continuation2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((StatusLoader) create((CoroutineScope2) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        StartupViewModel startupViewModel = this.viewModel;
        // The list is passed as returned, with no CollectionsKt call, unlike CategoryListLoader.
        startupViewModel.favourites.i(((AppConfigRepository) startupViewModel.appRepository).getVideoFiles());
        return Unit.INSTANCE;
    }
}
