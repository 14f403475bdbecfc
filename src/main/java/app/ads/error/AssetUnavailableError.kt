/*
 * Reports an ad load that failed because an asset was unavailable, giving the superclass fixed
 * codes and recovery text plus details that embed the URL, or "unknown" if null, and the details,
 * or nothing.
 */
package app.ads.error

class AssetUnavailableError(
    val assetUrl: String?,
    val details: String?,
    val cause: Throwable?,
) : AdError(
    internalCode = "CB_320",
    errorCode = "CB_LOAD_ASSET_UNAVAILABLE",
    errorMessage = "Ad load has failed.",
    errorDetails = "Asset is unavailable. URL: ${assetUrl ?: "unknown"}. Details: ${details ?: ""}",
    errorRecovery = "Try again. Typically, this issue should resolve itself. If the issue persists, contact Chartboost Support and provide a copy of your network and console logs.",
    cause = cause,
) {
    /**
     * Equal only when URL, details and cause all match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AssetUnavailableError) return false

        if (assetUrl != other.assetUrl) return false
        if (details != other.details) return false
        if (cause != other.cause) return false

        return true
    }

    /**
     * Hashes the fields that equals compares, with null as 0, so equal errors hash alike.
     */
    override fun hashCode(): Int {
        var result = assetUrl?.hashCode() ?: 0
        result = 31 * result + (details?.hashCode() ?: 0)
        result = 31 * result + (cause?.hashCode() ?: 0)
        return result
    }
}
