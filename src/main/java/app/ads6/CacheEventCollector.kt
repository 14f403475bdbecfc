/*
 * Collects one URL's cache events into an observer. The loader's cache-event flow and a
 * UrlEventHandler for the URL go to z_2, and the result is collected through a
 * FlowCollectorAdapter. Cancellation is logged at debug level. Other exceptions are wrapped in a
 * CacheError and logged as errors. A finish message is logged in every case.
 */
package app.ads6

import app.ads.error.CacheError
import app.compose.font.FlowCollectorAdapter
import app.network.plugin.UrlEventHandler
import hg.z_2
import java.net.URL
import java.util.concurrent.CancellationException

private class CacheEventCollector(private val source: UrlLoader, private val url: URL, private val observer: CacheObserver) {
    suspend fun run() {
        // Read before the try so that both catch branches and the finally block can log its
        // location.
        val host = observer.target
        try {
            val events = z_2(source.cacheEvents(url), UrlEventHandler(url, null, 1))
            events.collect(FlowCollectorAdapter(observer, 16))
        } catch (e: CancellationException) {
            Logger2.debug("Cache observer cancelled for ${host.location}, URL: $url", null)
        } catch (e: Exception) {
            val adErrorDetail = CacheError("Failed to collect cache events for ${host.location}", e)
            Logger2.e("[${adErrorDetail.code}] ${adErrorDetail.details} - Cache event collection failed, URL: $url", adErrorDetail)
        } finally {
            Logger2.debug("Cache observer collect loop finished for ${host.location}, URL: $url", null)
        }
    }
}
