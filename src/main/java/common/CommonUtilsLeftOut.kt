// Members of common.CommonUtils that nothing in the app calls (okio-style stream adapters, Ktor
// channels, Compose touch polling, VAST extension parsing, Facebook access tokens, Koin module and
// HTTP cache-control internals).
// Moved here unchanged; this file stays out of the build.
package common

import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import analytics.EventLogger
import app.ui2.RunnableBackCallback
import solleno.CacheControl
import solleno.Headers
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.facebook.AccessToken
import com.facebook.AccessTokenManager
import com.facebook.FacebookException
import com.facebook.internal.Utility
import com.norridor.data.model.OnboardingConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.touch.TouchScope
import dicomponent.KoinAware
import dicontext.KoinHolder
import dimodule.ModuleBuilder
import expressions.Combinable
import expressions.ExpressionList
import fragments.BaseFragment
import gestures.retryOnCancellation
import httputil.parseIntOrDefault
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.jvm.javaio.copyTo
import io.ktor.utils.io.reader
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import media.TaggedHolder
import pointerinput.TouchPhase
import pointerinput.TouchPoint
import pointerinput.TouchRetry
import pointerinput.TouchSession
import pointerinput.TouchUtils
import streams.BufferedStreamSink
import streams.BufferedStreamSource
import streams.ByteSink
import streams.ByteSource
import streams.SocketTimeout
import streams.StreamSink
import streams.StreamSource
import streams.StreamTimeout
import wrappers.Adapter
import wrappers.Wrapper
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.net.Socket
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject
import org.w3c.dom.Element
import org.w3c.dom.Node

/**
 * Never instantiated in the code here; every helper sits in the companion object, so callers use
 * them as static-style functions or as extensions on the receiver types.
 */
abstract class CommonUtilsLeftOut {

    companion object {
        /**
         * Creates a JSONObject from an array of [TaggedHolder] objects.
         * Each payload is used as a key, and its extra is used as the value.
         */
        fun buildJsonObject(vararg dependencies: TaggedHolder): JSONObject {
            // Builds one object from all holders; a holder whose payload repeats an earlier one
            // overwrites it, so holders (a→1), (a→2) give {"a":2}.
            val obj = JSONObject()
            for (dep in dependencies) {
                // A payload that is not a String throws ClassCastException here; a null payload
                // reaches putQuietly, where the failed put is logged and skipped.
                val key = dep.payload as String?
                obj.putQuietly(key, dep.extra)
            }
            return obj
        }

        /**
         * Wraps the stream with a fresh StreamTimeout, unlike fileSource, which passes
         * StreamTimeout.NONE.
         */
        fun OutputStream.toBufferedSink(): StreamSink = StreamSink(this, StreamTimeout())


        /**
         * Returns a sink that writes to this socket, with the socket's own timeout applied.
         */
        @Throws(IOException::class)
        fun Socket.socketSink(): StreamSink {
            // Both sink layers get this one SocketTimeout built from the socket: the inner one
            // writes to the socket's output stream, and the outer one wraps it.
            val timeout = SocketTimeout(this)
            val sink = StreamSink(getOutputStream(), timeout)
            return StreamSink(timeout, sink)
        }


        /**
         * Opens with append=false, so an existing file is truncated before the first write.
         */
        fun File.fileSink(): StreamSink = FileOutputStream(this, false).toBufferedSink()


        /**
         * append=true keeps the existing bytes and writes after them; FileNotFoundException is
         * thrown if the file cannot be opened for writing.
         */
        @Throws(FileNotFoundException::class)
        fun File.appendingSink(): StreamSink = FileOutputStream(this, true).toBufferedSink()


        /**
         * Reads with StreamTimeout.NONE, while toBufferedSource gives its stream a new
         * StreamTimeout.
         */
        fun File.fileSource(): StreamSource = StreamSource(FileInputStream(this), StreamTimeout.NONE)


        fun InputStream.toBufferedSource(): StreamSource = StreamSource(this, StreamTimeout())


        @Throws(IOException::class)
        fun Socket.socketSource(): StreamSource {
            // Mirrors socketSink: one SocketTimeout is shared by the source over the socket's
            // input stream and by the wrapper around it.
            val timeout = SocketTimeout(this)
            val source = StreamSource(getInputStream(), timeout)
            return StreamSource(timeout, source)
        }


        /**
         * Appends depth first and in order: lists are opened recursively, a Wrapper adds its
         * unwrapped value, anything else is added inside an Adapter, so list[a, list[Wrapper(x),
         * b]] adds Adapter(a), x, Adapter(b).
         */
        fun flattenInto(item: Combinable, result: ArrayList<Any>) {
            when (item) {
                is ExpressionList -> {
                    for (child in item.items) flattenInto(child, result)
                }
                is Wrapper -> result.add(item.value)
                else -> result.add(Adapter(item))
            }
        }


        fun Fragment.logFragmentEvent(eventName: String, params: HashMap<String, Any>?) {
            // With no context (fragment not attached) the event is dropped without logging.
            context?.let { EventLogger.logEvent(it, eventName, params) }
        }


        /**
         * Returns a channel whose content is written to this file in the background.
         */
        @OptIn(DelicateCoroutinesApi::class)
        fun File.writeFileAsync(): ByteWriteChannel {
            // Runs on the IO dispatcher in GlobalScope, so the copy is tied to no screen lifecycle
            // and keeps going until the channel is closed or fails.
            val context = CoroutineName("file-writer") + Dispatchers.IO
            // reader returns a job whose channel the caller writes into; copyTo drains it into the
            // file until the caller closes the channel.
            return GlobalScope.reader(context) {
                // The file is opened without append, so earlier contents are replaced; use closes
                // the stream after the copy ends or throws.
                FileOutputStream(this@writeFileAsync).use { output ->
                    channel.copyTo(output)
                }
            }.channel
        }


        /**
         * Waits until every pointer is released and returns the first change.
         * Returns null if a change is consumed or leaves the bounds.
         */
        suspend fun pollUntilReady(session: TouchSession): TouchPoint? {
            // Each round reads the Initial pass, checks it, then reads the Final pass; the loop
            // ends only by returning.
            var initialState = session.poll(TouchPhase.Initial)
            while (true) {
                val pointers = initialState.pointers

                // When every pointer is released, the first pointer is returned.
                if (pointers.all { TouchUtils.changedToUp(it) }) return pointers[0]

                // Every pointer must be unconsumed and not stale, staleness measured against
                // session.config.windowMs with session.timeSource; one bad pointer ends the wait
                // with null.
                val isValid = pointers.all {
                    !it.isConsumed && !TouchUtils.isStale(it, session.config.windowMs, session.timeSource)
                }
                if (!isValid) return null

                // Give up if the change was consumed in the Final pass
                val finalState = session.poll(TouchPhase.Final)
                // A pointer consumed in the Final pass means another handler took the gesture, so
                // the wait gives up.
                if (finalState.pointers.any { it.isConsumed }) return null

                // The next Initial pass is read here so the all-released check at the loop top
                // sees fresh pointers.
                initialState = session.poll(TouchPhase.Initial)
            }
        }


        /**
         * Runs [block] on a [TouchScope] created for [retry].
         */
        suspend fun retryScope(
            retry: TouchRetry<*>,
            block: suspend TouchScope.() -> Unit
        ) {
            // The scope is built once, outside retryOnCancellation, so each time that call runs
            // the block it runs on this same TouchScope.
            val touchScope = TouchScope(retry)
            retry.retryOnCancellation { touchScope.block() }
        }


        /**
         * Builds a [VastExtension] from an Extension element; Tracking children are also
         * recorded as tracking events.
         */
        fun parseXmlElement(element: Element, context: ParseContext): VastExtension {
            // A missing attribute and one that is blank after trimming both give a null type.
            val type = if (element.hasAttribute("type")) element.getAttribute("type").trim().takeIf { it.isNotEmpty() } else null
            // textContent includes the text of all descendants, so the extension text also holds
            // its children's text, trimmed, or null if blank.
            val text = element.textContent?.trim()?.takeIf { it.isNotEmpty() }

            val nodes = mutableListOf<XmlElementNode>()
            // childNodes holds direct children only; text, comment and other non-element nodes are
            // skipped below.
            val nodeList = element.childNodes
            for (i in 0 until nodeList.length) {
                val node = nodeList.item(i)
                if (node.nodeType == Node.ELEMENT_NODE) {
                    val el = node as Element
                    val elName = el.nodeName

                    val attributes = mutableMapOf<String, String>()
                    for (j in 0 until el.attributes.length) {
                        val attr = el.attributes.item(j)
                        attributes[attr.nodeName] = attr.nodeValue
                    }
                    val elText = el.textContent?.trim()?.takeIf { it.isNotEmpty() }

                    // Direct Tracking children are recorded as tracking events
                    if (elName == "Tracking" && el.parentNode == element) {
                        val event = if (el.hasAttribute("event")) el.getAttribute("event").trim().takeIf { it.isNotEmpty() } else null
                        if (event != null && elText != null) {
                            context.trackingEvents.add(
                                    TrackingEvent2(
                                        level = context.level,
                                        event = event,
                                        url = elText
                                    )
                            )
                        }
                    }
                    // Every direct child element becomes a node in document order, with all its
                    // attributes and trimmed text.
                    nodes.add(XmlElementNode(elName, attributes, elText))
                }
            }
            return VastExtension(type, text, nodes)
        }


        /**
         * Only direct children named exactly Extension (case-sensitive) are parsed; other children
         * are ignored.
         */
        fun parseExtensions(extensionsParentElement: Element, context: ParseContext): ArrayList<VastExtension> {
            val extensionElements = mutableListOf<Element>()
            val nodeList = extensionsParentElement.childNodes
            for (i in 0 until nodeList.length) {
                val node = nodeList.item(i)
                if (node is Element && node.nodeName == "Extension") {
                    extensionElements.add(node)
                }
            }

            // A failing Extension is logged and left out while the rest keep their order; tracking
            // events it added before failing stay in context.
            return extensionElements.mapNotNull { elem ->
                try {
                    parseXmlElement(elem, context)
                } catch (e: Exception) {
                    Logger2.e("Failed to parse Extension element: ${e.message}", e)
                    null
                }
            }.toCollection(ArrayList())
        }


        fun ByteSource.wrapSourceAdapter(): BufferedStreamSource = BufferedStreamSource(this)


        fun ByteSink.wrapSinkAdapter(): BufferedStreamSink = BufferedStreamSink(this)


        /**
         * Required keys (token, expires_at, permissions, declined_permissions, last_refresh,
         * source, application_id, user_id) throw JSONException when absent; the optional ones fall
         * back below.
         */
        fun accessTokenFromJson(jsonObject: JSONObject): AccessToken {
            val version = jsonObject.getInt("version")
            // Format versions above 1 are rejected; 1 and lower are read with the same key set.
            if (version > 1) {
                throw FacebookException(
                    "Unknown AccessToken serialization format."
                )
            }

            val token = jsonObject.getString("token")
            val expiresMilliseconds = jsonObject.getLong("expires_at")

            val permissionsArray = jsonObject.getJSONArray("permissions")
            val declinedPermissionsArray = jsonObject.getJSONArray("declined_permissions")
            // A missing expired_permissions array becomes an empty list further down.
            val expiredPermissionsArray = jsonObject.optJSONArray("expired_permissions")
            val lastRefreshMilliseconds = jsonObject.getLong("last_refresh")

            val source = jsonObject.getString("source")

            val applicationId = jsonObject.getString("application_id")
            val userId = jsonObject.getString("user_id")

            val dataAccessExpirationMilliseconds =
                (jsonObject.optLong("data_access_expiration_time", 0))
            val graphDomain = jsonObject.optString("graph_domain", null)

            return AccessToken(
                token,
                applicationId,
                userId,
                Utility.jsonArrayToStringList(permissionsArray),
                Utility.jsonArrayToStringList(declinedPermissionsArray),
                (expiredPermissionsArray?.let {
                    Utility.jsonArrayToStringList(expiredPermissionsArray)
                } ?: ArrayList()),
                enumValueOf(source),
                Date(expiresMilliseconds),
                Date(lastRefreshMilliseconds),
                Date(dataAccessExpirationMilliseconds),
                graphDomain
            )
        }


        fun hasValidAccessToken(): Boolean {
            // No current token counts as invalid; otherwise only expiry is checked.
            val token = AccessTokenManager.getInstance().currentAccessToken ?: return false
            return !token.isExpired
        }


        /**
         * Creates a new module with [moduleDeclaration].
         */
        fun buildModule(moduleDeclaration: ModuleBuilder.() -> Unit) =
            ModuleBuilder(isCreatedAtStart = false).apply { moduleDeclaration.invoke(this) }


        /**
         * Returns the started Koin instance, or throws if it has not been started.
         */
        fun AppCompatActivity.koinFor() =
            if (this is KoinAware) {
                // error throws IllegalStateException with this message when KoinHolder holds no
                // instance.
                KoinHolder.koin ?: error("KoinApplication has not been started")
            } else {
                KoinHolder.koin ?: error("KoinApplication has not been started")
            }


        fun currentAccessToken(): AccessToken? {
            return AccessTokenManager.getInstance().currentAccessToken
        }


        /**
         * Parses a cache directive from a set of headers.
         */
        fun parseCacheControl(headers: Headers): CacheControl {
            // Durations start at -1 and flags at false, so a directive that never appears keeps
            // that default in the result.
            var noCache = false
            var noStore = false
            var maxAgeSeconds = -1
            var sMaxAgeSeconds = -1
            var isPrivate = false
            var isPublic = false
            var mustRevalidate = false
            var maxStaleSeconds = -1
            var minFreshSeconds = -1
            var onlyIfCached = false
            var noTransform = false
            var immutable = false

            var canUseHeaderValue = true
            var headerValue: String? = null

            var i = 0
            val size = headers.size()
            while (i < size) {
                val name = headers.name(i)
                val value = headers.value(i)

                when {
                    name.equals("Cache-Control", ignoreCase = true) -> {
                        // A second Cache-Control header stops the raw value from being kept, but
                        // its directives are still parsed below and merged in.
                        if (headerValue != null) {
                            canUseHeaderValue = false
                        } else {
                            headerValue = value
                        }
                    }
                    name.equals("Pragma", ignoreCase = true) -> {
                        canUseHeaderValue = false
                    }
                    else -> {
                        // The index must advance before continue, or the loop would read the same
                        // header forever.
                        i++
                        continue
                    }
                }

                var pos = 0
                while (pos < value.length) {
                    // Find end of the directive name
                    var tokenStart = pos
                    while (tokenStart < value.length) {
                        val c = value[tokenStart]
                        if (c == '=' || c == ',' || c == ';') break
                        tokenStart++
                    }
                    // substring and trim
                    val token = value.substring(pos, tokenStart).trim()

                    var parameterValue: String?
                    if (tokenStart == value.length || value[tokenStart] == ',' || value[tokenStart] == ';') {
                        pos = tokenStart + 1
                        parameterValue = null
                    } else {
                        pos = tokenStart + 1
                        while (pos < value.length && (value[pos] == ' ' || value[pos] == '\t')) {
                            pos++
                        }

                        // After '=' and any spaces or tabs, a double quote starts a quoted
                        // parameter.
                        if (pos < value.length && value[pos] == '"') {
                            // Quoted string
                            pos++
                            val endQuote = value.indexOf('"', pos)
                            // An unterminated quote takes the rest of the header as the value and
                            // ends the scan.
                            if (endQuote == -1) {
                                parameterValue = value.substring(pos)
                                pos = value.length
                            } else {
                                parameterValue = value.substring(pos, endQuote)
                                // pos stops just after the closing quote, so for max-age="60",
                                // public the next round reads an empty name before the comma,
                                // which matches nothing, and then public.
                                pos = endQuote + 1
                            }
                        } else {
                            // Token value
                            var valEnd = pos
                            while (valEnd < value.length) {
                                val c = value[valEnd]
                                if (c == ',' || c == ';') break
                                valEnd++
                            }
                            // A bare value runs to the next ',' or ';' and is trimmed; pos stays
                            // on that separator, so max-age=60, no-cache sets 60 and then an empty
                            // name is read before no-cache.
                            parameterValue = value.substring(pos, valEnd).trim()
                            pos = valEnd
                        }
                    }

                    when {
                        // Names match case-insensitively, unknown names are ignored, and a
                        // repeated directive overwrites the earlier value.
                        token.equals("no-cache", ignoreCase = true) -> noCache = true
                        token.equals("no-store", ignoreCase = true) -> noStore = true
                        token.equals("max-age", ignoreCase = true) -> {
                            // A missing or non-numeric max-age value leaves -1, the same as when
                            // the directive is absent.
                            maxAgeSeconds = parameterValue.parseIntOrDefault(-1)
                        }
                        token.equals("s-maxage", ignoreCase = true) -> {
                            sMaxAgeSeconds = parameterValue.parseIntOrDefault(-1)
                        }
                        token.equals("private", ignoreCase = true) -> isPrivate = true
                        token.equals("public", ignoreCase = true) -> isPublic = true
                        token.equals("must-revalidate", ignoreCase = true) -> mustRevalidate = true
                        token.equals("max-stale", ignoreCase = true) -> {
                            // A bare max-stale has a null parameter and becomes Int.MAX_VALUE, so
                            // any staleness is accepted, while an unparseable value also falls
                            // back to Int.MAX_VALUE.
                            maxStaleSeconds = parameterValue.parseIntOrDefault(Int.MAX_VALUE)
                        }
                        token.equals("min-fresh", ignoreCase = true) -> {
                            minFreshSeconds = parameterValue.parseIntOrDefault(-1)
                        }
                        token.equals("only-if-cached", ignoreCase = true) -> onlyIfCached = true
                        token.equals("no-transform", ignoreCase = true) -> noTransform = true
                        token.equals("immutable", ignoreCase = true) -> immutable = true
                    }
                }
                i++
            }

            // Clearing here drops the raw text after parsing; the parsed directives are kept.
            if (!canUseHeaderValue) {
                headerValue = null
            }

            return CacheControl(
                no_cache = noCache,
                no_store = noStore,
                max_age_seconds = maxAgeSeconds,
                s_max_age_seconds = sMaxAgeSeconds,
                isPrivate = isPrivate,
                isPublic = isPublic,
                must_revalidate = mustRevalidate,
                max_stale_seconds = maxStaleSeconds,
                min_fresh_seconds = minFreshSeconds,
                only_if_cached = onlyIfCached,
                no_transform = noTransform,
                immutable = immutable,
                header_value = headerValue
            )
        }


        /**
         * A put that throws JSONException is logged with its key and swallowed, leaving the object
         * unchanged, so callers such as buildJsonObject go on with the next entry.
         */
        fun JSONObject.putQuietly(key: String?, value: Any?) {
            try {
                put(key, value)
            } catch (e: JSONException) {
                Logger2.e("put ($key)", e)
            }
        }
    }
}
