package app.home;

import coroutines.Continuation2;
import intrinsics.CoroutineSingletons;
import data.repository.AppConfigRepository;
import results.ResultKt;
import scope.CoroutineScope2;
import suspending.SuspendLambda;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

/**
 * Fills StartupViewModel.categories from the repository's picture files, passed through
 * CollectionsKt.g0. It runs to completion without suspending.
 */
public final class CategoryListLoader extends SuspendLambda implements Function2 {
    public final StartupViewModel viewModel;

    public CategoryListLoader(StartupViewModel startupViewModel, Continuation2 continuation2) {
        super(2, continuation2);
        this.viewModel = startupViewModel;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new CategoryListLoader(this.viewModel, continuation2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((CategoryListLoader) create((CoroutineScope2) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        StartupViewModel startupViewModel = this.viewModel;
        // getPicturesFiles() must return an Iterable; otherwise the cast throws ClassCastException
        // before categories is set.
        startupViewModel.categories.i(CollectionsKt.g0((Iterable) ((AppConfigRepository) startupViewModel.appRepository).getPicturesFiles()));
        return Unit.INSTANCE;
    }
}
