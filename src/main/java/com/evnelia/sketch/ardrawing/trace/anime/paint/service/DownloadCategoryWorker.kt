/*
 * Runs as a background work job that downloads every stored model of one category, records each
 * success, and marks the category complete. doWork reads the category key from input data, loads
 * that category's rows from OfflineModelDao, and fetches the files through ConfigApi in parallel,
 * with at most ten at once. Percentage progress is reported after each file. Successful rows are
 * written back one by one. The category is flagged downloaded only when at least 90 percent of the
 * files arrived.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.service

import android.content.Context
import android.util.Log

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import app.ads.util.AdUtils
import dao.OfflineModelDao
import org.koin.java.KoinJavaComponent
import remote.ConfigApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicInteger

class DownloadCategoryWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {
    /**
     * This is resolved from Koin on the first read of value, so Koin must be started before doWork
     * runs.
     */
    val offlineRepository: Lazy<OfflineModelDao> = KoinJavaComponent.inject(OfflineModelDao::class.java)
    val apiService: Lazy<ConfigApi> = KoinJavaComponent.inject(ConfigApi::class.java)

    override suspend fun doWork(): Result {
        // Without the category key there is nothing to fetch, so the job fails at once.
        val key = inputData.getString("key_category") ?: return Result.failure()
        val dbList = offlineRepository.value.getByCategory(key)

        Log.d("DownloadCategoryWorker", "Start download")
        val semaphore = Semaphore(10)
        val downloadedCount = AtomicInteger(0)
        // coroutineScope waits for every child download. A failed download returns null instead of
        // throwing, so one bad file does not cancel the others.
        val segmentsScaled = coroutineScope {
            dbList.map { category ->
                async(Dispatchers.IO) {
                    // At most 10 downloads run at the same time
                    semaphore.withPermit {
                        val path = downloadFile(
                            this@DownloadCategoryWorker,
                            category.remoteUrl,
                            // Stored models have no local path yet: each file goes into the
                            // category's offline folder under its remote name.
                            AdUtils.getOfflineDataPath(applicationContext, key, category.remoteUrl.substringAfterLast("/"))
                        )
                        // Progress counts finished attempts, including failed ones. With 40 rows,
                        // each completion adds 2.5, so the eighth gives 20.0.
                        val progress = downloadedCount.incrementAndGet() * 100f / dbList.size
                        setProgress(workDataOf("key_category" to key, "download_progress" to progress))
                        // A failed download yields null and is dropped by filterNotNull, so its
                        // row keeps its previous state.
                        path?.let { category.copy(localImgPath = it, isDownloaded = true) }
                    }
                }
            }.awaitAll().filterNotNull()
        }

        segmentsScaled.forEach {
            offlineRepository.value.updateDownloadState(it.id, it.localImgPath, it.isDownloaded)
        }
        // This uses integer math: 45 rows need 45*90/100 = 40 successes. With zero rows the
        // threshold is 0, and the job succeeds.
        var isSuccess = segmentsScaled.size >= (dbList.size * 90) / 100
        Log.d("DownloadCategoryWorker", "downloadedCount: ${segmentsScaled.size}")

        // The final 100 is published even when the job is about to fail. The 200 ms pause lets the
        // update go out before the result ends the work.
        setProgressAsync(workDataOf("key_category" to key, "download_progress" to 100f))
        delay(200)

        return if (isSuccess.not()) {
            Result.failure()
        } else {
            offlineRepository.value.setCategoryDownloaded(key)
            Result.success()
        }
    }

    companion object {
        /**
         * Streams the response body to the target path in 8 KB chunks, overwriting any existing
         * file. Any exception, from the network or the file, is logged and turns into null, and a
         * partly written file stays on disk.
         */
        private suspend fun downloadFile(
            worker: DownloadCategoryWorker,
            url: String,
            localImgPath: String
        ): String? {
            return try {
                val body = worker.apiService.value.download(url)
                val file = File(localImgPath)
                body.byteStream().use { inputStream ->
                    FileOutputStream(file).use { outputStream ->
                        inputStream.copyTo(outputStream, 8 * 1024)
                    }
                }
                file.absolutePath
            } catch (e: Exception) {
                Log.d("DownloadCategoryWorker", e.message.toString())
                null
            }
        }
    }
}
