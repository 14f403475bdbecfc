/*
 * Click-through target plus the list of click-tracking URLs for a video.
 */
package app.ads6

data class VideoClicks(
    val clickThrough: String?,
    val clickTracking: ArrayList<String>
)
