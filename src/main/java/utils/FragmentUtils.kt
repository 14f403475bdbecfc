package utils

import android.view.View
import androidx.fragment.app.Fragment
import app.helpers.AppUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SlideDirection
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SlideType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/*
 * Extension forms of the screen helpers in app.helpers.AppUtils, as the trace screen calls them.
 */

fun Fragment.addBackPressCallback(onBack: () -> Unit) = AppUtils.addBackPressCallback(this, Runnable(onBack))

/** Runs [body] on the main thread in the screen's lifecycle scope. */
fun Fragment.launchInFragment(body: suspend CoroutineScope.() -> Unit): Job =
    AppUtils.launchInFragment(this, Dispatchers.Main, body)

fun Fragment.logClickButton(eventName: String) = AppUtils.logFragmentEventDefault(this, eventName)

/** Shows the interstitial of [placementId], then runs [afterAd]. */
fun Fragment.showInterstitialAd(placementId: String, afterAd: () -> Unit) =
    AppUtils.showInterstitialAd(this, placementId, Runnable(afterAd))

fun slideView(view: View, direction: SlideDirection, type: SlideType, afterAction: (() -> Unit)? = null) =
    AppUtils.slideView(view, direction, type, afterAction?.let { Runnable(it) })
