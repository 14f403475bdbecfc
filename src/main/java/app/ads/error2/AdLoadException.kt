/*
 * Wraps an error description and kind in an exception, and maps the kind to an ad error code: four
 * network kinds map one-to-one, and any other kind becomes INTERNAL.
 */
package app.ads.error2

class AdLoadException(
    errorDesc: String,
    type: ErrorKind,
) : Exception(errorDesc) {
    val errorType: Enum<*> = type as Enum<*>
    val errorDescription: String = errorDesc

    fun toAdError(): AdErrorCode =
        when (errorType) {
            NetworkErrorType.INTERNET_UNAVAILABLE -> AdErrorCode.INTERNET_UNAVAILABLE
            NetworkErrorType.HTTP_NOT_FOUND -> AdErrorCode.NO_AD_FOUND
            NetworkErrorType.INVALID_RESPONSE -> AdErrorCode.INVALID_RESPONSE
            NetworkErrorType.NETWORK_FAILURE -> AdErrorCode.NETWORK_FAILURE
            else -> AdErrorCode.INTERNAL
        }
}
