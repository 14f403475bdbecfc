package app.ui.category

import app.helpers.AppUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListDevicePhotoFragment

/**
 * The "watch an ad" choice of the device photo sheets (kind 0 from the vA sheet, 1 from the vB
 * sheet): shows a rewarded ad and opens the photo at [path] once the reward is earned.
 */
class DevicePhotoWatchAdsAction(
    private val fragment: ListDevicePhotoFragment,
    private val path: String,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        AppUtils.showRewardAd(fragment, null, Runnable { fragment.openPhoto(path) })
    }
}
