/*
 * Adapts Uri.parse into a function value, with PARSE_URI as the single instance callers reuse.
 */
package app.browser

import android.net.Uri

class ParseUriRefCopy(): (String) -> Uri {
    override fun invoke(uriString: String): Uri {
        return Uri.parse(uriString)
    }

    companion object {
        @JvmField val PARSE_URI: ParseUriRefCopy = ParseUriRefCopy()
    }
}
