/*
 * Carries error details for a video event and turns them into a map of error text, code and
 * constant plus mediation parameters; equality, hashing and toString are written by hand over the
 * same fields.
 */
package app.ads6

import app.callbacks.VideoEvent
import partners.MediationInfo
import payloads.buildMediationParams
import payloads.joinNonEmpty

class StartEventPayload(val errorString: String?,
                        val errorCode: String?,
                        val errorConstant: String?,
                        val errorCauseDescription: String?) : VideoEvent(), MediationProvider
{
	// Always null, so it never makes two instances unequal.
	val auctionId: String? = null

	override val mediation: MediationInfo?
		get() = null

	// joinNonEmpty combines the error string and the cause description, and a null code or
	// constant becomes an empty string. Mediation entries are added last, so a duplicate key from
	// them replaces the earlier value.
	override fun getParams(): Map<String, Any?> = mapOf("CB_ERROR" to joinNonEmpty(errorString, errorCauseDescription), "CB_ERROR_CODE" to (errorCode ?: ""), "CB_ERROR_CONSTANT" to (errorConstant ?: "")) + buildMediationParams()

	override fun equals(other: Any?): Boolean
	{
		if (this === other) return true
		if (other !is StartEventPayload) return false
		return auctionId == other.auctionId &&
			errorString == other.errorString &&
			errorCode == other.errorCode &&
			errorConstant == other.errorConstant &&
			errorCauseDescription == other.errorCauseDescription
	}

	override fun hashCode(): Int
	{
		var result = auctionId?.hashCode() ?: 0
		result = result * 31 + (errorString?.hashCode() ?: 0)
		result = result * 31 + (errorCode?.hashCode() ?: 0)
		result = result * 31 + (errorConstant?.hashCode() ?: 0)
		result = result * 31 + (errorCauseDescription?.hashCode() ?: 0)
		// the always-null mediation adds 0
		return result * 31
	}

	override fun toString(): String =
		"StartEventPayload(auctionId=$auctionId, errorString=$errorString, errorCode=$errorCode, errorConstant=$errorConstant, errorCauseDescription=$errorCauseDescription, mediation=null)"
}
