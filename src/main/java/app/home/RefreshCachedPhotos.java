/*
 * Coroutine body for SketchViewModel that fetches the video file list from its repository and
 * hands it to the i method of messageState. It has no suspension point and finishes with Unit.
 */
package app.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import data.repository.AppConfigRepository;

public final class RefreshCachedPhotos extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SketchViewModel viewModel;

    public RefreshCachedPhotos(SketchViewModel sketchViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = sketchViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RefreshCachedPhotos(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Every invocation makes a new instance for the given continuation, so no state carries
        // over between runs.
        return ((RefreshCachedPhotos) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume value before touching the repository.
        ResultKt.throwOnFailure(obj);
        // The repository field is cast to AppConfigRepository, so another implementation fails
        // here with ClassCastException.
        this.viewModel.messageState.i(((AppConfigRepository) this.viewModel.glideAppRepository).getVideoFiles());
        return Unit.INSTANCE;
    }
}
