package com.evnelia.sketch.ardrawing.trace.anime.paint.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

abstract class BaseRepository {
    /**
     * Fetches data from a network resource and caches it locally.
     *
     * @param query A function returning a Flow that emits cached data.
     * @param fetch A suspending function that fetches data from the network.
     * @param saveFetchResult A suspending function that saves fetched data to the local cache.
     * @param shouldFetch A function deciding whether to fetch data based on cached data.
     * @return Flow emitting network results (success, exception, loading).
     */
    fun <ResultType, RequestType> networkBoundResource(
        query: () -> Flow<ResultType>,
        fetch: suspend () -> RequestType,
        saveFetchResult: suspend (RequestType) -> Unit,
        shouldFetch: (ResultType) -> Boolean = { true }
    ): Flow<NetworkResult<ResultType>> = flow {
        emit(NetworkResult.Loading)

        // Get current local data
        val localData = query().first()

        // shouldFetch sees a single snapshot taken with first(), not later cache updates.
        val resultFlow = if (shouldFetch(localData)) {
            // Emit cached data while fetching from network
            emit(NetworkResult.Success(localData))

            try {
                // Fetch from network and save to cache
                val fetchedData = fetch()
                saveFetchResult(fetchedData)
                // The cache is queried again after saving, so every later emission reflects the
                // stored result rather than the raw fetched value.
                query().map { NetworkResult.Success(it) }
            } catch (e: Throwable) {
                // Emit the error for each cached value on failure
                query().map { NetworkResult.Exception(e) }
            }
        } else {
            // Emit only cached data if no fetch is needed
            query().map { NetworkResult.Success(it) }
        }
        // This completes only when the query flow completes, so an observing cache keeps the
        // returned flow active.
        emitAll(resultFlow)
    }

    /**
     * Wraps an API call with error handling and transforms its response.
     *
     * @param apiCall Function returning a NetworkResult from an API call.
     * @param transform Function to convert API response data.
     * @return Transformed NetworkResult with error handling.
     */
    suspend fun <T, R> safeApiCall(
        apiCall: suspend () -> NetworkResult<T>,
        transform: (T) -> R
    ): NetworkResult<R> {
        // Only transform is guarded here; an exception thrown by apiCall itself propagates to the
        // caller.
        return when (val result = apiCall()) {
            is NetworkResult.Success -> {
                try {
                    NetworkResult.Success(transform(result.data))
                } catch (e: Exception) {
                    // Exception, not Throwable, is caught, so Errors raised by transform still
                    // propagate.
                    NetworkResult.Exception(e)
                }
            }
            is NetworkResult.Error -> result
            is NetworkResult.Exception -> result
            is NetworkResult.Loading -> NetworkResult.Loading
        }
    }
}
