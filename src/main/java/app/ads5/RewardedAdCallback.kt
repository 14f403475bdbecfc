/*
 * Full-screen callbacks for a shown rewarded ad log an impression event. They report clicks and
 * dismissal to the tracking manager, along with the milliseconds elapsed since startTime, and pass
 * show failures to the reward state. On dismissal they ask the state's owner to load a new
 * rewarded ad when none is ready.
 */
package app.ads5

import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.ads4.RewardCallback
import analytics.EventLogger
import com.veltelix.ads.ads.databucket.FenviRenTrackingManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class RewardedAdCallback(
    val activity: FragmentActivity,
    val adState: RewardCallback,
    val rewardedOwner: RewardAdRequest,
    val startTime: Long,
) : FullScreenContentCallback() {

    override fun onAdImpression() {
        super.onAdImpression()
        EventLogger.logEvent(activity,
            "ad_impression_rewarded")
        Log.d("TAG::", "AdImpression logAdImpression: ad_impression_rewarded")
    }

    override fun onAdClicked() {
        super.onAdClicked()
        // The tracked unit and source come from the request holder; a null adSource is sent as an
        // empty string.
        FenviRenTrackingManager.trackAdClick(
            System.currentTimeMillis() - startTime,
            activity, "reward", "admob", "admob", rewardedOwner.adUnitId, rewardedOwner.adSource
                ?: "", "reward")
    }

    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        val rewardedAdManager = adState.owner
        // Preload the next rewarded ad if none is ready.
        if (!rewardedAdManager.isRewardReady()) {
            rewardedAdManager.loadRewardAd(adState.activity, "reward", null)
        }
        FenviRenTrackingManager.trackAdComplete(
            System.currentTimeMillis() - startTime,
            activity, "reward", "admob", "admob", rewardedOwner.adUnitId, rewardedOwner.adSource
                ?: "", "quit"
        )
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        val msg = adError.message
        // A failure is forwarded only if the state has not started, so an ad that already began
        // showing does not also report failure.
        if (!adState.started) {
            adState.onFailed(msg)
        }
    }
}
