package app.imageload

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import engine.LoadFailedException
import request.ImageLoadListener
import source.DataSource
import target.DataTarget

class ImageLoadCallback(
    val onError: ((Exception) -> Unit)?,
    val context: Context,
    val imageView: ImageView,
    val url: String,
    val placeholder: Drawable,
    val onSuccess: ((Drawable) -> Unit)?,
    val domainIndex: Int
) : ImageLoadListener {
    override fun onLoadFailed(
        e: LoadFailedException?,
        target: DataTarget
    ): Boolean {
        // Posted to the main looper so the task runs on the UI thread, whichever thread reports
        // the failure.
        ImageLoader.mainHandler.post(
            PlaceholderTask(
                context,
                imageView,
                url,
                placeholder,
                onSuccess,
                domainIndex
            )
        )
        onError?.invoke(e ?: Exception("UNKNOWN")) // fallback if exception == null
        // Returning true marks the failure as handled here, so the loader skips its own error
        // handling for the target.
        return true
    }

    override fun onResourceReady(
        resource: Any,
        model: Any,
        target: DataTarget?,
        dataSource: DataSource
    ): Boolean {
        // Throws ClassCastException if the resource is not a Drawable.
        val drawable = resource as Drawable
        onSuccess?.invoke(drawable)
        // Returning false lets the loader set the drawable on the target itself.
        return false
    }

}
