/*
 * Saves a data-use consent into the SDK's tracker repository, writes all stored consents to shared
 * preferences as JSON, and reports whether the SDK is fully ready. addDataUseConsent first starts
 * the runtime if it is not ready, then checks readiness again. If the runtime is still not ready,
 * the consent is dropped without logging. A consent with a null or empty source is rejected with
 * an error event and a log line. isSdkReady reads the same container as addDataUseConsent, but it
 * needs more than the runtime's own ready flag.
 */
package app.consent

import android.content.Context
import ads.CacheComponent
import ads.ErrorEvent
import ads.EventType
import ads.MediaManager
import ads.SdkLogger
import ads.SdkRuntime
import ads.SessionState
import ads.TrackerFactory
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import privacy.DataUseConsent
import runnables.ContextRunnable

object ConsentManager {

    @JvmField
    var privacyPrefix: String? = null

    @JvmStatic
    fun addDataUseConsent(context: Context, dataUseConsent: DataUseConsent) {
        val sdkInstance = SdkRuntime.instance
        if (!sdkInstance.isSdkReady()) {
            sdkInstance.initialize(context)
            sdkInstance.container.getClock().getExecutor().execute(ContextRunnable(context, 3))
        }
        // This is a fresh check, not an else branch, because initialize may have made the runtime
        // ready.
        if (sdkInstance.isSdkReady()) {
            val mediaManager = sdkInstance.container.mediaManager.value as MediaManager
            val trackerFactory = mediaManager.trackerFactory.value as TrackerFactory
            val tracker = trackerFactory.tracker
            val source = dataUseConsent.source
            if (source == null || source.isEmpty()) {
                try {
                    // A failure while sending the error event is swallowed, so the error log below
                    // still runs.
                    val errorEvent = ErrorEvent(EventType.PERSISTENCE_ERROR, "", "", "", null, 48, 1)
                    tracker.wrapEvent(errorEvent)
                } catch (_: Exception) {
                }
                SdkLogger.error("addDataUseConsent failed", null)
            } else {
                val repository = tracker.repository
                val logMessage = "Added privacy standard: " + dataUseConsent.source + " with consent: " + dataUseConsent.getValue()
                SdkLogger.debug(logMessage, null)
                val consents = repository.consents
                // Consents are keyed by source, so a second consent with the same source replaces
                // the first.
                consents[source] = dataUseConsent
                val sharedPrefs = repository.prefs
                // With no preferences, the consent is kept in memory only.
                if (sharedPrefs != null) {
                    val jsonArray = JSONArray()
                    // Every stored consent is written each time, not just the new one, and the
                    // "privacy_standards" value is overwritten.
                    for (consent in consents.values) {
                        val jsonObject = JSONObject()
                        try {
                            jsonObject.put("privacyStandard", consent.source)
                            jsonObject.put("consent", consent.getValue())
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        jsonArray.put(jsonObject)
                    }
                    sharedPrefs.edit().putString("privacy_standards", jsonArray.toString()).apply()
                }
            }
        }
    }

    /**
     * Returns true only when the runtime is ready, the app id and signature are non-empty, and the
     * OMID session is ready. Any exception from the casts or lazy values gives false.
     */
    @JvmStatic
    fun isSdkReady(): Boolean {
        val sdkInstance = SdkRuntime.instance
        if (sdkInstance.isSdkReady()) {
            val appComponent = sdkInstance.container
            val appId = appComponent.appId
            if (appId == null || appId.isEmpty()) return false

            val appSig = appComponent.appSignature
            if (appSig == null || appSig.isEmpty()) return false

            try {
                val cache = appComponent.videoCache.value as CacheComponent
                val omidSession = cache.omidSession.value as SessionState
                return omidSession.ready
            } catch (_: Exception) {
            }
        }
        return false
    }
}
