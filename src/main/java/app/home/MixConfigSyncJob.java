/*
 * Runs through invoke, which builds a fresh instance with create for the given continuation and
 * calls invokeSuspend once with Unit.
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

/**
 * Coroutine body that copies the repository's emoji mix config into the view model's _emojiResults.
 * It has no suspension points, so it finishes in a single invokeSuspend call.
 */
public final class MixConfigSyncJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Source of both appRepository and _emojiResults; every copy that create makes shares it.
     */
    public final EmojiViewModel viewModel;

    public MixConfigSyncJob(EmojiViewModel emojiViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = emojiViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MixConfigSyncJob(this.viewModel, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Casts the first argument to CoroutineScope and the second to Continuation before
        // building the copy.
        return ((MixConfigSyncJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result is rethrown before the view model is touched.
        ResultKt.throwOnFailure(obj);
        EmojiViewModel emojiViewModel = this.viewModel;
        // appRepository is cast to AppConfigRepository, so any other implementation throws
        // ClassCastException; the config goes to _emojiResults unchanged.
        emojiViewModel._emojiResults.setValue(((AppConfigRepository) emojiViewModel.appRepository).getRalleNorConfig());
        return Unit.INSTANCE;
    }
}
