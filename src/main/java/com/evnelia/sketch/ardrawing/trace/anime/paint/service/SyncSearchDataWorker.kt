/*
 * Replaces the stored search list with file paths fetched from the server, as a WorkManager job.
 * doWork calls mergeData and, only for a non-empty list, clears the table, inserts the paths in
 * groups with a normalized search text for each, and then records the sync time in preferences. An
 * empty list ends in failure, and any exception ends in retry.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.service

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.search.api.SearchApi
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.search.MergeDataRequest
import app.ui2.AppPrefs
import app.db.schema.SearchDataDao
import db.SearchDataEntity
import org.koin.java.KoinJavaComponent

class SyncSearchDataWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {
    
    /**
     * Both dependencies come from Koin's global container and are resolved lazily on first use
     * inside doWork, so a failed lookup throws within the try and ends in retry.
     */
    private val searchApi: SearchApi by KoinJavaComponent.inject(SearchApi::class.java)
    private val searchDataDao: SearchDataDao by KoinJavaComponent.inject(SearchDataDao::class.java)

    override suspend fun doWork(): Result {
        val startTime = System.currentTimeMillis()
        Log.d("SyncSearchDataWorker", "Sync started")
        
        return try {
            // Step 1: API call
            val apiStartTime = System.currentTimeMillis()
            val response = searchApi.mergeData(MergeDataRequest(131))
            val apiEndTime = System.currentTimeMillis()
            Log.d("SyncSearchDataWorker", "API mergeData completed in ${apiEndTime - apiStartTime}ms, items: ${response.data.size}")
            
            // An empty reply counts as failure rather than success, so neither the table nor the
            // sync time changes.
            if (response.data.isNotEmpty()) {
                // Step 2: Delete all existing data
                val dbStartTime = System.currentTimeMillis()
                searchDataDao.deleteAll()
                
                // Step 3: Process and insert new data, one insert per group of paths
                for (group in response.data.chunked(500)) {
                    // For "img/Cute_Cat-01.png" the name is "Cute_Cat-01" and the search text is
                    // "cute cat 01": the name is lowercased, each run of slashes, underscores,
                    // dashes or dots becomes one space, whitespace collapses and the ends are
                    // trimmed.
                    val entities = group.map { fullPath ->
                        val name = fullPath.substringAfterLast("/").substringBeforeLast(".")
                        SearchDataEntity(
                            fullPath,
                            name.substringAfter("androidDataUpdate/").lowercase()
                                .replace(Regex("[/_\\-.]+"), " ")
                                .replace(Regex("\\s+"), " ")
                                .trim(),
                            name
                        )
                    }
                    // Each group holds at most 500 paths, so 1,234 paths become inserts of 500,
                    // 500 and 234.
                    searchDataDao.insert(entities)
                }
                val insertEndTime = System.currentTimeMillis()
                Log.d("SyncSearchDataWorker", "DB insert completed in ${insertEndTime - dbStartTime}ms")
                
                // Update last sync time
                val syncTime = System.currentTimeMillis()
                // The time is written only after every group is inserted, and apply saves it in
                // the background without waiting.
                val editor = AppPrefs.getPrefs(AppPrefs.getApplication()).edit()
                editor.putLong("KEY_SEARCH_DATA_SYNC_TIME", syncTime)
                editor.apply()
                
                val totalTime = System.currentTimeMillis() - startTime
                Log.d("SyncSearchDataWorker", "Sync completed successfully in ${totalTime}ms, total items: ${response.data.size}")
                Result.success()
            } else {
                Log.d("SyncSearchDataWorker", "Sync failed: empty data")
                Result.failure()
            }
        } catch (e: Exception) {
            val errorTime = System.currentTimeMillis() - startTime
            Log.d("SyncSearchDataWorker", "Sync failed after ${errorTime}ms: ${e.message}")
            e.printStackTrace()
            Result.retry()
        }
    }
}
