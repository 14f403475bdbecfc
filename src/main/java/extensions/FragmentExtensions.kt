package extensions

import android.view.View
import android.view.ViewGroup
import app.helpers.AppUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SlideDirection
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SlideType
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import analytics.EventLogger
import app.helpers.setDebouncedClickListener

/*
 * Screen helpers: event logging, the back key and debounced taps.
 */

fun Fragment.logEvent(eventName: String, params: HashMap<String, Any?>? = null) {
    context?.let { EventLogger.logEvent(it, eventName, params) }
}

/** Runs [onBack] on the back key while the screen's view lives. */
fun Fragment.addBackPressCallback(onBack: () -> Unit) {
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { onBack() }
}

fun View.setDebouncedClick(onClick: () -> Unit) = setDebouncedClickListener { onClick() }

/** The same back handling, under the name the lesson screen uses. */
fun Fragment.handleBackPressed(onBack: () -> Unit) = addBackPressCallback(onBack)

/** Loads the banner ad of [placementKey] into [container]. */
fun Fragment.loadBanner(container: ViewGroup, placementKey: String) = AppUtils.loadBannerAd(this, container, placementKey)

/** Slides this view out or in on [direction]; [onEnd] runs when it has moved. */
fun View.slide(direction: SlideDirection, type: SlideType, onEnd: (() -> Unit)? = null) =
    AppUtils.slideView(this, direction, type, onEnd?.let { Runnable(it) })

