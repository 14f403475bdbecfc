/*
 * Result type carrying an AdError2 failure as an AdUtils subclass.
 */
package app.ads6

import app.ads.error.AdError2
import app.ads.util.AdUtils

data class LoadFailed(val exception: AdError2) : AdUtils()
