/*
 * Runs a CacheWriter over a URL's metadata and data files on the cache holder's secondary
 * dispatcher.
 */
package app.ads6

import app.cache.CacheHolder
import java.net.URL
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

suspend fun assetCacheJob(cacheHolder: CacheHolder, url: URL): Any? {
    val dataFile = cacheHolder.dataFileFor(url)
    val metaFile = cacheHolder.metaFileFor(url)
    // The caller suspends until the writer's result returns, and the cast fails if secondary isn't
    // a dispatcher.
    return withContext(cacheHolder.secondary as CoroutineDispatcher, CacheWriter(metaFile, dataFile))
}
