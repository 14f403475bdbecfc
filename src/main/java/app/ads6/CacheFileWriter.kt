/*
 * Finds the URL's metadata file in the cache, then runs writeFileBlock on it in the cache's
 * secondary context and returns its result.
 */
package app.ads6

import app.cache.CacheHolder
import kotlinx.coroutines.withContext
import java.net.URL

internal class CacheFileWriter(private val cache: CacheHolder, private val url: URL) {
    suspend fun run(): Any? {
        val file = cache.metaFileFor(url)
        return withContext(cache.secondary) { writeFileBlock(file) }
    }
}
