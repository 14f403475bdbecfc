package reward

import androidx.fragment.app.FragmentActivity
import app.ads4.AdLoadCallback
import app.ads5.BlockFunction
import app.ads5.RewardAdRequest
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import placement.flow.PlacementType

/**
 * Grants the reward of a rewarded ad that [app.ads4.AdManager.showRewardAd] shows: the earned
 * reward starts [callback] once.
 */
class RewardEarnedListener(
    val callback: AdLoadCallback,
    val activity: FragmentActivity,
    val holder: RewardAdRequest,
    val startTime: Long,
    val kind: Int,
) : OnUserEarnedRewardListener {

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        callback.startOnce(PlacementType, BlockFunction {})
    }
}
