/*
 * Wraps either a rewarded or an interstitial ad behind one fullscreen base class, and the
 * constructor used picks the variant. Each constructor stores a type code, a callback that matches
 * the format and a display listener. load and show branch on that code and cast api, ad and
 * callback back to the concrete types that constructor supplied. show checks in order whether
 * showing is blocked for the ad's location and whether the API is initialized, and only then asks
 * the API to show. Failures are posted through the API's uiPost instead of being delivered to the
 * callback directly.
 */
package app.ads6

import app.listeners.AdCallback
import app.listeners.InternalAdCallback
import app.listeners.InterstitialCallback
import app.listeners.RewardedCallback
import app.mediation2.AdRequest2
import app.mediation2.InterstitialAd
import app.values.BoundAction

internal class FullscreenAdPresenter : FullscreenAdBase {
    /**
     * 0 from the rewarded constructor and 1 from the interstitial one. Only the constructors set
     * it, which keeps the casts in load and show matched to the real types of api, ad and
     * adCallback.
     */
    private val type: Int
    private val adCallback: InternalAdCallback
    private val rewardListener: FullscreenDisplayListener

    constructor(api: RewardedApi, callback: RewardedCallback, rewarded: AdRequest2, dependencyContainer: DependencyContainer) : super(
        ad = rewarded,
        api = api,
        callback = callback,
        dependencyContainer = dependencyContainer,
        adFormat = AdFormat(AdType.REWARDED),
    ) {
        type = 0
        adCallback = AdSession3(this)
        // The reward action is bound to this presenter. The interstitial constructor uses a shared
        // SupplierFactory value instead.
        val onReward = BoundAction(this, 28)
        rewardListener = FullscreenDisplayListener(this, callback, onReward)
    }

    constructor(api: InterstitialApi, callback: InterstitialCallback, interstitial: InterstitialAd, dependencyContainer: DependencyContainer) : super(
        ad = interstitial,
        api = api,
        callback = callback,
        dependencyContainer = dependencyContainer,
        adFormat = AdFormat(AdType.INTERSTITIAL),
    ) {
        type = 1
        adCallback = ForwardingEventListener(this)
        val onReward = SupplierFactory.interstitialReward
        rewardListener = FullscreenDisplayListener(this, callback, onReward)
    }

    override fun getRewardListener(): DisplayListener = rewardListener
    override fun getAdCallback(): AdCallback = adCallback

    override fun load(bidResponse: String?) {
        when (type) {
            // Any code other than 0 takes the interstitial branch.
            0 -> (api as RewardedApi).load(ad as AdRequest2, adCallback as AdSession3, bidResponse)
            else -> (api as InterstitialApi).load(ad as InterstitialAd, adCallback as ForwardingEventListener, bidResponse)
        }
    }

    // Shows the ad, or posts a failure to the callback when showing is not possible.
    override fun show(): Any? {
        when (type) {
            0 -> {
                val rewardedApi = api as RewardedApi
                val rewarded = ad as AdRequest2
                val callback = adCallback as AdSession3
                val showBlocked = rewardedApi.isShowBlocked(rewarded.location)
                val uiPost = rewardedApi.uiPost
                if (showBlocked) {
                    // A blocked show posts failure code 0 and also tracks a rejected finish. The
                    // uninitialized case posts code 1 and tracks nothing.
                    uiPost.post(RewardedShowFailure(callback, rewarded, 0))
                    rewardedApi.trackEvent(EventState.FINISH_FAILURE, RewardedShowError.SHOW_REJECTED, rewarded.location)
                } else if (!rewardedApi.isInitialized()) {
                    uiPost.post(RewardedShowFailure(callback, rewarded, 1))
                } else {
                    rewardedApi.show(rewarded, callback)
                }
            }
            else -> {
                val interstitialApi = api as InterstitialApi
                val interstitial = ad as InterstitialAd
                val callback = adCallback as ForwardingEventListener
                val showBlocked = interstitialApi.isShowBlocked(interstitial.location)
                val uiPost = interstitialApi.uiPost
                if (showBlocked) {
                    uiPost.post(InterstitialShowFailure(callback, interstitial, 0))
                    interstitialApi.trackEvent(EventState.FINISH_FAILURE, InterstitialShowError.SHOW_REJECTED, interstitial.location)
                } else if (!interstitialApi.isInitialized()) {
                    uiPost.post(InterstitialShowFailure(callback, interstitial, 1))
                } else {
                    interstitialApi.show(interstitial, callback)
                }
            }
        }
        // Always returns null, whichever branch ran.
        return null
    }
}
