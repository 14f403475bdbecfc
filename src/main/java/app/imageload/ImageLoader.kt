/*
 * Loads a path-relative image into an ImageView through Glide. The full address is the base of the
 * DomainRegistry entry at domainIndex plus the path, and the request carries that entry's extra
 * headers. A reduced-size thumbnail shows first, the downloaded bytes are disk-cached, and
 * ImageLoadCallback handles the result. Without a network, the placeholder is shown at once and
 * onError receives NO_INTERNET.
 */
package app.imageload

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import app.util5.CommonUtils
import com.bg.common.loadimage.VeltelixDomain
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import domains.DomainRegistry

object ImageLoader {
    /**
     * Bound to the main looper, so tasks posted here, such as ImageLoadCallback's failure task,
     * run on the UI thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    val regex = Regex("(?i)\\.(png|jpe?g|webp)(?=([?#].*)?$)")
    fun loadImage(
        context: Context,
        view: ImageView,
        url: String,
        placeholder: Drawable?,
        onSuccess: ((Drawable) -> Unit)?,
        onError: ((Exception) -> Unit)? = null,
        domainIndex: Int = 0
    ) {
        // An index at or beyond the domain count does nothing: the view keeps its current image
        // and neither callback runs.
        if (domainIndex < DomainRegistry.getInstance().domains.size) {
            val domain = DomainRegistry.getInstance().domains[domainIndex] as VeltelixDomain
            if (!CommonUtils.isNetworkAvailable(context)) {
                view.setImageDrawable(placeholder)
                onError?.invoke(Exception("NO_INTERNET"))
                return
            }
            val headerBuilder = LazyHeaders.Builder()
            domain.listExtraData.forEach { data ->
                headerBuilder.addHeader(data.headerName, data.headerValue)
            }
            // Plain string concatenation, so url must be relative to the domain base, and exactly
            // one side should supply the joining slash.
            val fullUrl = domain.domain + url
            val glideUrl = GlideUrl(fullUrl, headerBuilder.build())
            // Low-resolution request shown while the full image loads
            val thumbnailRequest = Glide.with(context).load(glideUrl).sizeMultiplier(0.2f)
            // DATA caches the original downloaded bytes rather than resized results, so other
            // sizes of the same URL reuse the cached download.
            Glide.with(context)
                .load(glideUrl)
                .thumbnail(thumbnailRequest)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(placeholder)
                .listener(
                    ImageLoadCallback(
                        onError,
                        context,
                        view,
                        url,
                        placeholder,
                        onSuccess,
                        domainIndex
                    )
                ).into(view)
        }
    }
}
