package app.sketch.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.ads.util.AdUtils
import app.helpers.AppUtils
import com.veltelix.ads.NativeAdView
import java.io.File

/*
 * Extension forms of the helpers the sketch screens' handlers call on their fragment.
 */

fun Fragment.logFragmentEventDefault(eventName: String) = AppUtils.logFragmentEventDefault(this, eventName)

fun Fragment.showInterstitialAd(placementId: String, onAdComplete: Runnable) =
    AppUtils.showInterstitialAd(this, placementId, onAdComplete)

/** Pops back to [destinationId]; false when it is not on the back stack. */
fun Fragment.tryPopBackStack(destinationId: Int): Boolean = findNavController().popBackStack(destinationId, false)

/** Navigates to [requestKey], a destination id, with [result] as its arguments once the view is ready. */
fun Fragment.postFragmentResult(requestKey: Int, result: Bundle?) = AppUtils.postFragmentResult(this, requestKey, result)

fun Fragment.getVideosFile(context: Context, name: String): File = AdUtils.getVideosFile(requireActivity(), name)

fun Fragment.getPicturesFile(context: Context, name: String): File = AdUtils.getPicturesFile(context, name)

fun Fragment.hideKeyboard(view: View) {
    val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    manager.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Fragment.showBannerOrNative(
    bannerScreenName: String,
    nativeScreenName: String,
    container: ViewGroup,
    nativeAdView: NativeAdView,
) = AppUtils.loadBannerOrNativeAd(this, bannerScreenName, nativeScreenName, container, nativeAdView)
