/*
 * Screens show requests before handing them to the showing logic shared through AdApiBase. A show
 * first checks whether the ad's location is blocked, then whether the banner setting in the
 * current SdkConfig allows showing. Each refusal posts a failure action through uiPoster instead
 * of calling the callback directly.
 */
package app.ads6

import app.mediation2.AdItem
import callbacks.AdCallback
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicReference

class AdShowController(
    adUnitLoader: AdUnitLoader,
    adUnitRenderer: AdUnitRenderer,
    private val uiPoster: AdPreferencesStore,
    private val sdkConfig: AtomicReference<SdkConfig>,
    backgroundExecutor: ScheduledExecutorService,
    adApiCallbackSender: AdErrorFormatter,
    session: AdCacheStore,
    base64Wrapper: Base64Utils,
    eventTracker: MraidBridge
) : AdApiBase(
    adUnitLoader = adUnitLoader,
    adUnitRenderer = adUnitRenderer,
    sdkConfig = sdkConfig,
    backgroundExecutor = backgroundExecutor,
    adApiCallbackSender = adApiCallbackSender,
    session = session,
    base64Wrapper = base64Wrapper,
    eventTracker = eventTracker,
    androidVersion = SupplierFactory
) {
    override fun handleLocation(value: String?) {}

    fun show(ad: AdItem, callback: AdCallback, tag: String?) {
        if (isShowBlocked(ad.location)) {
            val event = CallbackFailureAction(callback, ad, 0)
            uiPoster.post(event)
            // Only the blocked path records a FINISH_FAILURE event; the banner-disabled path just
            // posts its failure.
            trackEvent(EventName.FINISH_FAILURE, AdBlockList.DEFAULT, ad.location)
        } else {
            val mraidConfig = sdkConfig.get()?.bannerConfig
            // A missing config or banner section counts as enabled, so showing goes ahead unless a
            // config explicitly disables it.
            val isBannerEnabled = mraidConfig?.enabled ?: true
            if (!isBannerEnabled) {
                val event = CallbackFailureAction(callback, ad, 1)
                uiPoster.post(event)
            } else {
                showAd(ad.location, ad, callback, tag)
            }
        }
    }

}
