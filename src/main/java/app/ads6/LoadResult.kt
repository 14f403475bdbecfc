package app.ads6

import app.ads.error2.AdLoadException

/**
 * Outcome of loading an ad for an app request.
 */
data class LoadResult(
    val appRequest: AppRequest,
    val adUnit: AdUnit? = null,
    val error: AdLoadException?,
    val requestResponseCodeNs: Long = 0,
    val readDataNs: Long = 0
)
