package app.home;

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelSearchItemKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import data.repository.AppConfigRepository;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Converts the repository's categories with toSearchModelWithCategory and hands the result to
 * PrepareViewModel.messageEvents. With no suspension points, one call completes it.
 */
public final class SearchItemsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PrepareViewModel viewModel;

    public SearchItemsLoader(PrepareViewModel prepareViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = prepareViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SearchItemsLoader(this.viewModel, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SearchItemsLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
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
