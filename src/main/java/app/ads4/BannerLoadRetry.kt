package app.ads4

import ads.config.AdConfigItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import bannerui.BannerLoadCallback
import placement.flow.AdShowCallback

/**
 * The banner load of [NativeAdPresenter.showNativeAd]: a loaded banner is shown in [container]; a
 * failed [config] leaves [configs] and the next unit is tried, down to the backup native.
 */
class BannerLoadRetry(
    private val listener: AdShowCallback?,
    private val activity: FragmentActivity,
    private val configs: ArrayList<AdConfigItem>,
    private val config: AdConfigItem,
    private val presenter: NativeAdPresenter,
    private val placementId: String,
    private val key: String,
    private val container: ViewGroup,
    private val mode: Int,
) : BannerLoadCallback {
    override fun onLoaded(view: View) {
        container.visibility = View.VISIBLE
        listener?.onShown(view)
    }

    override fun onLoadFailed() {
        container.removeAllViews()
        presenter.showNativeAd(activity, placementId, key, ArrayList(configs - config), container, listener)
    }
}
