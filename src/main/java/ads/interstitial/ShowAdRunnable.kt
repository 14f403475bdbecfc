package ads.interstitial

import android.os.Handler
import androidx.fragment.app.Fragment
import app.ads.MultiTypeHolder
import com.veltelix.ads.NativeAdView
import kotlin.jvm.internal.Ref

/**
 * Runnable that re-checks the ad cache and, unless the flag is set, shows the
 * native ad item for the tag, or for the placement when the tag is empty.
 */
class ShowAdRunnable(
    private val manager: MultiTypeHolder,
    private val placement: String?,
    private val tag: String,
    private val aliveRef: Ref.BooleanRef,
    private val fragment: Fragment,
    private val handler: Handler,
    private val nativeTL: NativeAdView,
    private val nativeBottom: NativeAdView,
) : Runnable {
    override fun run() {
        // These are the same three cache checks as in AdSlotLambda, and they stop at the first
        // hit.
        if (manager.isCachedFor(configKey = placement) || manager.isCachedFor(configKey = tag) || manager.isCachedFor(manager.quinary as String?)
        ) {
            // The flag is read only after a cache hit. When it is true, nothing is shown.
            if (aliveRef.element) {
                return
            }
            // A non-empty tag wins over placement. Placement "a" with tag "" gives "a"; tag "b"
            // gives "b". A null placement with an empty tag shows nothing.
            var key = placement
            if (tag.length != 0) key = tag
            if (key != null) {
                manager.showNativeWithBackup(
                    fragment, handler, key, nativeTL, nativeBottom, false,
                    tag, null, null, null, null, tag, false
                )
            }
        }
    }
}
