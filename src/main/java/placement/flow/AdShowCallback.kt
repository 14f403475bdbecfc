package placement.flow

import android.view.View

/**
 * Told how showing a native or banner ad in a container ended: shown (with the view, where there
 * is one), or no ad to show, in which case the container is hidden.
 */
interface AdShowCallback {
    fun onShown(view: View?)

    fun onNoAds()
}
