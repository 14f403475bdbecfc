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
 * Coroutine body that copies the repository's emoji mix config into the view model's itemsState.
 * It has no suspension points, so it finishes in a single invokeSuspend call.
 */
public final class MixConfigSyncJob extends SuspendLambda implements Function2 {
    public final EmojiViewModel viewModel;

    public MixConfigSyncJob(EmojiViewModel emojiViewModel, Continuation2 continuation2) {
        super(2, continuation2);
        this.viewModel = emojiViewModel;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new MixConfigSyncJob(this.viewModel, continuation2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance through create, so runs share nothing but the view
        // model.
        return ((MixConfigSyncJob) create((CoroutineScope2) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        EmojiViewModel emojiViewModel = this.viewModel;
        // The repository field is cast to AppConfigRepository; any other type fails here with
        // ClassCastException.
        emojiViewModel.itemsState.j(((AppConfigRepository) emojiViewModel.appRepository).getRalleNorConfig());
        return Unit.INSTANCE;
    }
}
