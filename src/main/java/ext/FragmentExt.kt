package ext

import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import app.ads.util.AdUtils
import app.helpers.AppUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.veltelix.ads.NativeAdView
import kotlinx.coroutines.flow.Flow
import java.io.File

/*
 * Extension forms of the result screens' helpers, most of them over app.helpers.AppUtils.
 */

@Suppress("UNCHECKED_CAST")
fun <T> Fragment.collectLatestInFragment(flow: Flow<T>, block: suspend (T) -> Unit) =
    AppUtils.collectLatestInFragment(this, flow) { block(it as T) }

fun Fragment.logFragmentEvent(eventName: String) = AppUtils.logFragmentEventDefault(this, eventName)

fun Fragment.showNativeAd(view: NativeAdView, adKey: String, fallbackView: NativeAdView?) =
    AppUtils.showNativeAdView(this, view, adKey, fallbackView)

private fun mediaFile(path: String) = File(Uri.parse(path).path ?: path)

/** Copies the sketch result at [path] into the device's pictures. */
fun Fragment.saveMediaToGallery(path: String) = AdUtils.saveImageToGallery(mediaFile(path))

/** Opens the share sheet for the picture or video at [path]. */
fun Fragment.shareMedia(path: String, isVideo: Boolean) {
    val context = context ?: return
    val uri = FileProvider.getUriForFile(context, getString(R.string.authorities), mediaFile(path))
    val intent = Intent(Intent.ACTION_SEND)
        .setType(if (isVideo) "video/*" else "image/*")
        .putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    startActivity(Intent.createChooser(intent, null))
}
