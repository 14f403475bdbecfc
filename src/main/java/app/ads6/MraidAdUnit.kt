/*
 * An ad unit that builds its view as an MraidWebViewBase from template HTML and passes most
 * constructor arguments on to BaseAdUnit. createView first gives the impression callback to the
 * bridge command. It then returns null, after logging, when the template is null or blank or when
 * the view constructor throws. sendEvent only forwards to the base class, and release does
 * nothing.
 */
package app.ads6

import android.content.Context
import app.consent.Mediation
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.d_2

class MraidAdUnit
    (
    context: Context,
    location: String,
    val creativeType: CreativeType,
    adUnitParameters: String,
    fileCache: AdCallbackContext,
    networkService: RequestExecutor?,
    uiPoster: AdPreferencesStore,
    adUnitHolder: AdUnitHolder?,
    mediation: Mediation?,
    private val templateHtml: String?,
    openMeasurementImpressionCallback: OpenMeasurementTracker,
    adUnitRendererCallback: AdUnitCallback,
    private val impressionInterface: AdUnitCallback,
    webViewTimeoutInterface: d_2,
    private val nativeBridgeCommand: WebViewBridge,
    private val eventTracker: MraidBridge
):
    BaseAdUnit(
        context,
        location,
        creativeType,
        adUnitParameters,
        uiPoster,
        fileCache,
        networkService,
        adUnitHolder,
        mediation,
        templateHtml,
        openMeasurementImpressionCallback,
        adUnitRendererCallback,
        webViewTimeoutInterface,
        eventTracker
    ) {

    override fun sendEvent(event: TrackingEvent) {
        super.sendEvent(event)
    }

    override fun createView(context: Context): MraidView? {
        // The session is set before any view exists, so the bridge gets it even when no view is
        // built.
        nativeBridgeCommand.adSession = impressionInterface
        return if (!templateHtml.isNullOrBlank()) {
            try {
                MraidWebViewBase(
                    context,
                    templateHtml,
                    creativeType,
                    impressionInterface,
                    uiPoster,
                    nativeBridgeCommand,
                    eventTracker
                )
            } catch (e: Exception) {
                // The exception is caught and logged, so callers see a null view instead of a
                // crash.
                logError("Can't instantiate MraidWebViewBase: $e")
                null
            }
        } else {
            // A null or blank template yields no view, only an error log.
            Logger2.error("templateHtml must not be null or blank", null)
            null
        }
    }

    override fun release() {}
}
