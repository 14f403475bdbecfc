package placement.flow

import adcallback.AdLoadCallback
import android.content.Context
import app.ui4.MultiHolder
import com.veltelix.ads.NativeAdView

/**
 * A native ad of one network for a placement: loads itself, binds into a [NativeAdView], and
 * keeps the holder that shows it.
 */
interface NativeAdListener2 {
    fun setListener(listener: MultiHolder)

    fun bindAd(view: NativeAdView, screen: String?, position: String?)

    fun loadAd(context: Context, callback: AdLoadCallback, adCacheTime: Int?): NativeAdListener2
}
