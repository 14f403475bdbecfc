/*
 * Decodes Base64 text to a UTF-8 string, logging any decoding error and returning an empty string
 * instead of throwing.
 */
package app.ads6

import android.util.Base64

object Base64Utils {
    /**
     * Removes every newline, then trims characters at or below space from both ends.
     */
    fun trimWhitespace(s: String): String = s.replace("\n", "").trim { it <= ' ' }

    fun decodeBase64(encodedString: String): String =
        runCatching {
            val trimmed = trimWhitespace(encodedString)
            val decodedBytes = Base64.decode(trimmed, Base64.NO_WRAP)
            String(decodedBytes, Charsets.UTF_8)
        }.onFailure { error ->
            Logger2.e("Cannot decode base64 string: ${error.localizedMessage}", null)
        }.getOrElse { "" }
}
