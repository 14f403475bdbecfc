/*
 * Reports an ad impression's lifecycle. It flags the shared impression view as dismissed,
 * completed or errored, registers the app request with the tracker manager, and sends completion
 * signals. Click tracking is delegated to impressionClick. Video completion builds a parameterised
 * request from the completion binding's request sender and queues it. Interstitial completion
 * either logs or dispatches a reward event, depending on which ad config object is set. Both
 * completion paths use counters in impressionDependency to gate repeat sends.
 */
package app.ads6

import app.ads.error2.AdErrorCode
import app.cache.CategoryItemBinding
import app.endpoint.Endpoint
import app.params.ParamMap
import app.request.RequestSender
import app.url.ColorOps
import java.net.URL

class ImpressionHandler(
    val impressionDependency: ImpressionDependency,
    val impressionClick: TrackListener,
    val impressionDismiss: ImpressionDismiss,
    val impressionComplete: CategoryItemBinding,
    val impressionView: ImpressionViewTracker
) :
    TrackListener by impressionClick {

    var impressionState: ImpressionState? = ImpressionState.LOADING

    fun reportImpressionError(error: AdErrorCode) {
        impressionView.reportError(error)
    }

    fun markDismissed() {
        impressionView.dismissed = true
    }

    fun markCompleted() {
        impressionView.completed = true
    }

    fun handleAppRequest() {
        val impressionTrackingView = impressionView
        val trackerManager = impressionTrackingView.trackerManager
        val impressionImpl = impressionTrackingView.appRequest

        // Flags the impression that is already current in the tracker manager as handled, before
        // the new request is stored.
        val currentImpression = trackerManager.currentImpression
        if (currentImpression != null) {
            currentImpression.impressionView.requestHandled = true
        }

        val impressionId: String? = impressionImpl.ad?.impressionId

        // Requests are keyed by the ad's impression ID. Without an ID nothing is stored and only
        // an error is logged, so a later lookup by ID finds nothing.
        if (impressionId != null) {
            trackerManager.appRequests[impressionId] = impressionImpl
        } else {
            Logger2.error(
                "Unable to store app request because impression ID is missing. Impression tracking will not work.",
                null
            )
        }

        val adUnitId: String = impressionImpl.adUnitId


        val firstLoadAd: AdBlockList = AdBlockList
        val adConfig = trackerManager.adConfig
        // Any config other than the AdBlockList object emits a DISMISS_MISSING tracking event that
        // carries the config name, the ad unit and the mediation value.
        if (adConfig != firstLoadAd) {
            trackerManager.trackEvent(
                TrackingEvent(
                    TrackingEventName.DISMISS_MISSING,
                    "dismiss_missing due to ad not finished",
                    adConfig.name,
                    adUnitId,
                    trackerManager.mediation,
                    32,
                    2
                )
            )
        }

        val existingOriginationEventStorageManager =
            trackerManager.currentImpression
        // If the current impression was already dismissed, the request just stored is removed
        // again. impressionId may be null here when nothing was stored.
        if ((existingOriginationEventStorageManager != null && existingOriginationEventStorageManager.impressionView.dismissed)
        ) {
            trackerManager.removeAppRequest(impressionId)
        }
    }

    fun trackVideoComplete() {
        val dependency: ImpressionDependency = impressionDependency
        // Sends only while videoCompletions is at most 1. The counter is bumped only after the
        // request is queued.
        if (dependency.completionCounts.videoCompletions <= 1) {
            val location: String = dependency.location
            val playbackTime: Float? = dependency.videoState.playbackTime
            val totalDuration: Float? = dependency.videoState.totalDuration
            val completion: CategoryItemBinding = impressionComplete
            val ad: AdUnit = completion.ad as AdUnit
            val adId: String = ad.adId
            val cgn: String = ad.cgn
            val reward: Int = ad.rewardAmount
            val currencyName: String = ad.rewardCurrency
            val params = ParamMap(8)
            val requestSender: RequestSender = completion.requestSender as RequestSender
            // Resets the sender's params before this request is built.
            requestSender.params = ParamMap(4)
            val eventType: Endpoint = Endpoint.VIDEO_COMPLETE
            val baseUrlHandler: EndpointProvider = requestSender.endpointProvider as EndpointProvider
            val baseURL: URL = baseUrlHandler.urlFor(eventType)
            val baseUrl: String = ColorOps.toBaseUrl(baseURL)
            val urlPath: String = baseURL.path
            val requestContext = (requestSender.contextProvider as SearchResultCoroutine).provide()
            val requestType: RequestPriority = RequestPriority.NORMAL
            val dispatcher: RequestDispatcher = requestSender.dispatcher as RequestDispatcher
            val addressResolver: AdCacheStore = requestSender.cacheStore as AdCacheStore
            val urlRequestBuilder: InstallInfo =
                InstallInfo(
                    baseUrl,
                    urlPath,
                    requestContext,
                    requestType,
                    requestSender,
                    dispatcher,
                    addressResolver
                )
            urlRequestBuilder.putParam("location", location)
            urlRequestBuilder.putParam("reward", reward)
            urlRequestBuilder.putParam("currency-name", currencyName)
            urlRequestBuilder.putParam("ad_id", adId)
            urlRequestBuilder.putParam("force_close", false)
            urlRequestBuilder.putParam("cgn", cgn)
            // Both values are divided by 1000 before sending, so 15000 becomes 15.0. A null
            // duration or playback time throws here, before anything is queued and before the
            // counter is incremented.
            val totalDurationSeconds = totalDuration!! / 1000f
            val playbackTimeSeconds = playbackTime!! / 1000f
            urlRequestBuilder.putParam("total_time", totalDurationSeconds)
            urlRequestBuilder.putParam("playback_time", playbackTimeSeconds)
            Logger2.debug(
                "TotalDuration: $totalDuration PlaybackTime: $playbackTime",
                null
            )

            (requestSender.requestQueue as RequestQueue).submit(urlRequestBuilder)

            dependency.completionCounts.videoCompletions++
        }
    }

    fun trackInterstitialComplete() {
        val dependency: ImpressionDependency = impressionDependency
        // Uses the same gate as the video path, but with its own counter.
        if (dependency.completionCounts.interstitialCompletions <= 1) {
            val completion: CategoryItemBinding = impressionComplete
            val interstitialConfig: InterstitialConfig = InterstitialConfig
            val adConfig: ConfigHelper = completion.adConfig as ConfigHelper
            // Config objects are compared by identity. The interstitial config only logs, the
            // rewarded config dispatches a reward, and any other config does neither. All three
            // paths still increment the counter.
            if (adConfig === interstitialConfig) {
                Logger2.error("didCompleteInterstitial delegate used to be sent here", null)
            } else if (adConfig === RewardedConfig) {
                val ad: AdUnit = completion.ad as AdUnit
                val impressionId: String? = ad.impressionId
                val reward: Int = ad.rewardAmount
                val adCallbacks = (completion.trackerManager as TrackerManager).adCallbacks

                // When no ad callbacks are registered, no reward event is dispatched.
                if (adCallbacks != null) {
                    val adView = adCallbacks.mediationView
                    val adCallback = adCallbacks.callbackHandler

                    val rewardEvent = RewardEvent(adCallback, adView, impressionId, reward)

                    AdPreferencesStore.dispatch(rewardEvent)
                }
            }
            dependency.completionCounts.interstitialCompletions++
        }
    }
}
