/*
 * Coroutine body for a StartupViewModel: a caller runs it through invoke, which builds a fresh
 * copy with create and then calls invokeSuspend once with Unit, so the picture list is read and
 * posted in a single step.
 */
package app.home;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import data.repository.AppConfigRepository;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

/**
 * Fills StartupViewModel.categories from the repository's picture files, passed through
 * CollectionsKt.toList. It runs to completion without suspending.
 */
public final class CategoryListLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The view model whose repository is read and whose categories receive the result; every copy
     * that create makes shares it.
     */
    public final StartupViewModel viewModel;

    public CategoryListLoader(StartupViewModel startupViewModel, Continuation continuation) {
        // Arity 2 matches Function2: a scope and a continuation.
        super(2, continuation);
        this.viewModel = startupViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CategoryListLoader(this.viewModel, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((CategoryListLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value is a failed Result; on the normal path obj is Unit.
        ResultKt.throwOnFailure(obj);
        StartupViewModel startupViewModel = this.viewModel;
        startupViewModel.categories.postValue(CollectionsKt.toList((Iterable) ((AppConfigRepository) startupViewModel.appRepository).getPicturesFiles()));
        return Unit.INSTANCE;
    }
}
