/*
 * Turns a value into a result according to kind. Each secondary constructor fixes a kind and
 * decides which arguments fill target, payload and config. Kind 1 turns an open HttpURLConnection
 * into a ResponseData, building the status, body channel and headers from the connection. Kind 2
 * adds SDK headers and an app-bundle header to a header list builder. Kinds 3 and 4 forward to
 * InMobi helpers.
 */
package app.sketch.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.helpers.AppUtils
import app.ui.binding.DrawingScreenBinding
import channel.SourceByteReadChannel
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SketchToolConfig
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SketchToolFunction
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Hc_2
import com.inmobi.media.be
import com.inmobi.media.ya_2
import com.moloco.sdk.internal.services.F_2
import com.moloco.sdk.internal.services.init.f_2
import com.moloco.sdk.internal.services.w_2
import com.moloco.sdk.publisher.MediationInfo
import compat.ContextResources
import date.GmtDate
import engine.ConnectionEngine
import fonts.FontResources
import http.HeaderListBuilder
import http.HeaderValues
import http.ProtocolVersion
import http.StatusCode
import io.ktor.utils.io.s_2
import io.ktor.utils.io.t_2
import pools.DefaultPools
import request.RequestData
import request.ResponseAdapterAttribute
import request.ResponseData
import source.InputStreamSource
import tasks.PendingTask
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.util.Locale
import kotlin.coroutines.CoroutineContext

/*
 * Left out of the build: the MultiActionFunction kinds that library and SDK internals create
 * (an HttpURLConnection response, Moloco headers, InMobi callbacks), with the constructors that
 * take their types, moved unchanged. Nothing in the app creates them.
 */
private class MultiActionFunctionLeftOut(val target: Any?, val payload: Any?, val config: Any?, val kind: Int) {

    /**
     * Builds kind 2 with services, mediation info and app info as target, payload and config.
     * initComponent is not kept.
     */
    constructor(
        initComponent: f_2,
        services: F_2,
        mediationInfo: MediationInfo,
        appInfo: w_2
    ) : this(services, mediationInfo, appInfo, 2)

    /**
     * Builds kind 1 with the call context, request data and request time as target, payload and
     * config. engine is not kept.
     */
    constructor(
        callContext: CoroutineContext,
        requestData: RequestData,
        engine: ConnectionEngine,
        requestTime: GmtDate
    ) : this(callContext, requestData, requestTime, 1)

    /**
     * Each branch casts the stored fields to the types its kind's constructor put there, so o must
     * match the kind.
     */
    fun invoke(o: Any?): Any? {
        return when (kind) {
            1 -> {
                val connection = o as HttpURLConnection
                val responseCode = connection.responseCode
                val responseMessage: String? = connection.responseMessage
                // A status message from the connection is used as given. Without one, the known
                // status for the code is looked up, and a code with no known status falls back to
                // "Unknown Status Code".
                val status = if (responseMessage != null) {
                    StatusCode(responseCode, responseMessage)
                } else {
                    StatusCode.byValue.get(responseCode) as StatusCode?
                        ?: StatusCode(responseCode, "Unknown Status Code")
                }
                val callContext = target as CoroutineContext
                // Responses with the no-content or not-modified code get the s_2.b body without
                // reading any stream.
                val body: t_2 = if (listOf(StatusCode.noContent.value, StatusCode.notModified.value).contains(responseCode)) {
                    s_2.b
                } else {
                    var stream: BufferedInputStream? = null
                    // HttpURLConnection throws IOException from inputStream for error statuses, so
                    // the error stream is read instead. A stream that is already buffered is
                    // reused rather than wrapped twice.
                    try {
                        val inputStream: InputStream? = connection.inputStream
                        if (inputStream != null) {
                            stream = if (inputStream is BufferedInputStream) inputStream else BufferedInputStream(inputStream, 8192)
                        }
                    } catch (e: IOException) {
                        val errorStream: InputStream? = connection.errorStream
                        if (errorStream != null) {
                            stream = if (errorStream is BufferedInputStream) errorStream else BufferedInputStream(errorStream, 8192)
                        }
                    }
                    // With no stream from either source, the body is s_2.b.
                    if (stream != null) {
                        val pool = DefaultPools.byteArrayPool
                        SourceByteReadChannel(InputStreamSource(stream), callContext)
                    } else {
                        s_2.b
                    }
                }
                // HttpURLConnection keys the status line under null. That key becomes "" and the
                // blank filter drops it, while the other names are lowercased, so "Content-Type"
                // becomes "content-type".
                val headerFields: Map<String?, List<String>> = connection.headerFields
                val headerMap = headerFields
                    .mapKeys { entry -> entry.key?.lowercase(Locale.getDefault()) ?: "" }
                    .filter { entry -> entry.key.isNotBlank() }
                // The protocol is always HTTP/1.1, whatever the connection used.
                val version = ProtocolVersion.http11
                val headers = HeaderValues(headerMap, 0)
                // a registered response adapter cannot be cast here
                if ((payload as RequestData).attributes.getOrNull(ResponseAdapterAttribute.key) != null) {
                    throw ClassCastException()
                }
                val requestTime = config as GmtDate
                ResponseData(status, requestTime, headers, version, body, callContext)
            }

            // The SDK headers go first, then the bundle header. One exact bundle name is swapped
            // for a fixed one, and every other bundle is sent as given.
            2 -> {
                val builder = o as HeaderListBuilder
                AppUtils.appendSdkHeaders(builder, (target as F_2).e, payload as MediationInfo)
                val bundle = (config as w_2).a
                builder.append(
                    "X-Moloco-App-Bundle",
                    if (bundle == "com.example.demo2") "com.sample.demoapp" else bundle
                )
                Unit
            }

            // Calls Hc_2.a with target, payload and config and returns its result; kind 4, the
            // else branch, does the same with ya_2.a.
            3 -> {
                val metaInfo = config as AdMetaInfo
                val nativeAd = o as InMobiNative
                Hc_2.a(target as Hc_2, payload as be, metaInfo, nativeAd)
            }

            else -> {
                val task = config as PendingTask
                val error = o as Throwable
                ya_2.a(target as ya_2, payload as String, task, error)
            }
        }
    }
}
