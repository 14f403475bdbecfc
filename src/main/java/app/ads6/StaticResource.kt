/*
 * Media resource naming a creative type and a URL, both nullable.
 */
package app.ads6

internal data class StaticResource(val creativeType: String?, val url: String?) : MediaResource
