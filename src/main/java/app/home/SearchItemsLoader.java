package app.home;

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelSearchItemKt;

import coroutines.Continuation2;
import intrinsics.CoroutineSingletons;
import data.repository.AppConfigRepository;
import results.ResultKt;
import scope.CoroutineScope2;
import suspending.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Converts the repository's categories with toSearchModelWithCategory and hands the result to
 * PrepareViewModel.messageEvents. With no suspension points, one call completes it.
 */
public final class SearchItemsLoader extends SuspendLambda implements Function2 {
    public final PrepareViewModel viewModel;

    public SearchItemsLoader(PrepareViewModel prepareViewModel, Continuation2 continuation2) {
        super(2, continuation2);
        this.viewModel = prepareViewModel;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new SearchItemsLoader(this.viewModel, continuation2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SearchItemsLoader) create((CoroutineScope2) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        PrepareViewModel prepareViewModel = this.viewModel;
        // The repository must be an AppConfigRepository; otherwise the cast throws and
        // messageEvents is left alone.
        prepareViewModel.messageEvents.i(ModelSearchItemKt.toSearchModelWithCategory(((AppConfigRepository) prepareViewModel.appRepository).getCategories()));
        return Unit.INSTANCE;
    }
}
