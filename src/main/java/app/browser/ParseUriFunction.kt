/*
 * Wraps Uri.parse as a reusable String-to-Uri function, shared through the PARSE_URI singleton.
 */
package app.browser

import android.net.Uri

class ParseUriFunction(): (String) -> Uri {
    override fun invoke(uriString: String): Uri {
        return Uri.parse(uriString)
    }

    companion object {
        @JvmField val PARSE_URI: ParseUriFunction = ParseUriFunction()
    }
}
