/*
 * Implements the ad-response callbacks by reporting an install-request error tracking event, and
 * forwards every MraidBridge call to the supplied eventTracker through Kotlin delegation.
 */
package app.ads6

import app.ads.error2.AdLoadException
import org.json.JSONObject

class AdViewState(
    val networkService: RequestExecutor,
    val requestBodyBuilder: BidRequestBuilder,
    val eventTracker: MraidBridge,
    val endpointRepository: EndpointRepository
) : AdResponseListener, MraidBridge by eventTracker {

    override fun onAdLoaded(
        adUnit2: InstallInfo?,
        loadException: AdLoadException?
    ) {
        // Uses the fixed text when the exception or its description is null.
        val errorMessage = loadException?.errorDescription ?: "Install failure"
        TrackingEvent(TrackingEventName.INSTALL_REQUEST_ERROR, errorMessage).track()
    }

    override fun onAdJson(
        InstallInfo: InstallInfo?,
        json: JSONObject?
    ) {

    }
}
