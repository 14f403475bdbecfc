/*
 * Loads one page of search results for a fixed keyword through SearchApi as a Paging result,
 * prefixing each entry with a base URL and returning any exception as an error result.
 */
package app.search

import androidx.paging.PagingSource
import app.search.api.SearchApi
import kotlinx.coroutines.sync.Mutex

class SearchPageLoader (
    private val searchApi: SearchApi,
    private val keyword: String
) {
    private val lock = Mutex()

    private val categoryId = 131
    private val pageSize = 20

    suspend fun load (pageParams: PagingSource.LoadParams<Int>): PagingSource.LoadResult<Int, String> {
        // A null key means the first load, and pages are numbered from 1.
        val page = pageParams.key ?: 1

        return try {
            val data = searchApi.searchAllData(
                appId = categoryId,
                keyword = keyword,
                page = page,
                pageSize = pageSize
            ).data
            // With totalPages 3, page 3 gets no next key; a missing total counts as 0, which ends
            // paging.
            PagingSource.LoadResult.Page(
                data = data?.list?.map { (System.getProperty("stub.server.url") ?: "https://resources.example/") + it } ?: emptyList(),
                prevKey = if (page == 1) null else page - 1,
                nextKey = if (page >= (data?.totalPages ?: 0)) null else page + 1
            )
        } catch (e : Exception) {
            PagingSource.LoadResult.Error(e)
        }
    }
}
