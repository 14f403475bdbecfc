/*
 * Immutable load request bundling context, optional bid response, completion callback and load
 * configuration.
 */
package app.ads6

import android.content.Context
import app.ads.util.AdUtils

internal data class LoadRequested(
    val context: Context,
    val bidResponse: String?,
    val completion: eg.s_2,
    val adLoadConfig: AdLoadConfig
) : AdUtils()
