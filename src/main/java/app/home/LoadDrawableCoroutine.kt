package app.home

import android.content.res.Resources
import android.graphics.drawable.Drawable
import app.ui2.DrawableLoader
import kotlinx.coroutines.CoroutineScope

internal class LoadDrawableCoroutine(
    private val resources: Resources,
    private val sourceDrawable: Drawable,
    private val viewModel: PhotoEditorViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        // If loading throws, none of the view model fields below change.
        val drawable = DrawableLoader.load(resources, sourceDrawable)

        // Store the loaded drawable, then refresh the editor state and preview
        viewModel.currentDrawable = drawable
        // Set before updateState so the refreshed state sees the drawable as loaded.
        viewModel.isDrawableLoaded = true
        viewModel.displayDrawable = drawable
        viewModel.updateState()
        viewModel.previewDrawable.value = drawable
        viewModel.updatePreview()
        // Cleared last, after state and preview both reflect the new drawable.
        viewModel.pendingState.value = null
    }
}
