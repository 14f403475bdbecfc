package app.search.api

import Fh.a_2
import Fh.f_2
import Fh.o_2
import Fh.t_2
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.search.MergeDataRequest
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.search.MergeDataResponse
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.search.SearchResponse

/**
 * Both calls suspend, so callers must invoke them from a coroutine or another suspend function.
 */
interface SearchApi {
    /**
     * page and pageSize are passed through unchanged, with no bounds checked here.
     */
    @f_2("api/category/search-all-data-app")
    suspend fun searchAllData(
        @t_2("appId") appId: Int,
        @t_2("keyword") keyword: String,
        @t_2("page") page: Int,
        @t_2("pageSize") pageSize: Int
    ): SearchResponse

    @o_2("api/category/merge-data")
    suspend fun mergeData(@a_2 request: MergeDataRequest): MergeDataResponse
}
