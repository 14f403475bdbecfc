/*
 * Declares Retrofit suspend endpoints for search, so each call must run inside a coroutine. One
 * endpoint runs a paged keyword search scoped to an app id, one fetches trending searches, and one
 * posts a merge request.
 */
package app.search.api

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.search.MergeDataRequest
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.search.MergeDataResponse
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.search.SearchResponse
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TrendingSearchItem
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SearchApi {
    /**
     * Retrofit appends appId, keyword, page and pageSize to the URL as query parameters.
     */
    @GET("api/category/search-all-data-app")
    suspend fun searchAllData(
        @Query("appId") appId: Int,
        @Query("keyword") keyword: String,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): SearchResponse

    /** The searches most made lately, for the search screen's start page. */
    @GET("api/category/trending-search")
    suspend fun getTrendingSearches(): List<TrendingSearchItem>

    /**
     * Retrofit's configured converter serializes the request into the POST body.
     */
    @POST("api/category/merge-data")
    suspend fun mergeData(@Body request: MergeDataRequest): MergeDataResponse
}
