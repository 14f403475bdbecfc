/*
 * Reports an ad load that failed because of an invalid asset URL; the details join the URL, or
 * "unknown" if null, with the details, or nothing, and the recovery text is just "N/A".
 */
package app.ads.error

class InvalidAssetUrlError(
    val assetUrl: String?,
    val details: String?,
    val cause: Exception?,
) : AdError(
    internalCode = "CB_318",
    errorCode = "CB_LOAD_INVALID_ASSET_URL",
    errorMessage = "Ad load has failed.",
    errorDetails = "Invalid asset URL: ${assetUrl ?: "unknown"}. ${details ?: ""}",
    errorRecovery = "N/A",
    cause = cause,
) {
    /**
     * Equal when URL, details and cause all match, with nulls matching only nulls.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InvalidAssetUrlError) return false

        if (assetUrl != other.assetUrl) return false
        if (details != other.details) return false
        if (cause != other.cause) return false

        return true
    }

    /**
     * Uses 31 as the multiplier; for example, all-null fields give 0.
     */
    override fun hashCode(): Int {
        var result = assetUrl?.hashCode() ?: 0
        result = 31 * result + (details?.hashCode() ?: 0)
        result = 31 * result + (cause?.hashCode() ?: 0)
        return result
    }
}
