/*
 * Shows the download info row with the percentage as its subtitle, and hides the row again when
 * progress is exactly 0 or 100.
 */
package app.ui.category

import app.pool.hide
import app.pool.show
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListCategoryFragment

suspend fun downloadProgress(fragment: ListCategoryFragment, progress: Int) {
    fragment.requireBinding().llDownloadInfo.show()
    fragment.binding!!.subtitleText.text = "$progress%"
    if (progress == 0 || progress == 100) {
        fragment.binding!!.llDownloadInfo.hide()
    }
}
