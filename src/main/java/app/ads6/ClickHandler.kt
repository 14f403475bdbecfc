/*
 * Runs the click flow of a displayed ad and reports its outcome. onFlag picks a target URL: the
 * creative URL when the config prefers it and it is non-blank, otherwise the ad unit link, and an
 * openable deep link overrides both. clickInFlight lets only one click through until onStop clears
 * it. notifyImpressionClick signals the Open Measurement session, opens the URL and reports either
 * a StateCallback error or a ValueCallback success to the impression callback. onSize sends a
 * click request carrying retargetReinstall from onFlag, and onSuccess uses clickTracked to decide
 * whether to close the ad.
 */
package app.ads6

import app.ads.error2.AdBlockList
import callbacks.StateCallback
import callbacks.ValueCallback
import com.iab.omid.library.chartboost.adsession.media.InteractionType
import common.AdLoadCallbackFactory
import endpoint.Endpoint
import listeners.ClickListener
import util.UrlUtils

internal class ClickHandler(
    val adUnit: AdUnit,
    val urlResolver: UrlResolver,
    val intentResolver: ExternalUrlOpener,
    val clickRequest: AdLoadCallbackFactory,
    val clickTracking: ClickTracking,
    val mediaType: MediaType,
    val impressionCallback: ImpressionCallback,
    val openMeasurementImpressionCallback: OpenMeasurementTracker,
    val adUnitRendererImpressionCallback: ImpressionCallback,
) : TrackListener, LogSink {

    /**
     * Read once at construction; preferCreativeUrl is checked on every onFlag.
     */
    val sdkConfig: SdkConfig = ServiceLocator.instance.sdkComponent().sdkConfig().get()

    // region state
    var clickInFlight = false
    /**
     * Null until a displayed onFlag; then it records whether the deep link could be opened. The
     * click request only includes it once it is non-null.
     */
    var retargetReinstall: Boolean? = null

    /**
     * Overwritten by any non-null flag from onFlag or notifyImpressionClick. It decides whether
     * onSuccess closes the ad.
     */
    var clickTracked = false

    // endregion
    override fun onFlag(urlFromCreative: String, trackClick: Boolean?, impressionState: ImpressionState): Boolean {
        // Stored before the state check, so even a rejected click updates what onSuccess will see.
        trackClick?.let { clickTracked = it }
        if (impressionState != ImpressionState.DISPLAYED) return false

        val appStoreUrl = adUnit.link
        // For example, with preferCreativeUrl true and urlFromCreative " ", the blank string fails
        // the check and adUnit.link is used.
        val useCreativeUrl = sdkConfig.preferCreativeUrl && urlFromCreative.isNotBlank()
        var resolvedClickUrl = if (useCreativeUrl) urlFromCreative else appStoreUrl

        // A deep link that can be opened replaces the click URL
        val deeplinkUrl = adUnit.deepLink
        val deeplinkUrlAvailable = intentResolver.canOpenUrl(deeplinkUrl)
        if (deeplinkUrlAvailable) {
            resolvedClickUrl = deeplinkUrl
        }
        // Set before the in-flight guard, so a click rejected as a duplicate still refreshes this
        // value.
        retargetReinstall = deeplinkUrlAvailable

        // A second click returns false here until onStop resets the guard.
        if (clickInFlight) return false
        clickInFlight = true

        val impression = impressionCallback.impression
        notifyImpressionClick(resolvedClickUrl, clickTracked)

        return true
    }

    override fun onTrack(url: String?, error: AdBlockList) {
        adUnitRendererImpressionCallback.onClickFailure(adUnit.impressionId, error, url)
    }

    /**
     * Goes straight to notifyImpressionClick, bypassing the displayed-state and in-flight checks
     * in onFlag.
     */
    override fun onUpdated(cbUrl: CallbackUrl) {
        notifyImpressionClick(
            url = cbUrl.url,
            networkTracking = cbUrl.trackClick,
        )
    }

    override fun onSuccess() {
        adUnitRendererImpressionCallback.onClickSuccess(adUnit.impressionId)
        if (clickTracked) {
            val callback = impressionCallback
            // Banners and ads that are not in the DISPLAYED state stay open after a successful
            // click.
            if (callback.impression?.state == ImpressionState.DISPLAYED && callback.adType != AdType.Banner) {
                callback.adUnitManager.close()
            }
        }
    }

    override fun onStop() { clickInFlight = false }

    override fun onFailed(cbUrl: CallbackUrl) {
        // Reports LOAD_NOT_FINISHED for the callback URL after marking the impression as
        // interacted with.
        val callback = StateCallback(cbUrl.url, AdBlockList.LOAD_NOT_FINISHED, this, 9)
        impressionCallback?.let {
            it.impression?.onInteraction()
            callback.invoke(it)
            Unit
        } ?: run {
            Logger2.error("Impression callback is null")
        }
    }

    override fun onRemoved(cbUrl: CallbackUrl) {
        val clickPreference = adUnit.clickPreference
        val resolver = urlResolver
        val tracking = clickTracking
        // Passes false as the last argument, where notifyImpressionClick passes true, and ignores
        // the result.
        resolver.open(cbUrl.url, clickPreference, tracking, false)
    }

    override fun onSize(location: String, playbackTime: Float?, totalDuration: Float?) {
        // retargetReinstall is still null here if no displayed click went through onFlag, and the
        // body then leaves it out.
        val request = ClickParams(
            location,
            adUnit.adId,
            adUnit.to,
            adUnit.cgn,
            adUnit.creative,
            playbackTime,
            totalDuration,
            mediaType,
            retargetReinstall
        ).let { clickRequest(it) }
        (clickRequest.requestExecutor as RequestExecutor).execute(request)
    }

    override fun logDebug(message: String) {
        clickTracking.logDebug(message)
    }

    override fun logError(message: String) {
        clickTracking.logError(message)
    }

    private fun clickRequest(params: ClickParams): InstallInfo {
        // Installs a new ClickListener on the shared factory on every request.
        clickRequest.listener = ClickListener()
        val endpoint = Endpoint.CLICK
        val url = (clickRequest.endpointRepository as EndpointRepository).endpointUrl(endpoint)
        // Host and path are split so InstallInfo gets the base URL and the path separately.
        val baseUrl = UrlUtils.baseUrl(url)
        val requestParams = (clickRequest.bidRequestBuilder as BidRequestBuilder).build()
        return InstallInfo(
            http = baseUrl,
            path = url.path,
            params = requestParams,
            priority = RequestPriority.NORMAL,
            callback = clickRequest,
            encryptorHelper = clickRequest.deviceInfo as DeviceInfo,
            pool = clickRequest.adCacheStore as AdCacheStore
        ).apply {
            isClickRequest = true
            val playbackTime = params.playbackTime
            val totalDuration = params.totalDuration
            val retargetReinstall = params.retargetReinstall
            appendBody("ad_id", params.adId)
            appendBody("to", params.to)
            appendBody("cgn", params.cgn)
            appendBody("creative", params.creative)
            appendBody("location", params.location)
            // Only banners skip timing fields; every other media type needs non-null playbackTime
            // and totalDuration, or the !! throws.
            when (params.mediaType) {
                MediaType.BANNER -> appendBody("creative", "")
                else -> {
                    // Milliseconds become seconds: for example, a totalDuration of 15000 gives
                    // 15.0, and a playbackTime of 4500 gives 4.5.
                    val durationSeconds = totalDuration!! / 1000f
                    appendBody("total_time", durationSeconds)
                    val playbackSeconds = playbackTime!! / 1000f
                    appendBody("playback_time", playbackSeconds)
                    Logger2.debug("TotalDuration: $totalDuration PlaybackTime: $playbackTime")
                }
            }
            // The key is omitted entirely when no onFlag has set a value.
            retargetReinstall?.let { appendBody("retarget_reinstall", it) }
        }
    }

    fun notifyImpressionClick(
        url: String,
        networkTracking: Boolean?,
    ) {
        // With no OM session, this only logs a debug message and the click continues.
        openMeasurementImpressionCallback
            .session
            ?.also { omSession ->
                try {
                    omSession.mediaEvents("signalUserInteractionClick")
                        ?.adUserInteraction(InteractionType.CLICK)
                } catch (e: Exception) {
                    // Measurement errors are logged and never stop the URL from being opened.
                    Logger2.error("Error", e)
                }
            }
            ?: Logger2.debug("onImpressionNotifyClick missing om tracker")

        networkTracking?.let { clickTracked = it }
        val clickPreference = adUnit.clickPreference
        val resolver = urlResolver
        val tracking = clickTracking
        // A non-null result from open is treated as an error and reported through StateCallback. A
        // null result reports success through ValueCallback. Both paths mark the impression as
        // interacted with first.
        resolver.open(url, clickPreference, tracking, true)
            ?.let { error ->
                impressionCallback?.let {
                    it.impression?.onInteraction()
                    StateCallback(url, error, this, 9).invoke(it)
                    Unit
                } ?: run {
                    Logger2.error("Impression callback is null")
                }
                Unit
            } ?: run {
            impressionCallback?.let {
                it.impression?.onInteraction()
                ValueCallback(21, this, url).invoke(it)
                Unit
            } ?: run {
                Logger2.error("Impression callback is null")
            }
        }
    }
}
