package app.pool

import com.veltelix.ads.NativeAdView
import androidx.fragment.app.Fragment
import app.ads4.AdManager
import app.ads4.FullscreenNativeFragment

/** Runs one of several deferred actions chosen by [kind], using up to four captured values. */
class DeferredTask(
    first: Any?,
    second: Any?,
    third: Any?,
    fourth: Any?,
    kind: Int
) : Runnable {
    @JvmField
    val kind: Int = kind

    @JvmField
    val first: Any? = first

    @JvmField
    val second: Any? = second

    @JvmField
    val third: Any? = third

    @JvmField
    val fourth: Any? = fourth

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Each kind casts the four captured values to fixed types. A value of another type throws
        // ClassCastException.
        when (kind) {
            4 -> {
                val fragment = second as Fragment
                val view = fourth as NativeAdView
                val placement = third as String?
                if (placement != null) {
                    (first as AdManager).showNativeAd(fragment, placement, view, null)
                }
            }

            5 -> {
                val presenter = second as FullscreenNativeFragment
                // The binding must be set here, since a null binding throws NullPointerException.
                val binding = presenter.binding!!
                val nativeAd = binding.nativeAd as NativeAdView
                (first as AdManager).showNativeAd(
                    presenter,
                    adView = nativeAd,
                    backupPlacementKey = third as String?,
                    fallbackPlacementKey = fourth as String? ?: ""
                )
            }
        }
    }
}
