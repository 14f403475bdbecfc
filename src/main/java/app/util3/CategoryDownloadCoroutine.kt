/*
 * Downloads one offline item for a category, with a shared semaphore limiting how many run at
 * once, and reports overall progress through the worker. It returns a copy marked as downloaded
 * with its local path, or null when no path comes back.
 */
package app.util3

import android.util.Log
import androidx.work.workDataOf
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OfflineModel
import com.evnelia.sketch.ardrawing.trace.anime.paint.service.DownloadCategoryWorker
import app.ads.util.AdUtils
import kotlinx.coroutines.sync.Semaphore
import java.util.concurrent.atomic.AtomicInteger

suspend fun categoryDownloadCoroutine(scope: Semaphore, worker: DownloadCategoryWorker, offlineModel: OfflineModel, category : String, downloadCount: AtomicInteger, totalFiles: List<Any>): OfflineModel? {
    // Acquired before the try, so the finally releases the slot only after it was taken, even if
    // the download throws or is cancelled.
    scope.acquire()
    try {
        val localPath = DownloadCategoryWorker.downloadFile(
            worker,
            offlineModel.remoteUrl,
            AdUtils.getOfflineDataPath(worker.applicationContext, category, offlineModel.remoteUrl.substringAfterLast("/"))
        )
        Log.d("DownloadCategoryWorker", "download done: $localPath")
        if (localPath != null) {
            val currentDownloadCount = downloadCount.incrementAndGet()
            // The count is shared across calls, so the percentage is overall: the 3rd finished
            // file of 12 gives 3 / 12 * 100 = 25.0.
            val progress = (currentDownloadCount.toFloat() / totalFiles.size) * 100
            worker.setProgressAsync(workDataOf("key_category" to category, "download_progress" to progress))
            return offlineModel.copy(localUrl = localPath, downloadState = true)
        }
    } finally {
        scope.release()
    }
    return null
}
