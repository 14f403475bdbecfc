/*
 * Groups precaching settings: a byte cap, unit caps and time windows with cellular variants, a
 * TTL, buffer size and player kind.
 */
package app.ads6

data class VideoPreCachingModel(
    val maxBytes: Long,
    val maxUnitsPerTimeWindow: Int,
    val maxUnitsPerTimeWindowCellular: Int,
    val timeWindow: Long,
    val timeWindowCellular: Long,
    val ttl: Long,
    val bufferSize: Int,
    val videoPlayer: VideoPlayer,
)
