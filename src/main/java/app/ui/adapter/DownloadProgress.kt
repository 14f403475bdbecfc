/*
 * Payload signalling that an offline category's download state changed, so only the download views
 * are refreshed.
 */
package app.ui.adapter

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OfflineCategory

data class DownloadProgress(
    val offlineCategory: OfflineCategory,
) {
    override fun toString(): String = "Progress(offlineCategory=$offlineCategory)"
}
