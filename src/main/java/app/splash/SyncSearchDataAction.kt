/*
 * Runs as a coroutine body once the remote-config task has finished, and does nothing if that task
 * failed. On success it launches three independent jobs on the splash view model's scope using the
 * IO dispatcher: IAP config loading, offline config download and asset copying. It returns without
 * waiting for any of them. When the configured search method is vC, it also reads the last
 * search-data sync time from preferences and may enqueue a one-time SyncSearchDataWorker under a
 * unique work name.
 */
package app.splash

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import android.util.Log
import com.evnelia.sketch.ardrawing.trace.anime.paint.service.SyncSearchDataWorker
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.splash.SplashFragment
import com.google.android.gms.tasks.Task
import app.ui2.AppConfigs
import app.ui2.AppPrefs
import app.ui2.SyncFlag as SearchMethod
import kotlinx.coroutines.CoroutineScope
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import app.home.AssetCopier
import app.home.LoadIapConfig
import app.home.OfflineConfigDownloader
import app.work.WorkEnqueuer
import androidx.work.OneTimeWorkRequest.Builder as OneTimeRequestBuilder

class SyncSearchDataAction(
    val remoteConfig: Task<Void?>, val fragment: SplashFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (remoteConfig.isSuccessful) {
            val ioScheduler = Dispatchers.IO
            val iapViewModel = fragment.viewModel
            // Each launch starts its job concurrently in viewModelScope, so the job is cancelled
            // if the view model is cleared.
            iapViewModel.viewModelScope.launch(ioScheduler, block = LoadIapConfig(iapViewModel, null) as suspend CoroutineScope.() -> Unit)
            val configViewModel = fragment.viewModel
            configViewModel.viewModelScope.launch(ioScheduler) { OfflineConfigDownloader(configViewModel).run() }
            val assetViewModel = fragment.viewModel
            assetViewModel.viewModelScope.launch(ioScheduler) { AssetCopier(assetViewModel).copy() }

            if (AppConfigs.getSearchMethod() == SearchMethod.vC) {
                val syncViewModel = fragment.viewModel
                val prefs = AppPrefs.getPrefs(AppPrefs.getApplication())
                // A missing key gives 0, so on a first run elapsed equals the current epoch
                // milliseconds, far above the one-day threshold of 86,400,000 ms, and the worker
                // is enqueued.
                val lastSyncTime = prefs.getLong("KEY_SEARCH_DATA_SYNC_TIME", 0L)
                val elapsed = System.currentTimeMillis() - lastSyncTime

                // sync again only after a day has passed
                if (elapsed > 86400000L) {
                    Log.d("SyncSearchData", "Enqueuing sync worker (last sync ${elapsed / 1000}s ago)")
                    val workRequest = OneTimeRequestBuilder(SyncSearchDataWorker::class.java).build()
                    val workManager = syncViewModel.workManager
                    // Enqueues the request under the unique name "SyncSearchDataWorker" through
                    // the view model's WorkManager.
                    WorkEnqueuer(
                        workManager,
                        "SyncSearchDataWorker",
                        2,
                        Collections.singletonList(workRequest)
                    ).enqueue()
                } else {
                    // Both log lines report the elapsed time in whole seconds by integer division,
                    // for example 90,061,000 ms is logged as 90061s.
                    Log.d("SyncSearchData", "Sync skipped (last sync ${elapsed / 1000}s ago, threshold ${86400000L / 1000}s)")
                }
            }
        }
    }
}
