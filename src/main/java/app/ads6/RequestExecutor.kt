/*
 * Wraps each download task in a RequestTask together with the shared executors, factory, stores
 * and time source and a freshly obtained provider value. The task runs on the network executor, so
 * execute returns without waiting for the request.
 */
package app.ads6

import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledExecutorService

internal class RequestExecutor(
    val backgroundExecutor: ScheduledExecutorService,
    val factory: RequestFactory,
    val reachability: AdPolicyStore,
    val timeSource: TimeSource,
    val uiPoster: AdPreferencesStore,
    val networkExecutor: ExecutorService,
    val eventTrackerProvider: EventTrackerProvider,
) {
    val userAgent: String = ServiceLocator.instance.userAgent ?: ""

    fun execute(request: DownloadTask) {
        Logger2.info("Execute request: ${request.uri}")

        // Fetched on every call, so each task gets the provider's current value.
        val deviceInfo = eventTrackerProvider.get()

        val task = RequestTask(
            backgroundExecutor,
            factory,
            reachability,
            timeSource,
            uiPoster,
            request,
            deviceInfo,
        )
        networkExecutor.execute(task)
    }
}
