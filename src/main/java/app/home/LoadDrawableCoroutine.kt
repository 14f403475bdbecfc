/*
 * Loads a drawable through drawableFromResources and hands it to the photo editor's view model as
 * both the selected and the preview image, as a suspend block that a coroutine launch can run
 * directly.
 */
package app.home

import android.content.res.Resources
import android.graphics.drawable.Drawable
import app.sketch.ui.drawableFromResources
import kotlinx.coroutines.CoroutineScope

internal class LoadDrawableCoroutine(
    private val resources: Resources,
    private val sourceDrawable: Drawable,
    private val viewModel: PhotoEditorViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        val drawable = drawableFromResources(resources, sourceDrawable)

        // Store the loaded drawable, then refresh the editor state and preview
        viewModel.selectedDrawable = drawable
        viewModel.showPreview = true
        viewModel.previewDrawable = drawable
        viewModel.resetPreview()
        viewModel.drawableState.postValue(drawable)
        viewModel.publishPreview()
        // Posting null comes last, so the loading message clears only after the drawable and
        // preview have been published.
        viewModel.loadingMessageState.postValue(null)
    }
}
