/*
 * Handles the result of a config request and decides whether the attached loader proceeds or
 * reports an error. A failure first sends a CONFIG_REQUEST_ERROR event, then either continues on a
 * stored config or reports an error. A success stores the nested response object when it differs
 * from the current config, then proceeds. The config property must be set before the response
 * arrives, or nothing beyond that event happens.
 */
package app.ads6

import app.ads.error.AdConfigMissingError
import app.ads.error.AdError
import app.ads.error.AdErrorWithMessage
import app.ads.error.AdErrors
import app.ads.error2.AdLoadException
import app.configcheck.ViewFinder
import org.json.JSONObject

internal class ConfigLoader(
    private val networkService: RequestExecutor,
    private val requestBodyBuilder: BidRequestBuilder,
    private val eventTracker: MraidBridge,
    private val endpointRepository: EndpointRepository
) : MraidBridge by eventTracker, AdResponseListener {
    var config: AdLoader2? = null

    override fun onAdLoaded(request: InstallInfo, loadError: AdLoadException?) {
        // Uses a generic message when there is no error or it has no description.
        val errorMessage = loadError?.errorDescription ?: "Config failure"
        TrackingEvent(app.ads6.EventType.CONFIG_REQUEST_ERROR, errorMessage).wrapEvent()

        config?.let { c ->
            val adError: AdError =
                if (com.bumptech.glide.c_2.r(c.htmlResource.html)) AdErrorWithMessage(errorMessage, null) else AdErrors.UNKNOWN
            when {
                // A cached load reports at once, without looking at stored prefs.
                c.cached -> c.reportError(adError)
                else -> {
                    val prefs = c.prefs
                    when {
                        // A non-empty stored config lets the loader continue only if its cache is
                        // still valid.
                        !prefs.getString("config", "").isNullOrEmpty() && c.hasValidCache() -> c.proceed()
                        // No stored config reports a missing config, not the
                        // request error.
                        prefs.getString("config", "").isNullOrEmpty() -> c.reportError(AdConfigMissingError())
                        else -> c.reportError(adError)
                    }
                }
            }
        }
    }

    override fun onAdJson(request: InstallInfo, json: JSONObject) {
        val obj = CommonUtils.optNestedObject(json, "response")
        config?.let { c ->
            if (ViewFinder.isChanged(c.currentConfig, obj!!)) c.prefs.edit().putString("config", obj.toString()).apply()
            c.proceed()
        }
    }
}
