package app.imageload

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView

/**
 * Posted when a load fails: loads the same url again from the next domain of the registry. Past
 * the last domain nothing is started, and the view keeps its placeholder.
 */
class PlaceholderTask(
    val context: Context,
    val imageView: ImageView,
    val url: String,
    val placeholder: Drawable?,
    val onSuccess: ((Drawable) -> Unit)?,
    val domainIndex: Int
) : Runnable {
    override fun run() {
        ImageLoader.loadImage(context, imageView, url, placeholder, onSuccess, null, domainIndex + 1)
    }
}
