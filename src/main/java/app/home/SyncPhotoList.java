package app.home;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

import coroutines.Continuation2;
import intrinsics.CoroutineSingletons;
import suspending.SuspendLambda;
import scope.CoroutineScope2;
import result.ResultKt;
import data.repository.AppConfigRepository;

/**
 * Loads picture files from the repository and publishes them to photoResultState.
 */
public final class SyncPhotoList extends SuspendLambda implements Function2 {
    public final SketchViewModel viewModel;

    public SyncPhotoList(SketchViewModel sketchViewModel, Continuation2 continuation) {
        super(2, continuation);
        this.viewModel = sketchViewModel;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new SyncPhotoList(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((SyncPhotoList) create((CoroutineScope2) obj, (Continuation2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown before the repository is touched.
        ResultKt.throwOnFailure(obj);
        // Nothing here suspends, so the value is published before invokeSuspend returns.
        this.viewModel.photoResultState.i(CollectionsKt.g0((Iterable) ((AppConfigRepository) this.viewModel.glideAppRepository).getPicturesFiles()));
        return Unit.INSTANCE;
    }
}
