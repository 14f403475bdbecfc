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
 * Copies the repository's emoji mix config into PrepareViewModel.selectedAlbumState. The same
 * source feeds EmojiViewModel.itemsState in MixConfigSyncJob.
 */
public final class MixConfigLoader extends SuspendLambda implements Function2 {
    public final PrepareViewModel viewModel;

    public MixConfigLoader(PrepareViewModel prepareViewModel, Continuation2 continuation2) {
        super(2, continuation2);
        this.viewModel = prepareViewModel;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new MixConfigLoader(this.viewModel, continuation2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((MixConfigLoader) create((CoroutineScope2) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        PrepareViewModel prepareViewModel = this.viewModel;
        // The repository must be an AppConfigRepository, or the cast throws before the state is
        // touched.
        prepareViewModel.selectedAlbumState.j(((AppConfigRepository) prepareViewModel.appRepository).getRalleNorConfig());
        return Unit.INSTANCE;
    }
}
