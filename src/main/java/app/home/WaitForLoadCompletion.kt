/*
 * Starts the view model's refresh job and a RefreshCachedPhotos coroutine side by side, in the
 * view model's scope on IO. It waits for both through CoroutineLauncher.joinAll, and only then
 * calls loadingState.k(true).
 */
package app.home

import androidx.lifecycle.i0_2
import coroutines.CoroutineLauncher
import coroutines.Dispatchers
import coroutines.ExceptionHandlerKey
import handlers.IndexedExceptionHandler

suspend fun WaitForLoadCompletion(sketchViewModel: SketchViewModel) {
    val removeFailedSketchesCoroutine = sketchViewModel.refresh()
    val refreshCachedPhotosCoroutine =
        CoroutineLauncher.launch(
            i0_2.l(sketchViewModel),
            Dispatchers.IO + IndexedExceptionHandler(ExceptionHandlerKey, 14),
            block = RefreshCachedPhotos(sketchViewModel)
        )
    val list =
        listOf(
            removeFailedSketchesCoroutine,
            refreshCachedPhotosCoroutine
        )
    CoroutineLauncher.joinAll(list)
    sketchViewModel.loadingState.k(true)
}
