package app.dispatch2

// Cases moved unchanged out of DependencyProvider.kt; this file stays out of the build. Nothing in
// the app constructs DependencyProvider with these numbers, and they call library internals or
// classes that this version of the app does not hold.

import app.ads.util.AdUtils
import app.ads4.ConsentUtils
import app.options.RequestConfig
import app.progress.ProgressTarget
import app.provided.ProvidedObject
import app.request.ImageRequestOptions
import app.work.CursorColumns

private fun DependencyProvider.leftOutCases(): Any? {
    when (0) {
            0 -> {
                // Indices 0 to 3, 6 and 26 all yield the same ad-initialisation future for the
                // application.
                return AdUtils.getInitFuture(MainApplication.instance!!)
            }
            3 -> {
                return AdUtils.getInitFuture(MainApplication.instance!!)
            }
            4 -> {
                return ProvidedObject()
            }
            6 -> {
                return AdUtils.getInitFuture(MainApplication.instance!!)
            }
            9 -> {

                // Caching is switched on before the options are wrapped, so the client is created
                // with it already enabled.
                val options: ImageRequestOptions = ImageRequestOptions(10)
                options.cacheEnabled = true
                val client: RequestConfig = RequestConfig(options)

                return ProgressTarget.getClient(client)
            }
            // These indices supply no object, so callers get Unit.
            13 -> {
                return ConsentUtils()
            }
            17 -> {
                return CursorColumns.forName("io.ktor.client.plugins.SaveBody")
            }
            26 -> {
                return AdUtils.getInitFuture(MainApplication.instance!!)
            }
            else -> {
                // Any index above 27 lands here.
                val httpClient = com.moloco.sdk.acm.http.b_2.httpClient
                val apiUrl = com.moloco.sdk.acm.http.b_2.apiUrl
                return com.moloco.sdk.acm.http.g_2(httpClient, apiUrl)
            }
    }
    return null
}
