package extensions

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.helpers.AppUtils
import app.helpers.setDebouncedClickListener
import app.pool.ViewUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SlideDirection
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SlideType
import com.veltelix.ads.NativeAdView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/*
 * Screen helpers: debounced taps, banners and slides.
 */

fun View.setDebouncedClick(onClick: () -> Unit) = setDebouncedClickListener { onClick() }

/** Loads the banner ad of [placementKey] into [container]. */
fun Fragment.loadBanner(container: ViewGroup, placementKey: String) = AppUtils.loadBannerAd(this, container, placementKey)

/** Slides this view out or in on [direction]; [onEnd] runs when it has moved. */
fun View.slide(direction: SlideDirection, type: SlideType, onEnd: (() -> Unit)? = null) =
    AppUtils.slideView(this, direction, type, onEnd?.let { Runnable(it) })

/*
 * Extension forms of the screens' helpers, as the fragments import them from this package: back
 * press, flow collection while the view is started, events, text and visibility.
 */

/** Runs [onBack] instead of the default back press while the screen's view lives. */
fun Fragment.addBackPressCallback(onBack: () -> Unit) {
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = onBack()
    })
}

fun Fragment.handleBackPressed(onBack: () -> Unit) = addBackPressCallback(onBack)

/** Collects [flow] while the screen's view is at least started. */
fun <T> Fragment.collectFlow(flow: Flow<T>, collector: suspend (T) -> Unit) {
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { flow.collect { collector(it) } }
    }
}

/** Like [collectFlow], but a new value cancels the work still running for the previous one. */
fun <T> Fragment.collectLatestInFragment(flow: Flow<T>, collector: suspend (T) -> Unit) {
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { flow.collectLatest { collector(it) } }
    }
}

fun Fragment.logEvent(name: String, params: Map<String, String?>? = null, isSendOnFirebase: Boolean = false) =
    AppUtils.logFirebaseEvent(this, name, params?.let { HashMap(it) }, isSendOnFirebase)

fun Fragment.logFragmentEventDefault(name: String) = AppUtils.logFragmentEventDefault(this, name)

fun Fragment.showNativeAd(view: NativeAdView, adKey: String, fallbackView: NativeAdView?) =
    AppUtils.showNativeAdView(this, view, adKey, fallbackView)

fun TextView.underline() = AppUtils.underlineText(this)

fun View.visible() = ViewUtils.visible(this)

fun View.gone() = ViewUtils.gone(this)

fun View.visibleIf(condition: Boolean) {
    isVisible = condition
}

/** Shows the focus ring where it stands and plays it; it hides after [duration] ms (a second for 0). */
fun animateFocus(view: com.airbnb.lottie.LottieAnimationView, duration: Long) {
    view.visibility = View.VISIBLE
    view.playAnimation()
    view.postDelayed({ view.visibility = View.INVISIBLE }, if (duration > 0) duration else 1000L)
}

/** As [animateFocus], with the lock mark [lock] shown beside the ring for as long. */
fun animateFocusWithLock(view: com.airbnb.lottie.LottieAnimationView, duration: Long, lock: View?) {
    animateFocus(view, duration)
    lock?.visibility = View.VISIBLE
    lock?.postDelayed({ lock.visibility = View.GONE }, if (duration > 0) duration else 1000L)
}
