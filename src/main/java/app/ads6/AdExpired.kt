/*
 * Result type recording an ad's expiry together with its ExpiryReason.
 */
package app.ads6

import app.ads.util.AdUtils

data class AdExpired(val reason: ExpiryReason) : AdUtils()
