package offer

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.CloseType
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.limitedoffer.IapLimitedOfferFragment

/**
 * The limited-offer paywall's back press (kind 1, the one the screen builds): logs the close and
 * leaves the paywall the way its position says.
 */
class OfferActionCallback(
    val fragment: IapLimitedOfferFragment,
    val kind: Int,
) : Runnable {
    override fun run() {
        fragment.logCloseEvent(CloseType.CLICK_BACK)
        fragment.handlePositionAction()
    }
}
