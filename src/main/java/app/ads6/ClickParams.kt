/*
 * Data record of strings, optional video position and duration, a media type and a nullable
 * reinstall flag, compared field by field.
 */
package app.ads6

internal data class ClickParams(
    val location: String,
    val adId: String,
    val to: String,
    val cgn: String,
    val creative: String,
    val videoPosition: Float?,
    val videoDuration: Float?,
    val impressionMediaType: ImpressionMediaType,
    val retargetReinstall: Boolean?,
)
