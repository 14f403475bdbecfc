package ads.util

import okhttp3.OkHttpClient

/**
 * Helpers of the ads package; here the HTTP client that the app's Retrofit instances share.
 */
object AdUtils {
    @JvmStatic
    fun createHttpClient(): OkHttpClient = OkHttpClient.Builder().build()
}
