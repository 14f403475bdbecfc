/*
 * Holds a cached URL with its expiry time and renders both as two text lines.
 */
package app.ads6

data class CacheMetadata(val originalUrl: String, val expiryTimestampMillis: Long) {
    fun describe(): String = "url=$originalUrl\nexpiry=$expiryTimestampMillis"
}
