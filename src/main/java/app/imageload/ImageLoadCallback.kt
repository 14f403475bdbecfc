/*
 * Glide listener for ImageLoader requests. On failure it posts a PlaceholderTask to the main
 * thread with the relative url, placeholder and current domain index, then reports the error to
 * onError. It returns true, so Glide does not run the target's own failure handling. On success it
 * passes the drawable to onSuccess and returns false, letting Glide still set it on the ImageView.
 */
package app.imageload

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadCallback(
    val onError: ((Exception) -> Unit)?,
    val context: Context,
    val imageView: ImageView,
    val url: String,
    val placeholder: Drawable?,
    val onSuccess: ((Drawable) -> Unit)?,
    val domainIndex: Int
) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // The task is only queued, so onError below runs before the PlaceholderTask does.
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
        return true
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        val drawable = resource as Drawable
        onSuccess?.invoke(drawable)
        return false
    }

}
