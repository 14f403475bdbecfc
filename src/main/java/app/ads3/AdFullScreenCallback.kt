/*
 * Relays full-screen ad events to one of two targets, chosen by which constructor built it: the
 * app-open manager, or a mediation interstitial listener paired with its adapter. The private
 * constructor stores a kind flag, 0 for app-open and 1 for mediation, and every override branches
 * on that flag.
 */
package app.ads3

import android.app.Activity
import android.util.Log
import analytics.EventLogger
import app.ads4.AdProvider
import com.google.ads.mediation.AbstractAdViewAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.mediation.MediationInterstitialListener

/**
 * For kind 0, adapter holds the possibly null Activity and listener holds the AppOpenManager. For
 * kind 1 they hold the mediation adapter and listener, so each cast depends on kind matching the
 * constructor used.
 */
class AdFullScreenCallback private constructor(
    private val kind: Int,
    private val adapter: Any?,
    private val listener: Any?
) : FullScreenContentCallback() {
    constructor(activity: Activity?, manager: AppOpenManager) : this(0, activity, manager)
    constructor(adapter: AbstractAdViewAdapter, listener: MediationInterstitialListener) : this(1, adapter, listener)

    override fun onAdDismissedFullScreenContent() {
        when (kind) {
            0 -> {
                listener as AppOpenManager
                // The ad and the shared showing flag are cleared before reloading, so shouldShowAd
                // treats the slot as empty. The reload uses the last requested key, if there is
                // one.
                listener.ad = null
                AppOpenManager.isShowingAd = false
                val ad = listener.lastUnitKey
                if (ad != null) listener.requestAds(ad)
                listener.adListener?.onAdDismissed(AdProvider.ADMOB)
            }
            else -> { (listener as MediationInterstitialListener).onAdClosed(adapter as AbstractAdViewAdapter) }
        }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when (kind) {
            // Resetting the shared flag on failure keeps showAdIfAvailable from skipping every
            // later start.
            0 -> { (listener as AppOpenManager).adListener?.onAdFailedToShow(adError.message); AppOpenManager.isShowingAd = false }
            else -> super.onAdFailedToShowFullScreenContent(adError)
        }
    }

    override fun onAdImpression() {
        when (kind) {
            0 -> {
                super.onAdImpression(); val activity = adapter as Activity?
                if (activity != null) { EventLogger.logEvent(activity, "ad_impression_open"); Log.d("TAG::","AdImpression logAdImpression: ${"ad_impression_open"}") }
            }
            else -> super.onAdImpression()
        }
    }

    override fun onAdShowedFullScreenContent() {
        when (kind) {
            // The flag stays true until dismissal or a show failure, and showAdIfAvailable shows
            // nothing while it is set.
            0 -> { AppOpenManager.isShowingAd = true }
            else -> (listener as MediationInterstitialListener).onAdOpened(adapter as AbstractAdViewAdapter)
        }
    }
}
