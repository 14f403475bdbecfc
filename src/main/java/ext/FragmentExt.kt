package ext

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.pool.ViewUtils
import base.BaseFragment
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

fun Fragment.logFragmentEvent(eventName: String, params: Map<String, String?>) =
    AppUtils.logFragmentEventDefault(this, eventName, HashMap(params))

fun Fragment.addBackPressCallback(onBack: Runnable) = AppUtils.addBackPressCallback(this, onBack)

/** Collects [flow] into a compiled suspend lambda (a Function2 of the value and its continuation). */
fun Fragment.collectLatestInLifecycle(flow: Flow<Any?>, collector: Function2<*, *, *>) =
    common.collectLatestInFragment(this, flow, collector)

fun Fragment.whenViewReady(block: () -> Any?) = AppUtils.whenViewReady(this, block)

fun BaseFragment<*>.sendFeedbackToSlack(message: String) = AppUtils.sendFeedbackToSlack(this, message)

/** Navigates by [actionId] and takes [popUpTo], this screen, off the back stack. */
fun Fragment.navigate(actionId: Int, args: Bundle?, popUpTo: Int) =
    findNavController().navigate(actionId, args, NavOptions.Builder().setPopUpTo(popUpTo, true).build())

fun TextView.underlineText() = AppUtils.underlineText(this)

fun View.invisible() = ViewUtils.invisible(this)
