package app.ui2

import app.ads4.AdManager
import android.os.Handler
import androidx.fragment.app.Fragment
import com.veltelix.ads.NativeAdView
import app.pool.ViewUtils

/**
 * Runnable that runs one of several tasks, chosen by [taskId].
 */
class AdTaskRunnable : Runnable {
    val taskId: Int
    val primary: Any?
    val owner: Any?
    val fragment: Any?
    val context: Any?
    val extra: Any?

    constructor(
        adManager: AdManager,
        handler: Handler,
        fragment: Fragment,
        nativeAdView: NativeAdView,
        placement: String,
    ) {
        taskId = 1
        primary = nativeAdView
        owner = adManager
        this.fragment = fragment
        context = handler
        extra = placement
    }

    constructor(
        nativeAdView: NativeAdView,
        adManager: AdManager,
        fragment: Fragment,
        placement: String,
        otherNativeAdView: NativeAdView?,
    ) {
        taskId = 0
        primary = nativeAdView
        owner = adManager
        this.fragment = fragment
        extra = placement
        context = otherNativeAdView
    }

    override fun run() {
        // Each branch casts the fields back to the types its constructor stored. A taskId paired
        // with the wrong field types fails here with ClassCastException.
        when (taskId) {
            0 -> {
                // The view is shown before it is handed to AdManager.
                val nativeAd = primary as NativeAdView
                ViewUtils.show(nativeAd)
                (owner as AdManager).showNativeAd(
                    fragment as Fragment,
                    extra as String,
                    nativeAd,
                    context as NativeAdView?,
                )
            }
            1 -> {
                val nativeAd = primary as NativeAdView
                ViewUtils.show(nativeAd)
                (owner as AdManager).showNativeAdOnHandler(
                    context as Handler,
                    fragment as Fragment,
                    nativeAd,
                    extra as String,
                )
            }
        }
    }
}
