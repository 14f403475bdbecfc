/*
 * Reports an ad load that failed on a malformed request, appending the reason, or nothing if null,
 * to the fixed details text.
 */
package app.ads.error

class InvalidRequestError(
    val reason: String?,
    val cause: Exception?,
) : AdError(
    internalCode = "CB_308",
    errorCode = "CB_LOAD_INVALID_REQUEST",
    errorMessage = "Ad load has failed.",
    errorDetails = "Ad request was invalid/malformed. ${reason ?: ""}",
    errorRecovery = "Contact Chartboost Support and provide a copy of your network traffic logs.",
    cause = cause,
) {
    /**
     * Equal when reason and cause match; the cause is compared by its own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InvalidRequestError) return false

        if (reason != other.reason) return false
        if (cause != other.cause) return false

        return true
    }

    /**
     * The reason's hash times 31 plus the cause's hash, with each null as 0.
     */
    override fun hashCode(): Int {
        var result = reason?.hashCode() ?: 0
        result = 31 * result + (cause?.hashCode() ?: 0)
        return result
    }
}
