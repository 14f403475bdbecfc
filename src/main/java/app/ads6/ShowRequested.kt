/*
 * Immutable message carrying the context and completion for a show request.
 */
package app.ads6

import android.content.Context
import app.ads.util.AdUtils

internal data class ShowRequested(
    val context: Context,
    val completion: eg.s_2
) : AdUtils()
