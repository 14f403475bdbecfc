/*
 * Holds one tracking request's type, HTTP method, URL, optional body and content type.
 */
package app.ads6

data class EventTracker(
    val type: String,
    val httpMethod: String,
    val url: String,
    val body: String?,
    val contentType: String?,
)
