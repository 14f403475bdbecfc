package remote

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * The app's data host: fetches one data file (a category image) by its url, absolute or relative
 * to the host's base URL.
 */
interface ConfigApi {
    @Streaming
    @GET
    suspend fun download(@Url url: String): ResponseBody
}
