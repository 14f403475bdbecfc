/*
 * Turns a string into an Android Uri via Uri.parse; PARSE_URI holds the shared instance.
 */
package app.browser

import android.net.Uri

class ParseUriRefAlt(): (String) -> Uri {
    override fun invoke(uriString: String): Uri {
        return Uri.parse(uriString)
    }

    companion object {
        @JvmField val PARSE_URI: ParseUriRefAlt = ParseUriRefAlt()
    }
}
