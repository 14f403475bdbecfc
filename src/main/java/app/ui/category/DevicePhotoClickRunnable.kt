/*
 * Click action for the device-photo screen, chosen by index: 0 logs gallery_click_back and leaves
 * through popBackStackSafely, and any other index logs gallery_click_album and opens the album
 * spinner as if it had been tapped.
 */
package app.ui.category

import app.helpers.AppUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListDevicePhotoFragment

internal class DevicePhotoClickRunnable(
    private val fragment: ListDevicePhotoFragment,
    private val index: Int,
) : Runnable {
    override fun run() {
        when (index) {
            0 -> {
                AppUtils.logFragmentEventDefault(fragment, "gallery_click_back")
                fragment.popBackStackSafely()
            }
            else -> {
                AppUtils.logFragmentEventDefault(fragment, "gallery_click_album")
                fragment.binding!!.albumSpinner.performClick()
            }
        }
    }
}
