package app.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import coroutines.Continuation2;
import intrinsics.CoroutineSingletons;
import suspending.SuspendLambda;
import scope.CoroutineScope2;
import result.ResultKt;
import data.repository.AppConfigRepository;

/**
 * Publishes the repository's video files to messageState as returned.
 */
public final class RefreshCachedPhotos extends SuspendLambda implements Function2 {
    public final SketchViewModel viewModel;

    public RefreshCachedPhotos(SketchViewModel sketchViewModel, Continuation2 continuation) {
        super(2, continuation);
        this.viewModel = sketchViewModel;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new RefreshCachedPhotos(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((RefreshCachedPhotos) create((CoroutineScope2) obj, (Continuation2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown before the repository is read.
        ResultKt.throwOnFailure(obj);
        // Nothing here suspends, so the value is set before invokeSuspend returns.
        this.viewModel.messageState.i(((AppConfigRepository) this.viewModel.glideAppRepository).getVideoFiles());
        return Unit.INSTANCE;
    }
}
