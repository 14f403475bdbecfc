package app.ads6

import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource

/**
 * Reference to cacheDataSourceFactory: builds a CacheDataSource.Factory over the given cache
 * with the HTTP factory as upstream and no cache write sink.
 */
class CacheDataSourceFactoryRef : Function2<Cache, HttpDataSource.Factory, CacheDataSource.Factory> {

    override fun invoke(cache: Cache, httpDataSourceFactory: HttpDataSource.Factory): CacheDataSource.Factory {
        return CacheDataSource.Factory().apply {
            setCache(cache)
            setUpstreamDataSourceFactory(httpDataSourceFactory)
            // A null sink factory makes the cache read-only. Cache hits are served, and misses are
            // fetched upstream without being stored.
            setCacheWriteDataSinkFactory(null)
        }
    }

    companion object {
        /**
         * This single shared instance can be passed wherever the function type is expected.
         */
        val INSTANCE = CacheDataSourceFactoryRef()
    }
}
