package app.dispatch2

import android.os.Handler
import app.ads.util.AdUtils
import app.ads3.AppOpenManager
import app.ads4.ConsentUtils
import app.options.RequestConfig
import app.progress.ProgressTarget
import app.provided.ProvidedObject
import app.remoteconfig.RemoteConfigReader
import app.request.ImageRequestOptions
import app.work.CursorColumns
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.google.gson.Gson
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * Supplies the value of the provider selected by [index].
 */
public class DependencyProvider(public val index: Int) : Function0<Any> {
    /**
     * Indices 8 and 15 return shared instances and throw NullPointerException while those are
     * still null. The other object-returning indices build a new object on each call.
     */
    override public fun invoke(): Any {
        when (index) {
            0 -> {
                // Indices 0 to 3, 6 and 26 all yield the same ad-initialisation future for the
                // application.
                return AdUtils.getInitFuture(MainApplication.instance!!)
            }
            1 -> {
                return AdUtils.getInitFuture(MainApplication.instance!!)
            }
            2 -> {
                return AdUtils.getInitFuture(MainApplication.instance!!)
            }
            3 -> {
                return AdUtils.getInitFuture(MainApplication.instance!!)
            }
            4 -> {
                return ProvidedObject()
            }
            5 -> {
                return RemoteConfigReader()
            }
            6 -> {
                return AdUtils.getInitFuture(MainApplication.instance!!)
            }
            7 -> {
                return Gson()
            }
            8 -> {
                return MainApplication.instance!!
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
            10 -> {
                return Unit
            }
            11 -> {
                return Unit
            }
            12 -> {
                return Unit
            }
            13 -> {
                return ConsentUtils()
            }
            14 -> {
                return HashMap<Any, Any?>()
            }
            15 -> {
                return AppOpenManager.instance!!
            }
            16 -> {
                // Handler() binds to the calling thread's Looper, so this index must be invoked on
                // a thread that has one or construction throws.
                return Handler()
            }
            17 -> {
                return CursorColumns.forName("io.ktor.client.plugins.SaveBody")
            }
            18 -> {
                return Unit
            }
            19 -> {
                return Unit
            }
            20 -> {
                return Unit
            }
            21 -> {
                return LinkedHashMap<Any, Any?>()
            }
            22 -> {
                return ArrayList<Any?>()
            }
            23 -> {
                return ArrayList<Any?>()
            }
            24 -> {
                return Unit
            }
            25 -> {
                return Unit
            }
            26 -> {
                return AdUtils.getInitFuture(MainApplication.instance!!)
            }
            27 -> {
                // This is read at call time, so each invocation returns a fresh millisecond
                // timestamp.
                return System.currentTimeMillis()
            }
            else -> {
                // Any index above 27 lands here.
                val httpClient = com.moloco.sdk.acm.http.b_2.httpClient
                val apiUrl = com.moloco.sdk.acm.http.b_2.apiUrl
                return com.moloco.sdk.acm.http.g_2(httpClient, apiUrl)
            }
        }
    }
}
