/*
 * Shows a prepared impression: it is marked LOADING, its template folder and template text are
 * checked, and with no error the renderer's current impression is marked LOADED and either drawn
 * into a host view or launched in CBImpressionActivity. A check error is reported on the
 * impression unless its view is already ready. A null impression makes run report
 * PENDING_IMPRESSION_ERROR to the AdUnitRenderer. Display failures go to the view's fail or to
 * reportImpressionError.
 */
package app.ads6

import android.content.Intent
import com.chartboost.sdk.view.CBImpressionActivity
import java.lang.ref.WeakReference

class ImpressionDisplayJob(
    private val impression: Impression?,
    private val renderer: AdUnitRenderer,
    private val appRequest: AppRequest,
) {

    fun run() {
        if (impression != null) {
            // Set before any check; the error paths here never move it back, so a failed check
            // leaves it LOADING.
            impression.impressionState = ImpressionStatus.LOADING
            val dependency = impression.impressionDependency
            val impressionData = dependency.data

            var error: AdErrorCode? = null
            val templateDir = impressionData.storage.folder.file
            // A null folder file means storage is unavailable: the error is
            // ERROR_LOADING_WEB_VIEW, baseUrl is left unchanged and the template is not checked.
            if (templateDir == null) {
                Logger2.error("External Storage path is unavailable or media not mounted", null)
                error = AdErrorCode.ERROR_LOADING_WEB_VIEW
            } else {
                impressionData.baseUrl = "file://${templateDir.absolutePath}/"
                val template = impressionData.template
                // Only a non-null, zero-length template is an error; a null template passes this
                // check.
                val isEmpty = template != null && template.length == 0
                if (isEmpty) {
                    Logger2.error("Empty template being passed in the response", null)
                    error = AdErrorCode.ERROR_DISPLAYING_VIEW
                }
            }

            val immediateError = error
            if (immediateError == null) {
                val impressionView = impression.impressionView
                val viewRenderer = impressionView.renderer
                // Display uses whatever impression the view's renderer holds now, which may differ
                // from the one passed in; if it is null, callback stays null and only a log
                // follows.
                val pendingImpression = viewRenderer.impression
                val callback = pendingImpression?.let { refreshedImpression ->
                    refreshedImpression.impressionState = ImpressionStatus.LOADED

                    if (refreshedImpression.impressionDependency.config.displayOnHost) {
                        val hostView = refreshedImpression.impressionView.hostRef.get()
                        val hostImpressionView = refreshedImpression.impressionView
                        val hostImpressionData = hostImpressionView.data
                        try {
                            if (hostView == null) {
                                Logger2.error("Cannot display on host because it is null!", null)
                                hostImpressionView.fail(AdErrorCode.ERROR_DISPLAYING_VIEW)
                            } else {
                                // An existing adView is reused; otherwise one is created from the
                                // host's context, and a null context yields ERROR_CREATING_VIEW
                                // without creating anything.
                                val hostCreationError = if (hostImpressionData.adView == null) {
                                    if (hostView.context == null) {
                                        AdErrorCode.ERROR_CREATING_VIEW
                                    } else {
                                        val context = hostView.context
                                        hostImpressionData.adView = hostImpressionData.createAdView(context)
                                        null
                                    }
                                } else {
                                    null
                                }
                                if (hostCreationError != null) {
                                    Logger2.error("displayOnHostView tryCreatingViewOnHostView error $hostCreationError", null)
                                    hostImpressionView.fail(hostCreationError)
                                } else {
                                    val createdAdView = hostImpressionData.adView
                                    if (createdAdView != null) {
                                        hostImpressionView.display(hostView, createdAdView)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Any exception from creating or displaying the view, including one
                            // thrown by display, is reported as ERROR_CREATING_VIEW.
                            Logger2.error("displayOnHostView e", e)
                            hostImpressionView.fail(AdErrorCode.ERROR_CREATING_VIEW)
                        }
                    } else {
                        // Not shown on a host view: open the impression in its own activity
                        val activityBridge = viewRenderer.activityBridge
                        // Stored before the launch so the error path below can read the renderer
                        // back; the weak reference does not keep it alive.
                        activityBridge.rendererRef = WeakReference(viewRenderer)
                        var missingManifestError: Exception? = null
                        try {
                            val activityContext = activityBridge.holder.context
                            val activityIntent = Intent(activityContext, CBImpressionActivity::class.java)
                                .putExtra("isChartboost", true)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            // A failing startActivity is logged and, like exceptions from getting
                            // the context or building the intent, reported as
                            // ACTIVITY_MISSING_IN_MANIFEST.
                            try {
                                activityContext.startActivity(activityIntent)
                            } catch (e: Exception) {
                                Logger2.error("Cannot start the activity", e)
                                missingManifestError = e
                            }
                        } catch (e: Exception) {
                            missingManifestError = e
                        }

                        if (missingManifestError != null) {
                            Logger2.error("Please add CBImpressionActivity in AndroidManifest.xml following README.md instructions", missingManifestError)
                            // If the renderer was collected or holds no impression, the error is
                            // only logged.
                            val callbackRenderer = activityBridge.rendererRef?.get()
                            val callbackImpression = callbackRenderer?.impression
                            callbackImpression?.reportImpressionError(
                                AdErrorCode.ACTIVITY_MISSING_IN_MANIFEST,
                            )
                        }
                    }
                }

                if (callback == null) {
                    Logger2.error("Cannot display missing impression onImpressionReadyToBeDisplayed", null)
                }
            } else {
                // With an error already found, a ready view does not receive it: an
                // impressionOccurred event is sent through the media session instead.
                if (impression.impressionView.ready) {
                    dependency.mediaAdSession.mediaEvents.impressionOccurred()
                } else {
                    impression.reportImpressionError(immediateError)
                }
            }
        }

        // Only a null impression reaches this; the error is reported against the stored
        // AppRequest.
        val impressionRenderFailed = impression == null
        if (impressionRenderFailed) {
            val pendingError = AdErrorCode.PENDING_IMPRESSION_ERROR
            renderer.reportError(appRequest, pendingError)
        }
    }
}
