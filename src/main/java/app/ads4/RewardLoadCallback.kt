package app.ads4

import androidx.fragment.app.FragmentActivity

/**
 * Runs when a rewarded ad asked for on demand has finished loading: shows it to [listener];
 * AdManager reports to the listener when none could be loaded.
 */
class RewardLoadCallback(
    val manager: AdManager,
    val activity: FragmentActivity,
    val listener: AdLoadCallback,
    val mode: Int,
) : Runnable {
    override fun run() {
        manager.showRewardAd(activity, listener)
    }
}
