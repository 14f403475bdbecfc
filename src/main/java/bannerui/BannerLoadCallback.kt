package bannerui

import android.view.View

/** Hears how one banner load ended: the loaded banner view, or a failure. */
interface BannerLoadCallback {
    fun onLoaded(view: View)

    fun onLoadFailed()
}
