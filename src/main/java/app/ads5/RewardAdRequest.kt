package app.ads5

import ads.util.AdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd

/**
 * One rewarded unit requested for a placement: the ad once it has loaded, the load in flight, and
 * the network that served it.
 */
class RewardAdRequest(val adUnitId: String?, var placementKey: String) {
    var ad: RewardedAd? = null
    var callback: AdLoadCallback? = null
    var adSource: String? = null
}
