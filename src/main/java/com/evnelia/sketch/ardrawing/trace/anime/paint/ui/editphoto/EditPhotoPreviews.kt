package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.editphoto

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.home.PhotoEditorViewModel
import app.home.PreviewStylesLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Renders a preview of each sketch style from the picture being edited, off the main thread. */
@Suppress("UNCHECKED_CAST")
fun PhotoEditorViewModel.loadPreviewStyles(context: Context) {
    val drawable = currentDrawable() ?: return
    viewModelScope.launch(
        Dispatchers.Default,
        block = PreviewStylesLoader(drawable, this, context, null) as suspend CoroutineScope.() -> Unit
    )
}
