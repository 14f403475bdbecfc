/*
 * VAST linear creative holding duration, tracking events, clicks, media files and icons.
 */
package app.ads6

data class VastLinear(
    val duration: String?,
    val trackingEvents: List<VastTrackingEvent>,
    val videoClicks: VideoClicks?,
    val mediaFiles: List<MediaFile>,
    val icons: List<VastIcon>
) {
    /**
     * The printed label reads "Linear" rather than the class name.
     */
    override fun toString(): String =
        "Linear(duration=$duration, trackingEvents=$trackingEvents, videoClicks=$videoClicks, mediaFiles=$mediaFiles, icons=$icons)"
}
