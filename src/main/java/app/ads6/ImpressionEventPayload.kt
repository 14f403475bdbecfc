/*
 * Turns an impression event into a string map of error details plus mediation parameters.
 */
package app.ads6

import app.callbacks.VideoEvent
import app.consent.Mediation
import ads.util.AdUtils

internal data class ImpressionEventPayload(
    val auctionId: String,
    val impressionIds: List<String>,
    val errorString: String? = null,
    val errorCode: String? = null,
    val errorConstant: String? = null,
    val errorCauseDescription: String? = null,
    override val mediation: Mediation?
) : VideoEvent(), MediationProvider {

    override fun toEventMap(): Map<String, String> {
        // The error string and cause description are joined by AdUtils. A missing code or constant
        // becomes an empty string. Mediation entries are added last, so they win on any matching
        // key.
        val combined = AdUtils.joinNonEmpty(errorString, errorCauseDescription)
        return mapOf(
            "CB_ERROR" to combined,
            "CB_ERROR_CODE" to (errorCode ?: ""),
            "CB_ERROR_CONSTANT" to (errorConstant ?: "")
        ) + AdUtils.buildMediationParams(this)
    }
}
