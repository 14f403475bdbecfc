/*
 * Reports an ad load that failed on invalid or empty markup; the raw markup, or nothing if null,
 * is appended to the details, so long markup makes a long message.
 */
package app.ads.error

class InvalidMarkupError(
    val markup: String?,
    val cause: Throwable?,
) : AdError(
    internalCode = "CB_310",
    errorCode = "CB_LOAD_INVALID_ADM",
    errorMessage = "Ad load has failed.",
    errorDetails = "Ad markup string is invalid or empty. ${markup ?: ""}",
    errorRecovery = "Contact Chartboost Support or the mediator's support and provide a copy of your network traffic logs.",
    cause = cause,
) {
    /**
     * Equal when markup and cause both match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InvalidMarkupError) return false

        if (markup != other.markup) return false
        if (cause != other.cause) return false

        return true
    }

    /**
     * Two-field form of the 31-multiplier hash, with null counting as 0.
     */
    override fun hashCode(): Int {
        var result = markup?.hashCode() ?: 0
        result = 31 * result + (cause?.hashCode() ?: 0)
        return result
    }
}
