/*
 * A set of standalone top-level helpers: parsing JSON into records and event mappings, loading and
 * preloading images through Glide with per-domain headers, passing bundle values to the
 * InneractiveAdManager, reading the download index into a list, and picking a data endpoint from
 * remote config. It also draws a countdown button composable, reads a completed future and builds
 * serializers. The only shared state is the SvgLoader and DomainRegistry singletons, each created
 * on the first call that needs it. No function depends on another running first.
 */
package app.util

// Helpers moved unchanged out of AppHelpers.kt; this file stays out of the build. They are
// library internals and getEndpointResource/mergeCategoryItems, which nothing calls, the first
// form of loadPictureFromUrl over Glide's generated API (AppHelpers.kt builds it on Glide's own API
// and app.glide.SvgDecoder), and preloadDomain, whose requests wait on app.glide and
// app.ui2.PreloadListener.

import boxlayout.BoxPolicies

import tls.TlsProtocolVersion

import composing.JsonRecord
import composing.NodeUpdater
import composing.UiComposer

import navigation.NavArgType

import android.content.ContentResolver
import android.database.Cursor
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.util.TypedValue
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView

import com.bg.common.loadimage.VeltelixDomain
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.DataResourceType
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.fyber.inneractive.sdk.external.InneractiveUserConfig
import com.moloco.sdk.internal.ortb.model.B_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.r_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.s_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.t_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.w_2

import downloadmapping.DownloadMapper

import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.suspendCoroutine

import kotlinx.serialization.KSerializer

import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParserException

import dpsize.DpSizes

import platform.CompositionLocals
import platform.ViewConfig

import serializers.KeyValueSerializer
import serializers.NullableSerializer
import serializers.StringSerializer

import buttonparts.ButtonPartView
import caching.DiskCaching
import category.CategoryItems
import configvalues.ConfigValues
import domainconfig.DomainRegistry
import downloads.DownloadController
import downloads.DownloadIndexStore
import downloads.DownloadRows
import eventmapping.EventMapping
import eventmapping.MappingEventType
import eventmapping.MappingMethod
import eventmapping.MappingParameter
import eventmapping.ViewPathElement
import executors.CallbackExecutors
import futures.PendingResult
import imageloader.RemoteImageLoader
import imageurl.HeaderBuilder
import imageurl.HeaderedUrl
import imageurl.RequestHeaders
import jsonrecord.JsonRecordParser
import lambdas.ComposableBlocks
import layoutnode.NodeOperations
import modifiers.ModifierMaterializer
import naming.ClassNames
import network.NetworkState
import preconditions.MessageFormatter
import remote.ImageEffect
import app.ui2.PreloadListener
import remote.RemoteAccess
import remoteconfig.RemoteConfigProvider
import semantics.PropertyBag
import semantics.PropertyKey
import svg.SvgLoader
import svgglide.SvgLayerListener
import svgglide.SvgRequest
import svgglide.SvgRequests
import targets.CacheWarmTarget
import timer.TimerView
import tracking.PreloadReporter
import ui.Alignments
import ui.UiModifier
import units.LayoutDirectionValue
import units.ScreenDensity

/**
 * Blank input returns null without parsing, and malformed JSON prints its JSONException and also
 * returns null. Exceptions of any other type thrown by the parser reach the caller.
 */
fun parseJsonOrNull(jsonString: String): JsonRecord? {
    return try {
        if (jsonString.isBlank()) return null
        val jsonObject = JSONObject(jsonString)
        JsonRecordParser.fromJson(jsonObject)
    } catch (e: JSONException) {
        e.printStackTrace()
        null
    }
}

/**
 * Joins the two values with a colon, so a = 3 and b = 7 give "3:7".
 */
fun com.moloco.sdk.acm.i_2.formatPair(): String {
    return "$a:$b"
}

/**
 * The shared SvgLoader is created once, but its requestBuilder is replaced on every call. The URL
 * is then parsed into a Uri and loaded into this view through that builder.
 */
fun ImageView.loadPictureFromUrl(url: String) {
    if (SvgLoader.instance == null) {
        SvgLoader.instance = SvgLoader(4)
    }
    val loader = SvgLoader.instance!!
    val context = context
    val requests: com.bumptech.glide.m = com.bumptech.glide.b_2.d(context) as SvgRequests
    loader.requestBuilder =
        SvgRequest(requests.a, requests, PictureDrawable::class.java, requests.b)
            .Q()
            .R(SvgLayerListener())
    val current = SvgLoader.instance!!
    val uri = Uri.parse(url)
    ((current.requestBuilder as SvgRequest).O(uri) as SvgRequest).H(this)
}

/**
 * A null bundle does nothing. setUserParams runs even when there is no "age" key, and then passes
 * a config whose age was never set. Video muting changes only when "muteVideo" is present.
 */
fun Bundle?.applyInneractiveConfig() {
    if (this == null) return

    val config = InneractiveUserConfig()

    if (containsKey("age")) config.age = getInt("age", 0)
    InneractiveAdManager.setUserParams(config)

    if (containsKey("muteVideo")) InneractiveAdManager.setMuteVideo(getBoolean("muteVideo", false))
}

/**
 * The cursor starts before the first row, so moving to position + 1 visits each row once. When no
 * row is left, the cursor is closed and the list returned. Every row becomes one item through
 * DownloadMapper.
 */
fun DownloadController.getDownloadList(): ArrayList<Any?> {
    val states = IntArray(0)
    val index = downloadIndex
    index.ensureInitialized()
    val cursor = index.query(DownloadIndexStore.selectionForStates(*states), null)
    val downloads = DownloadRows(cursor, 0)

    val downloadList = ArrayList<Any?>()
    while (true) {
        val rows = downloads.cursor as Cursor
        if (!rows.moveToPosition(rows.position + 1)) {
            rows.close()
            return downloadList
        }
        val download = DownloadIndexStore.downloadAt(rows)
        downloadList.add(DownloadMapper.toItem(download))
    }
}

/**
 * Returns false without any request when index is past the last registered domain (index 2 with
 * two domains) or the device is offline. Otherwise every extra-data entry of the domain becomes a
 * request header, the URL is the domain followed by endpoint, and the coroutine suspends until
 * PreloadListener resumes it with the result.
 */
suspend fun MainApplication.preloadDomain(endpoint: String, index: Int, reporter: PreloadReporter): Boolean {
    if (DomainRegistry.instance == null) {
        DomainRegistry.instance = DomainRegistry()
    }
    val registry = DomainRegistry.instance!!
    val domains = registry.domains
    if (index >= domains.size) {
        return false
    }
    val veltelixDomain = domains[index] as VeltelixDomain
    if (!NetworkState.isConnected(this)) {
        Log.d("TAG::", "Preload failed: No internet connection")
        return false
    }

    val requestHeaders = HeaderBuilder()
    for (extraString in veltelixDomain.listExtraData) {
        val header = extraString
        requestHeaders.addHeader(header.headerName, header.headerValue)
    }
    val url = veltelixDomain.domain + endpoint
    requestHeaders.copyOnModify = true
    val glideUrl = HeaderedUrl(url, RequestHeaders(requestHeaders.headers))

    // Under suspendCoroutine the caller stays suspended until the listener resumes the
    // continuation. isCompleted is handed to that listener together with the continuation.
    return suspendCoroutine { continuation ->
        val isCompleted = AtomicBoolean(false)

        // The listener resumes the continuation once the preload succeeds or fails.
        val requestBuilder =
            (com.bumptech.glide.b_2.c(this).f(this)
                .n(glideUrl)
                .diskCache(DiskCaching.cacheMode) as com.bumptech.glide.k_2)
                .C(PreloadListener(isCompleted, glideUrl, reporter, this, endpoint, index, continuation, veltelixDomain))

        requestBuilder.G(CacheWarmTarget(requestBuilder.t), null, requestBuilder, CallbackExecutors.DEFAULT)
    }
}

/**
 * Reads "data_resource_type" from the active config source and falls back to the default source.
 * When neither has it, the missing key is logged and an empty name is used. A name that matches no
 * constant makes valueOf throw, and like any exception on this path it lands in the GITHUB
 * fallback.
 */
fun getEndpointResource(endpoint: String): HeaderedUrl {
    val type: DataResourceType =
        try {
            val remoteConfig = lazy(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.a_2(27))
            val provider = remoteConfig.value as RemoteConfigProvider
            val configValues = provider.remoteConfig().values
            val activeSource = configValues.activeSource
            var typeString = ConfigValues.readString(activeSource, "data_resource_type")
            if (typeString != null) {
                configValues.notifyRead("data_resource_type", activeSource.container())
            } else {
                typeString = ConfigValues.readString(configValues.defaultSource, "data_resource_type")
                if (typeString == null) {
                    ConfigValues.logMissing("data_resource_type", "String")
                    typeString = ""
                }
            }
            DataResourceType.valueOf(typeString)
        } catch (e: Exception) {
            e.printStackTrace()
            DataResourceType.GITHUB
        }

    // The GITHUB choice adds a raw-content Accept header and a token Authorization header. The
    // CLOUDFLARE choice builds the URL with no headers.
    return when (type) {
        DataResourceType.GITHUB -> {
            val token = RemoteAccess.token()
            val requestBuilder = HeaderBuilder()
            requestBuilder.addHeader("Accept", "application/vnd.github.v3.raw")
            requestBuilder.addHeader("Authorization", "token $token")
            requestBuilder.copyOnModify = true
            val headers = RequestHeaders(requestBuilder.headers)
            val request = HeaderedUrl(type.domainUrl + endpoint, headers)
            request
        }
        DataResourceType.CLOUDFLARE -> {
            val request = HeaderedUrl(type.domainUrl + endpoint)
            request
        }
    }
}

/**
 * A key missing from values gives null.
 */
fun PropertyBag.getValueOrNull(key: PropertyKey<*>): Any? = values[key]

/**
 * With no items, null ids give null. A single id returns the map's entry itself, which may be
 * null, and several ids merge each entry in order into a new CategoryItems. An empty id array also
 * ends in null. With existing items, one or more ids merge into that same instance and return it,
 * while null or empty ids return it unchanged.
 */
fun mergeCategoryItems(
    categoryItems: CategoryItems?,
    itemCollectionIds: Array<String>?,
    categoryData: Map<String, CategoryItems?>,
): CategoryItems? {
    if (categoryItems == null) {
        if (itemCollectionIds == null) return null
        if (itemCollectionIds.size == 1) {
            return categoryData[itemCollectionIds[0]]
        }
        if (itemCollectionIds.size > 1) {
            val newCategoryItems = CategoryItems()
            for (collectionId in itemCollectionIds) {
                newCategoryItems.mergeFrom(categoryData[collectionId])
            }
            return newCategoryItems
        }
    } else {
        if (itemCollectionIds != null && itemCollectionIds.size == 1) {
            categoryItems.mergeFrom(categoryData[itemCollectionIds[0]])
            return categoryItems
        }
        if (itemCollectionIds != null && itemCollectionIds.size > 1) {
            for (collectionId in itemCollectionIds) {
                categoryItems.mergeFrom(categoryData[collectionId])
            }
        }
    }

    return categoryItems
}

/**
 * Builds a KeyValueSerializer whose keys use StringSerializer and whose values use the given
 * serializer.
 */
fun <V> stringKeyedMapSerializer(serializer: KSerializer<V>) =
    KeyValueSerializer(StringSerializer, serializer, 1)

fun countdownButton(
    countdownButtonPart: w_2,
    modifier: UiModifier?,
    onClick: () -> Unit,
    enabled: Boolean,
    backgroundColor: Long,
    buttonSize: Long,
    foregroundColor: Long,
    countdownStyle: B_2?,
    onTimerFinish: () -> Unit,
    composer: UiComposer,
    changed: Int,
) {
    composer.startRestartGroup(1730954989)
    // Each parameter has a 3-bit slot in changed, starting at bit 1. When the caller left a slot
    // at zero, the composer compares the argument with the stored one and sets the slot to 4 if it
    // changed or 2 if it did not, so a changed modifier adds 32 and an unchanged one adds 16.
    var dirty =
        if ((changed and 6) == 0) {
            (if (composer.changedInstance(countdownButtonPart)) 4 else 2) or changed
        } else {
            changed
        }
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (composer.changedInstance(modifier)) 32 else 16
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or if (composer.changedInstance(onClick)) 256 else 128
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or if (composer.changedBoolean(enabled)) 2048 else 1024
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or if (composer.changedLong(backgroundColor)) 16384 else 8192
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or if (composer.changedLong(buttonSize)) 131072 else 65536
    }
    if ((0x180000 and changed) == 0) {
        dirty = dirty or if (composer.changedLong(foregroundColor)) 1048576 else 524288
    }
    if ((0xc00000 and changed) == 0) {
        dirty = dirty or if (composer.changedInstance(countdownStyle)) 8388608 else 4194304
    }
    val dirtyAll =
        if ((0x6000000 and changed) == 0) {
            dirty or (if (composer.changedInstance(onTimerFinish)) 67108864 else 33554432)
        } else {
            dirty
        }
    // The mask keeps bit 0 and one bit from each of the nine slots, and 38347922 equals 0x2492492.
    // So skipping needs bit 0 clear and every slot reporting its value of 2, and only then while
    // the composer is skipping.
    if ((dirtyAll and 0x2492493) == 38347922 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        composer.startDefaults()
        if ((changed and 1) != 0 && !composer.areDefaultsInvalid()) {
            composer.skipToGroupEnd()
        }
        composer.endDefaults()
        // Width and height both come from the packed buttonSize value and size the box modifier.
        val width = DpSizes.width(buttonSize)
        val height = DpSizes.height(buttonSize)
        val sizedModifier =
            androidx.compose.foundation.layout.b_2.j(androidx.compose.foundation.layout.b_2.b, width, height)
        val alignment = Alignments.boxAlignment
        composer.startReplaceableGroup(733328855)
        val measurePolicy = BoxPolicies.remember(alignment, composer, 6)
        composer.startReplaceableGroup(-1323940314)
        val density = composer.consume(CompositionLocals.density) as ScreenDensity
        val layoutDirection = composer.consume(CompositionLocals.layoutDirection) as LayoutDirectionValue
        val viewConfig = composer.consume(CompositionLocals.viewConfiguration) as ViewConfig
        val constructor = NodeOperations.constructor
        val skippableContent = ModifierMaterializer.materializerOf(sizedModifier)
        // Box node holding the optional timer and the button part.
        composer.startReusableNode()
        // A new layout node is created when the composer is inserting, and the existing one is
        // reused otherwise. Measure policy, density and layout direction are then written into it.
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        composer.reusing = false
        NodeUpdater.set(composer, measurePolicy, NodeOperations.setMeasurePolicy)
        NodeUpdater.set(composer, density, NodeOperations.setDensity)
        NodeUpdater.set(composer, layoutDirection, NodeOperations.setLayoutDirection)
        com.ironsource.bh_2.o(
            0,
            skippableContent,
            com.ironsource.bh_2.c(composer, viewConfig, NodeOperations.setViewConfiguration, composer),
            composer,
            2058660585,
        )
        composer.startReplaceableGroup(-2137368960)
        composer.startReplaceableGroup(523924163)
        // The timer is drawn only when the part is a t_2, a style is given and the part's a flag
        // is set.
        if (countdownButtonPart is t_2 && countdownStyle != null) {
            if (countdownButtonPart.a) {
                TimerView.show(
                    countdownStyle,
                    countdownButtonPart.b,
                    countdownButtonPart.c,
                    onTimerFinish,
                    composer,
                    ((dirtyAll shr 21) and 0xe) or ((dirtyAll shr 15) and 0x1c00),
                )
            }
        }
        composer.end(false)
        // onClick, enabled, colors and size are wrapped in a remembered block for ButtonPartView.
        // Its flags forward the part's and modifier's slots and mark slot 3 as fixed.
        ButtonPartView.render(
            countdownButtonPart,
            modifier,
            null,
            ComposableBlocks.remember(
                composer,
                2052010049,
                s_2(onClick, enabled, backgroundColor, buttonSize, foregroundColor),
            ),
            composer,
            (dirtyAll and 0xe) or 0xc00 or (dirtyAll and 0x70),
            4,
        )
        // These ends close the open groups in reverse order, and end(true) closes the node started
        // by startReusableNode. Changing their order or number unbalances the composer.
        composer.end(false)
        composer.end(false)
        composer.end(true)
        composer.end(false)
        composer.end(false)
    }
    // endRestartGroup returns null when nothing needs to restart, and then no block is stored.
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block =
            r_2(
                countdownButtonPart,
                modifier,
                onClick,
                enabled,
                backgroundColor,
                buttonSize,
                foregroundColor,
                countdownStyle,
                onTimerFinish,
                changed,
            )
    }
}

/**
 * Missing event_name, method, event_type, app_version or path throws JSONException. method and
 * event_type are upper-cased with the English locale before valueOf, so "Click" becomes "CLICK",
 * and an unknown name throws IllegalArgumentException instead. path_type defaults to "absolute",
 * missing parameters give an empty list, and optString returns an empty string for component_id or
 * activity_name when absent.
 */
@Throws(JSONException::class)
fun parseEventMapping(mapping: JSONObject): EventMapping {
    val eventName = mapping.getString("event_name")
    val method = MappingMethod.valueOf(mapping.getString("method").uppercase(Locale.ENGLISH))
    val type = MappingEventType.valueOf(mapping.getString("event_type").uppercase(Locale.ENGLISH))
    val appVersion = mapping.getString("app_version")
    val jsonPathArray = mapping.getJSONArray("path")
    val path = ArrayList<ViewPathElement>()
    for (i in 0 until jsonPathArray.length()) {
        val jsonPath = jsonPathArray.getJSONObject(i)
        path.add(ViewPathElement(jsonPath))
    }
    val pathType = mapping.optString("path_type", "absolute")
    val jsonParameterArray = mapping.optJSONArray("parameters")
    val parameters = ArrayList<MappingParameter>()
    if (jsonParameterArray != null) {
        for (i in 0 until jsonParameterArray.length()) {
            val jsonParameter = jsonParameterArray.getJSONObject(i)
            parameters.add(MappingParameter(jsonParameter))
        }
    }
    val componentId = mapping.optString("component_id")
    val activityName = mapping.optString("activity_name")
    return EventMapping(eventName, method, type, appVersion, path, parameters, componentId, pathType, activityName)
}

/**
 * Rejects a future that is not done with IllegalStateException. On interruption it records the
 * fact and calls get again. The thread's interrupt flag is restored before returning the result or
 * rethrowing any other Throwable.
 */
@Throws(ExecutionException::class)
fun getDone(future: PendingResult<*>): Any? {
    if (!future.isDone) {
        throw IllegalStateException(MessageFormatter.lenientFormat("Future was expected to be done: %s", future))
    }
    var interrupted = false
    while (true) {
        val result: Any?
        try {
            result = future.get()
        } catch (e: InterruptedException) {
            interrupted = true
            continue
        } catch (e: Throwable) {
            if (interrupted) {
                Thread.currentThread().interrupt()
            }
            throw e
        }
        if (interrupted) {
            Thread.currentThread().interrupt()
        }
        return result
    }
}

/**
 * Returns this unchanged when descriptor.b() is true, and otherwise wraps it in a
 * NullableSerializer.
 */
fun <T> KSerializer<T>.orNullable(): KSerializer<*> =
    if (!descriptor.b()) NullableSerializer(this) else this

/**
 * Referencing StringSerializer only loads and initializes that object, and nothing is returned.
 */
fun String.Companion.initStringSerializer() {
    StringSerializer
}
