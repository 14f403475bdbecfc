/*
 * Takes a url string, hides the result image and loads the url into it. fragment.mode decides
 * whether Glide is called directly or loadEndpointImage is used. A null url does nothing, and an
 * empty one only shows a toast.
 */
package app.rallenor.ui

import android.graphics.drawable.Drawable
import android.widget.Toast
import databinding.EmojiMixResultBinding
import app.ui2.ImageLoadCallback
import app.util.loadEndpointImage
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.rallenor.RalleNorResultFragment

// Shows the result image for the received url
internal class RalleNorResultLoader(private val fragment: RalleNorResultFragment) : suspend (String?) -> Unit {

    override suspend fun invoke(url: String?) {
        if (url != null) {
            if (url.length > 0) {
                val b = fragment.binding as EmojiMixResultBinding
                // The image starts hidden. On the non-mode-2 path, case 0 of
                // RalleNorResultClickHandler fades it in once loaded.
                b.resultImage.alpha = 0f
                // Only mode 2 takes the direct Glide path, with a thumbnail request at size
                // multiplier 0.1 and an ImageLoadCallback that wraps CategoryClickAction(fragment,
                // 1). Every other mode uses loadEndpointImage.
                if (fragment.mode == 2) {
                    val listener = CategoryClickAction(fragment, 1)
                    val thumbnail: RequestBuilder<Drawable> = Glide.with(b.resultImage).asDrawable().sizeMultiplier(0.1f)
                    Glide.with(b.resultImage).load(url).fitCenter().listener(ImageLoadCallback(null, listener, 1)).thumbnail(thumbnail).into(b.resultImage)
                } else {
                    b.resultImage.loadEndpointImage(url, RalleNorResultClickHandler(fragment, 0))
                }
            } else {
                // This branch is reached only for a length of 0. The duration argument 0 equals
                // Toast.LENGTH_SHORT.
                Toast.makeText(fragment.requireContext(), "This emoji combination is not available", 0).show()
            }
        }
    }
}
