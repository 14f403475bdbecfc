/*
 * Reports an ad load whose response could not be parsed, appending the reason, or nothing if null,
 * to the details; the cause may be any Throwable.
 */
package app.ads.error

class InvalidResponseError(
    val reason: String?,
    val cause: Throwable?,
) : AdError(
    internalCode = "CB_309",
    errorCode = "CB_LOAD_INVALID_RESPONSE",
    errorMessage = "Ad load has failed.",
    errorDetails = "Ad response was invalid/malformed and could not be parsed. ${reason ?: ""}",
    errorRecovery = "Contact Chartboost Support and provide a copy of your network traffic logs.",
    cause = cause,
) {
    /**
     * Equal when reason and cause both match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InvalidResponseError) return false

        if (reason != other.reason) return false
        if (cause != other.cause) return false

        return true
    }

    /**
     * Mirrors equals, so equal errors share a hash.
     */
    override fun hashCode(): Int {
        var result = reason?.hashCode() ?: 0
        result = 31 * result + (cause?.hashCode() ?: 0)
        return result
    }
}
