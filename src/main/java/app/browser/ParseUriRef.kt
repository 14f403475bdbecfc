/*
 * Exposes Uri.parse as a String-to-Uri function through one shared PARSE_URI instance.
 */
package app.browser

import android.net.Uri

class ParseUriRef(): (String) -> Uri {
    override fun invoke(uriString: String): Uri {
        return Uri.parse(uriString)
    }

    companion object {
        @JvmField val PARSE_URI: ParseUriRef = ParseUriRef()
    }
}
