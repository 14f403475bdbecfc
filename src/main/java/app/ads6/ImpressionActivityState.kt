/*
 * Holds the impression activity with its renderer bridge, response and display measurement, and
 * records the activity's requested orientation in a mutable field.
 */
package app.ads6

import app.ads6.AdResponse
import app.ads6.DisplayMeasurement
import app.ads6.RendererActivityBridge
import com.chartboost.sdk.view.CBImpressionActivity

class ImpressionActivityState(
    val view: CBImpressionActivity,
    val rendererActivityBridge: RendererActivityBridge,
    val sdkConfiguration: AdResponse,
    val displayMeasurement: DisplayMeasurement
) {

    /**
     * Stays at -1 until saveOriginalOrientation succeeds; a thrown exception is caught and leaves
     * the prior value.
     */
    var originalOrientation = -1

    fun saveOriginalOrientation() {
        try {
            originalOrientation = view.getRequestedOrientation()
        } catch (ex: Exception) {
            e("saveOriginalOrientation: ", ex)
        }
    }
}
