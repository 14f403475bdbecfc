/*
 * Bundles a URL string with its click preference and a userGesture flag.
 */
package app.ads6

data class UrlArgs(
    val url: String,
    val clickPreference: ClickPreference,
    val userGesture: Boolean,
)
