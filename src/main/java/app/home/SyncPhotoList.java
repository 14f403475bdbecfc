/*
 * Coroutine body for SketchViewModel that reads the picture file list from its repository, passes
 * it through CollectionsKt.g0 and hands the result to the i method of photoResultState. It runs
 * straight through and returns Unit.
 */
package app.home;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import data.repository.AppConfigRepository;

public final class SyncPhotoList extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SketchViewModel viewModel;

    public SyncPhotoList(SketchViewModel sketchViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = sketchViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SyncPhotoList(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // A fresh instance is built per call, carrying only the view model.
        return ((SyncPhotoList) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // This runs synchronously inside the coroutine with no suspension point. The repository
        // must be an AppConfigRepository, or the cast throws.
        this.viewModel.photoResultState.i(CollectionsKt.g0((Iterable) ((AppConfigRepository) this.viewModel.glideAppRepository).getPicturesFiles()));
        return Unit.INSTANCE;
    }
}
