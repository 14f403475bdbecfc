/*
 * Message marking a successful show, carrying an owning view that may be null.
 */
package app.ads6

import app.ads.util.AdUtils

internal data class ShowSucceeded(
    val view: AdOwner?
) : AdUtils()
