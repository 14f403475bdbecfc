package app.splash

import android.support.v4.media.session.b_2
import android.util.Log
import com.evnelia.sketch.ardrawing.trace.anime.paint.service.SyncSearchDataWorker
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.splash.SplashFragment
import com.google.android.gms.tasks.Task
import app.ui2.AppConfigs
import app.ui2.AppPrefs
import config.SearchMethod
import coroutines.CoroutineScope
import java.util.Collections
import scheduling.IoScheduler
import app.home.AssetCopier
import app.home.LoadIapConfig
import app.home.OfflineConfigDownloader
import app.work.WorkEnqueuer
import workrequest.OneTimeRequestBuilder

/**
 * Runs once the remote config task finishes; if it failed, nothing below is started.
 */
class SyncSearchDataAction(
    val remoteConfig: Task<Void?>, val fragment: SplashFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (remoteConfig.isSuccessful) {
            val ioScheduler = IoScheduler.instance
            val iapViewModel = fragment.viewModel
            // The IAP config, offline config and asset copy are all started on the IO scheduler
            // from the same view model.
            b_2.w(iapViewModel, ioScheduler, LoadIapConfig(iapViewModel, null), 2)
            val configViewModel = fragment.viewModel
            b_2.w(configViewModel, ioScheduler, OfflineConfigDownloader(configViewModel, null), 2)
            val assetViewModel = fragment.viewModel
            b_2.w(assetViewModel, ioScheduler, AssetCopier(assetViewModel, null), 2)

            if (AppConfigs.getSearchMethod() == SearchMethod.SYNCED) {
                val syncViewModel = fragment.viewModel
                val prefs = AppPrefs.getPrefs(AppPrefs.getApplication())
                // A default of 0 means no recorded sync, so elapsed equals the current time and
                // the worker is always enqueued.
                val lastSyncTime = prefs.getLong("KEY_SEARCH_DATA_SYNC_TIME", 0L)
                val elapsed = System.currentTimeMillis() - lastSyncTime

                // sync again only after a day has passed
                if (elapsed > 86400000L) {
                    Log.d("SyncSearchData", "Enqueuing sync worker (last sync ${elapsed / 1000}s ago)")
                    val workRequest = OneTimeRequestBuilder(SyncSearchDataWorker::class.java).build()
                    val workManager = syncViewModel.workManager
                    // Work is enqueued under the fixed unique name "SyncSearchDataWorker".
                    WorkEnqueuer(
                        workManager,
                        "SyncSearchDataWorker",
                        2,
                        Collections.singletonList(workRequest)
                    ).enqueue()
                } else {
                    Log.d("SyncSearchData", "Sync skipped (last sync ${elapsed / 1000}s ago, threshold ${86400000L / 1000}s)")
                }
            }
        }
    }
}
