// Top-level helpers of app.util5 that nothing in the app calls (Okio options trie, Room transaction
// and FTS internals, certificate pins, subtitle cues, SLF4J reports, ad error mapping, VAST and MRAID
// rendering, emoji font lookup, camera stream combinations, navigation lookup, argument
// preconditions, Koin's view-model resolver and Room's coroutine transaction internals, whose
// callers now reach Koin and Room themselves). Moved here
// unchanged; this file stays out of the build.
package app.util5
import bytestring.Buffer
import bytestring.ByteString
import bytestring.Options
import camera.StreamCombination
import camera.StreamConfig
import camera.StreamFormat
import camera.StreamSize
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.database.AbstractWindowedCursor
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.RelativeSizeSpan
import android.util.Log
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.navigation.fragment.NavHostFragment
import appcore.ConfigApp
import blocking.runBlockingTask
import checks.Checks
import com.norridor.data.model.CommonEnableConfig
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.services.B_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.E0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.V_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.d_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.a_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.x_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.p0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.g_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.l
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.q_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.F_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.G_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.H_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.I_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.n_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.r_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.t_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.m
import compat.SignatureHelper
import configcache.ConfigValueReader
import database.SqlDatabaseHelper
import database.TransactionElement
import di.Scope
import emoji.FontEmojiConfig
import emoji.FontMetadataLoader
import emoji.SignatureHelperApi28
import encoding.ByteStrings
import extras.ViewModelExtras
import formatting.StringFormat
import framework.FrameworkDb
import json.JsonMapper
import json.ReflectiveAdapterFactory
import links.ExternalLinkHandler
import mapping.JsonMapperBuilder
import navigation.NavigationController
import navlookup.ViewNavigation
import provider.ViewModelProviderCompat
import query.SqlQuery
import records.BaseRecord
import records.Record
import remoteconfig.RemoteConfigAccess
import sqlexec.SqlExecutions
import sqlite.SqlConnection
import subtitle.CueBuilder
import tracking.ParseContext
import app.ads6.TrackingEvent2
import tracking.CommonUtils as TrackingUtils
import viewmodel.ViewModelFactory
import java.io.PrintStream
import java.security.cert.X509Certificate
import java.util.Collections
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
/**
 * Sorts a copy of the options, builds a trie from it, and returns Options that keep the caller's
 * order. The trie's leaf values are positions in the caller's arguments. For example, "a" then
 * "ab" gives the sorted list ["a","ab"] with indexes [0,1], and the pruning step drops "ab".
 */
fun optionsOf(vararg byteStrings: ByteString): Options {
    if (byteStrings.size == 0) {
        // No options gives the same header a select node writes: zero choices, then -1, meaning no
        // option ends here.
        return Options(arrayOf<ByteString>(), intArrayOf(0, -1))
    }
    val list = byteStrings.toMutableList()
    list.sort()
    // One -1 slot per input, so each sorted slot can be filled with the input's caller position
    // below.
    val placeholders = ArrayList<Int>(byteStrings.size)
    for (byteString in byteStrings) {
        placeholders.add(-1)
    }
    val integers = placeholders.toTypedArray()
    val indexes = mutableListOf(*integers)
    var callerIndex = 0
    for (byteString in byteStrings) {
        // Stores, at each string's sorted slot, the position it had in the arguments. Equal
        // strings can resolve to the same slot, but the duplicate check below rejects that input
        // anyway.
        indexes[list.binarySearch(byteString)] = callerIndex
        callerIndex++
    }
    // The sort puts the shortest prefix first, so checking only list[0] is enough to catch an
    // empty string anywhere.
    if (list[0].size <= 0) {
        throw IllegalArgumentException("the empty byte string is not a supported option")
    }
    // Drop options that can never match because an earlier option is their prefix.
    var a = 0
    while (a < list.size) {
        val prefix = list[a]
        var b = a + 1
        while (b < list.size) {
            val byteString = list[b]
            // Strings that share a prefix sort right after it, so the first string that doesn't
            // start with the prefix ends the run.
            if (!byteString.rangeEquals(0, prefix, prefix.size)) {
                break
            }
            // Same prefix and same length means the two strings are equal.
            if (byteString.size == prefix.size) {
                throw IllegalArgumentException("duplicate option: $byteString".toString())
            }
            // Removes the longer option only when the caller gave it after its prefix; an option
            // given before its prefix stays in the list.
            if (indexes[b] > indexes[a]) {
                list.removeAt(b)
                indexes.removeAt(b)
            } else {
                b++
            }
        }
        a++
    }
    // Nodes are written as 4-byte ints, so size / 4 is the number of trie entries read back below.
    val trieBytes = Buffer()
    buildTrieRecursive(0L, trieBytes, 0, list, 0, list.size, indexes)
    val trie = IntArray((trieBytes.size / 4).toInt())
    var i = 0
    while (!trieBytes.exhausted()) {
        trie[i] = trieBytes.readInt()
        i++
    }
    @Suppress("UNCHECKED_CAST")
    val copy = byteStrings.copyOf() as Array<ByteString>
    return Options(copy, trie)
}

// Encodes the sorted options as a trie of select nodes and scan nodes into the given buffer.
fun buildTrieRecursive(
    nodeOffset: Long,
    node: Buffer,
    byteStringOffset: Int,
    byteStrings: List<ByteString>,
    fromIndex: Int,
    toIndex: Int,
    indexes: List<Int>
) {
    // The range must be non-empty, and every string in it must be at least byteStringOffset long.
    // Callers only pass sub-ranges that keep this true.
    require(fromIndex < toIndex)
    for (i in fromIndex until toIndex) {
        require(byteStrings[i].size >= byteStringOffset)
    }
    var from = fromIndex
    var fromByteString = byteStrings[from]
    val toByteString = byteStrings[toIndex - 1]
    var prefixIndex = -1
    // A string that ends exactly at this offset sorts first in the range. It becomes the node's
    // prefixIndex and is taken out of the choices. For example, with ["a","ab","ac"] at offset 1,
    // prefixIndex is the index of "a" and the choices start at "ab".
    if (byteStringOffset == fromByteString.size) {
        prefixIndex = indexes[from]
        from++
        fromByteString = byteStrings[from]
    }
    // Different bytes in the first and last string mean the sorted range branches here, so a
    // select node is written. Otherwise every string shares this byte and a scan node is written.
    if (fromByteString.getByte(byteStringOffset) != toByteString.getByte(byteStringOffset)) {
        // Counts the distinct next bytes by counting changes between neighbours in sorted order;
        // "ab","ac" at offset 1 gives 2.
        var selectChoiceCount = 1
        for (i in from + 1 until toIndex) {
            if (byteStrings[i - 1].getByte(byteStringOffset) != byteStrings[i].getByte(byteStringOffset)) {
                selectChoiceCount++
            }
        }
        // Children go after this node's two header ints, its choice bytes and one target per
        // choice, at absolute int positions. A node at offset 0 with an empty buffer and 2 choices
        // puts its children at 0+0+2+4 = 6.
        val childNodesOffset = node.size / 4 + nodeOffset + 2 + selectChoiceCount * 2
        // Select node layout: the choice count, then prefixIndex, then the sorted choice bytes,
        // then one target per choice.
        node.writeInt(selectChoiceCount)
        node.writeInt(prefixIndex)
        for (i in from until toIndex) {
            val rangeByte = byteStrings[i].getByte(byteStringOffset)
            if (i == from || rangeByte != byteStrings[i - 1].getByte(byteStringOffset)) {
                // Bytes are stored unsigned, in the range 0 to 255.
                node.writeInt(rangeByte.toInt() and 0xff)
            }
        }
        val childNodes = Buffer()
        var rangeStart = from
        while (rangeStart < toIndex) {
            // Finds the end of the run of strings that share this byte; rangeEnd is exclusive.
            val rangeByte = byteStrings[rangeStart].getByte(byteStringOffset)
            var rangeEnd = toIndex
            for (i in rangeStart + 1 until toIndex) {
                if (rangeByte != byteStrings[i].getByte(byteStringOffset)) {
                    rangeEnd = i
                    break
                }
            }
            // A run of exactly one string that ends after this byte becomes a leaf, and its caller
            // index is written as the target directly.
            if (rangeStart + 1 == rangeEnd && byteStringOffset + 1 == byteStrings[rangeStart].size) {
                node.writeInt(indexes[rangeStart])
            } else {
                // A negative target is the negated absolute offset of the child node, which starts
                // where childNodes currently ends.
                node.writeInt((childNodes.size / 4 + childNodesOffset).toInt() * -1)
                buildTrieRecursive(childNodesOffset, childNodes, byteStringOffset + 1, byteStrings, rangeStart, rangeEnd, indexes)
            }
            rangeStart = rangeEnd
        }
        // Children are appended right after this node, so the offsets computed from
        // childNodesOffset point at them.
        node.writeAll(childNodes)
    } else {
        // Because the range is sorted, the bytes shared by the first and last string are shared by
        // all strings between them. The scan stops at the shorter string's end.
        val min = Math.min(fromByteString.size, toByteString.size)
        var scanByteCount = 0
        var i = byteStringOffset
        while (i < min && fromByteString.getByte(i) == toByteString.getByte(i)) {
            scanByteCount++
            i++
        }
        // The scan node's child follows its two header ints, scanByteCount literal bytes and its
        // single target.
        val childNodesOffset = node.size / 4 + nodeOffset + 2 + scanByteCount + 1L
        // The negative count marks a scan node. Select nodes reached here store a positive count
        // of at least 2.
        node.writeInt(-scanByteCount)
        node.writeInt(prefixIndex)
        val end = scanByteCount + byteStringOffset
        for (j in byteStringOffset until end) {
            node.writeInt(fromByteString.getByte(j).toInt() and 0xff)
        }
        // With one string left, the scanned bytes must reach exactly its end, and its caller index
        // is the target.
        if (from + 1 == toIndex) {
            check(end == byteStrings[from].size)
            node.writeInt(indexes[from])
        } else {
            val childNodes = Buffer()
            // childNodes is still empty, so the child starts exactly at childNodesOffset.
            node.writeInt((childNodes.size / 4 + childNodesOffset).toInt() * -1)
            buildTrieRecursive(childNodesOffset, childNodes, end, byteStrings, from, toIndex, indexes)
            node.writeAll(childNodes)
        }
    }
}

/**
 * Blocking form of runInTransaction: it calls both assert helpers, then blocks the current thread
 * until db.perform returns its result.
 */
fun runInTransaction(db: SqlDatabaseHelper, readOnly: Boolean, inTransaction: Boolean, block: (Any?) -> Any?): Any? {
    db.assertNotMainThread()
    db.assertNotSuspendingTransaction()
    return runBlockingTask { db.perform(readOnly, inTransaction, block) }
}

/**
 * Hashes the certificate's encoded public key with SHA-256 and returns it in base64, prefixed with
 * "sha256/".
 */
fun certificatePin(certificate: X509Certificate): String {
    val encoded = certificate.publicKey.encoded
    return "sha256/" + ByteStrings.of(encoded).digest("SHA-256").base64()
}

/**
 * Overwrites textSize and textSizeType with fixed values, then removes absolute and relative size
 * spans so the cue carries no size of its own.
 */
fun clearTextSize(builder: CueBuilder) {
    builder.textSize = -3.4028235E38f
    builder.textSizeType = Int.MIN_VALUE
    val text = builder.text
    if (text is Spanned) {
        // A Spanned that isn't Spannable is copied into a SpannableString so its spans can be
        // removed. Plain text with no spans is left as it is.
        if (text !is Spannable) {
            builder.text = SpannableString.valueOf(text)
        }
        val spannable = builder.text as Spannable
        // Looks at every span over the whole text, not only size spans, and removes just the two
        // size types.
        for (span in spannable.getSpans(0, spannable.length, Any::class.java)) {
            if (span is AbsoluteSizeSpan || span is RelativeSizeSpan) {
                spannable.removeSpan(span)
            }
        }
    }
}

fun reportSlf4j(s: String?) {
    // Writes to standard error, prefixed "SLF4J: ".
    System.err.println("SLF4J: $s")
}

/**
 * Prints the message and then the throwable's stack trace, which printStackTrace also sends to
 * standard error.
 */
fun reportException(s: String?, e1: Throwable) {
    val err: PrintStream = System.err
    err.println(s)
    err.println("Reported exception:")
    e1.printStackTrace()
}

/**
 * Maps generic and fullscreen webview errors to their banner form. A generic timeout becomes
 * MRAID_WEBVIEW_INTERNAL_TIMEOUT_ERROR, and entries already in banner or timeout form come back
 * unchanged.
 */
fun d_2.toBannerError(): d_2 {
    return when (this) {
        d_2.WEBVIEW_CLIENT_UNRECOVERABLE_ERROR -> d_2.MRAID_BANNER_WEBVIEW_CLIENT_UNRECOVERABLE_ERROR
        d_2.WEBVIEW_CLIENT_RENDER_PROCESS_GONE_ERROR -> d_2.MRAID_BANNER_WEBVIEW_CLIENT_RENDER_PROCESS_GONE_ERROR
        d_2.WEBVIEW_LOAD_DATA_WITH_BASE_URL_ERROR -> d_2.MRAID_BANNER_WEBVIEW_LOAD_DATA_WITH_BASE_URL_ERROR
        d_2.WEBVIEW_PAGE_DIDNT_LOAD_ERROR -> d_2.MRAID_BANNER_WEBVIEW_PAGE_DIDNT_LOAD_ERROR
        d_2.WEBVIEW_INTERNAL_TIMEOUT_ERROR -> d_2.MRAID_WEBVIEW_INTERNAL_TIMEOUT_ERROR
        d_2.MRAID_FULLSCREEN_WEBVIEW_CLIENT_UNRECOVERABLE_ERROR -> d_2.MRAID_BANNER_WEBVIEW_CLIENT_UNRECOVERABLE_ERROR
        d_2.MRAID_FULLSCREEN_WEBVIEW_CLIENT_RENDER_PROCESS_GONE_ERROR -> d_2.MRAID_BANNER_WEBVIEW_CLIENT_RENDER_PROCESS_GONE_ERROR
        d_2.MRAID_FULLSCREEN_WEBVIEW_LOAD_DATA_WITH_BASE_URL_ERROR -> d_2.MRAID_BANNER_WEBVIEW_LOAD_DATA_WITH_BASE_URL_ERROR
        d_2.MRAID_FULLSCREEN_WEBVIEW_PAGE_DIDNT_LOAD_ERROR -> d_2.MRAID_BANNER_WEBVIEW_PAGE_DIDNT_LOAD_ERROR
        d_2.MRAID_WEBVIEW_INTERNAL_TIMEOUT_ERROR,
        d_2.MRAID_BANNER_WEBVIEW_CLIENT_UNRECOVERABLE_ERROR,
        d_2.MRAID_BANNER_WEBVIEW_CLIENT_RENDER_PROCESS_GONE_ERROR,
        d_2.MRAID_BANNER_WEBVIEW_LOAD_DATA_WITH_BASE_URL_ERROR,
        d_2.MRAID_BANNER_WEBVIEW_PAGE_DIDNT_LOAD_ERROR -> this
    }
}

/**
 * Mirror of toBannerError: generic and banner webview errors become fullscreen ones. Fullscreen
 * entries and the MRAID timeout are returned as they are.
 */
fun d_2.toFullscreenError(): d_2 {
    return when (this) {
        d_2.WEBVIEW_CLIENT_UNRECOVERABLE_ERROR -> d_2.MRAID_FULLSCREEN_WEBVIEW_CLIENT_UNRECOVERABLE_ERROR
        d_2.WEBVIEW_CLIENT_RENDER_PROCESS_GONE_ERROR -> d_2.MRAID_FULLSCREEN_WEBVIEW_CLIENT_RENDER_PROCESS_GONE_ERROR
        d_2.WEBVIEW_LOAD_DATA_WITH_BASE_URL_ERROR -> d_2.MRAID_FULLSCREEN_WEBVIEW_LOAD_DATA_WITH_BASE_URL_ERROR
        d_2.WEBVIEW_PAGE_DIDNT_LOAD_ERROR -> d_2.MRAID_FULLSCREEN_WEBVIEW_PAGE_DIDNT_LOAD_ERROR
        d_2.WEBVIEW_INTERNAL_TIMEOUT_ERROR -> d_2.MRAID_WEBVIEW_INTERNAL_TIMEOUT_ERROR
        d_2.MRAID_FULLSCREEN_WEBVIEW_CLIENT_UNRECOVERABLE_ERROR,
        d_2.MRAID_FULLSCREEN_WEBVIEW_CLIENT_RENDER_PROCESS_GONE_ERROR,
        d_2.MRAID_FULLSCREEN_WEBVIEW_LOAD_DATA_WITH_BASE_URL_ERROR,
        d_2.MRAID_FULLSCREEN_WEBVIEW_PAGE_DIDNT_LOAD_ERROR,
        d_2.MRAID_WEBVIEW_INTERNAL_TIMEOUT_ERROR -> this
        d_2.MRAID_BANNER_WEBVIEW_CLIENT_UNRECOVERABLE_ERROR -> d_2.MRAID_FULLSCREEN_WEBVIEW_CLIENT_UNRECOVERABLE_ERROR
        d_2.MRAID_BANNER_WEBVIEW_CLIENT_RENDER_PROCESS_GONE_ERROR -> d_2.MRAID_FULLSCREEN_WEBVIEW_CLIENT_RENDER_PROCESS_GONE_ERROR
        d_2.MRAID_BANNER_WEBVIEW_LOAD_DATA_WITH_BASE_URL_ERROR -> d_2.MRAID_FULLSCREEN_WEBVIEW_LOAD_DATA_WITH_BASE_URL_ERROR
        d_2.MRAID_BANNER_WEBVIEW_PAGE_DIDNT_LOAD_ERROR -> d_2.MRAID_FULLSCREEN_WEBVIEW_PAGE_DIDNT_LOAD_ERROR
    }
}

suspend fun renderVastResource(
    resource: I_2,
    context: Context,
    events: com.moloco.sdk.internal.services.events.c_2,
    adRendererConfig: E0_2,
    width: Int,
    height: Int,
    onClickthrough: () -> Unit,
    onEvent: (Any?) -> Unit,
    enableLinkHandling: Boolean,
    installCallback: l
): t_2? {
    // An H_2 image resource doesn't need a webview. It returns an r_2 request sized to width and
    // height, with no release callback.
    val imageRequest = if (resource is H_2 && resource.a.b == n_2.Image) r_2(resource.a.a, width, height) else null
    if (imageRequest != null) {
        return t_2(imageRequest, null)
    }
    var mraidMarkup: String? = null
    // The check for "mraid.js" in F_2 markup runs on Dispatchers.Default. Any other resource, or
    // markup without that text, leaves mraidMarkup null and takes the static path.
    withContext(Dispatchers.Default) {
        mraidMarkup = (resource as? F_2)?.a?.a?.takeIf { it.contains("mraid.js") }
    }
    var scope: CoroutineScope? = null
    val markup = mraidMarkup
    val webView: p0_2?
    if (markup == null) {
        val applicationContext = context.applicationContext
        // The static webview is built from the application context, not the context passed in.
        val staticWebView = g_2(applicationContext, B_2(adRendererConfig, events), q_2(), false)
        webView = staticWebView
        // This Main scope collects clickthroughs and delivers the webview to onEvent. It is kept
        // in scope so that release can cancel it.
        val rendererScope = CoroutineScope(Dispatchers.Main)
        scope = rendererScope
        staticWebView.clickthroughEvent.onEach { onClickthrough() }.launchIn(rendererScope)
        rendererScope.launch { onEvent(staticWebView) }
        // Builds the page to load: an img tag or script tag for H_2, the markup itself for F_2, or
        // an iframe around the URL for G_2.
        val html = when (resource) {
            is H_2 -> when (resource.a.b) {
                n_2.Image -> "<html><head></head><body style=\"margin:0;padding:0\"><img src=\"" + resource.a.a +
                    "\" width=\"100%\" style=\"max-width:100%;max-height:100%;\" /></body></html>"
                else -> "<script src=\"" + resource.a.a + "\"></script>"
            }
            is F_2 -> resource.a.a
            is G_2 -> "<iframe frameborder=\"0\" scrolling=\"no\" marginheight=\"0\" marginwidth=\"0\" style=\"border: 0px; margin: 0px;\" width=100% height=100% src=\"" +
                resource.a.a + "\"></iframe>"
        }
        try {
            // A load failure is only logged; the webview is still registered and returned below.
            TrackingUtils.loadHtml(staticWebView, m.a(html))
        } catch (e: Exception) {
            MolocoLogger.error("BaseWebView", e.toString(), e)
        }
    } else {
        // MRAID rendering casts the context to Activity, so a non-Activity context throws
        // ClassCastException here.
        val activity = context as Activity
        val first = a_2(14)
        val second = a_2(15)
        val linkScope = CoroutineScope(Dispatchers.Main)
        val linkHandler = ExternalLinkHandler(context, linkScope, enableLinkHandling)
        val mraid = x_2(activity, markup, first, second, onClickthrough, onEvent, adRendererConfig, linkHandler, installCallback)
        val result = mraid.e()
        // If e() returns something that isn't a p0_2, webView is null and the function returns
        // null.
        webView = result as? p0_2
    }
    // The webview is stored in V_2.a under its hashCode, and only that int id goes into the
    // result.
    val webViewId: Int? = if (webView != null) {
        val hashCode = webView.hashCode()
        V_2.a.put(hashCode, webView)
        hashCode
    } else {
        null
    }
    // release removes the registry entry and cancels the static path's scope. The MRAID path sets
    // no scope, so for it only the entry is removed.
    val release: () -> Unit = {
        if (webViewId != null) {
            V_2.a.remove(webViewId)
        }
        scope?.cancel()
    }
    return if (webViewId != null) {
        t_2(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.q_2(webViewId), release)
    } else {
        null
    }
}

/**
 * Skips the event when an "error" event with the same position, URL and VAST_ERROR_CODE is already
 * in context.events, so repeated reports of one error add a single event.
 */
fun addVastErrorEvent(url: String?, errorCode: Int, context: ParseContext) {
    val alreadyAdded = context.events.any {
        it.type == "error" && it.position == context.position && it.url == url &&
            it.params["VAST_ERROR_CODE"] == errorCode
    }
    if (alreadyAdded) {
        return
    }
    val params = mapOf("VAST_ERROR_CODE" to errorCode)
    context.events.add(TrackingEvent2(context.position, params, 8, "error", url, null))
}

fun createEmojiFontConfig(context: Context): FontEmojiConfig? {
    // The SDK 28 helper is chosen on Android 9 and later, and the base helper on older versions.
    val helper: SignatureHelper = if (Build.VERSION.SDK_INT >= 28) SignatureHelperApi28(8) else SignatureHelper(8)
    val packageManager = context.packageManager
    Checks.requireNonNull(packageManager, "Package manager required to locate emoji font provider")
    val intent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
    // Only a font provider installed as a system app is trusted.
    var info: ProviderInfo? = null
    // Takes the first matching provider whose flags have bit 1 set; providers with no providerInfo
    // or applicationInfo are skipped.
    for (resolveInfo in packageManager.queryIntentContentProviders(intent, 0)) {
        val providerInfo = resolveInfo.providerInfo ?: continue
        val applicationInfo = providerInfo.applicationInfo
        if (applicationInfo != null && (applicationInfo.flags and 1) == 1) {
            info = providerInfo
            break
        }
    }
    val fontRequest = if (info != null) {
        try {
            val authority = info.authority
            val packageName = info.packageName
            // All signing signatures of the provider package are turned into byte arrays, which
            // form a single certificate set for the font request.
            val signatures = helper.getSigningSignatures(packageManager, packageName)
            val list = ArrayList<ByteArray>()
            for (signature in signatures) {
                list.add(signature.toByteArray())
            }
            val certificates = Collections.singletonList(list)
            com.moloco.sdk.internal.services.encryption.a_2(authority, packageName, "emojicompat-emoji-font", certificates)
        } catch (e: PackageManager.NameNotFoundException) {
            Log.wtf("emoji2.text.DefaultEmojiConfig", e)
            null
        }
    } else {
        null
    }
    // Returns null when no provider was found or its package lookup failed.
    return if (fontRequest != null) FontEmojiConfig(FontMetadataLoader(context, fontRequest)) else null
}

/**
 * Returns two combinations with a PRIV preview stream: one with JPEG capture and one with JPEG_R
 * capture.
 */
fun ultraHdrStreamCombinations(previewSize: StreamSize, captureSize: StreamSize): ArrayList<StreamCombination> {
    val list = ArrayList<StreamCombination>()
    val priv = StreamFormat.PRIV
    list.add(StreamCombination(arrayOf(StreamConfig.create(priv, previewSize), StreamConfig.create(StreamFormat.JPEG, captureSize))))
    list.add(StreamCombination(arrayOf(StreamConfig.create(priv, previewSize), StreamConfig.create(StreamFormat.JPEG_R, captureSize))))
    return list
}

fun dropFtsSyncTriggers(connection: SqlConnection) {
    // Collects every trigger name and closes the query before any DROP runs, so no trigger is
    // dropped while sqlite_master is still being read.
    val existingTriggers = buildList {
        connection.prepare("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { statement ->
            while (statement.step()) {
                add(statement.getText(0))
            }
        }
    }
    for (trigger in existingTriggers) {
        // Only triggers whose names start with room_fts_content_sync_ are dropped; IF EXISTS makes
        // a trigger that is already gone harmless.
        if (trigger.startsWith("room_fts_content_sync_")) {
            SqlExecutions.execute(connection, "DROP TRIGGER IF EXISTS $trigger")
        }
    }
}

fun filterValidRecords(list: ArrayList<Record>): ArrayList<Record> {
    val result = ArrayList<Record>()
    for (record in list) {
        // Keeps records with an id of zero or more, in their original order, in a new list. A
        // Record that isn't a BaseRecord makes the cast throw.
        if ((record as BaseRecord).id >= 0L) {
            result.add(record)
        }
    }
    return result
}

fun Fragment.findNavigationController(): NavigationController {
    var current: Fragment? = this
    // At each level up the fragment tree, checks the fragment itself and then its manager's
    // primary navigation fragment, before moving to the parent fragment.
    while (current != null) {
        if (current is NavHostFragment) {
            return current.navController
        }
        val primary = current.parentFragmentManager.primaryNavigationFragment
        if (primary is NavHostFragment) {
            return primary.navController
        }
        current = current.parentFragment
    }
    // When no NavHostFragment is found, falls back to the fragment's view, then to a
    // DialogFragment's dialog decor view. If neither exists, it throws IllegalStateException.
    val view = view
    if (view != null) {
        return ViewNavigation.findController(view)
    }
    val decorView = (this as? DialogFragment)?.dialog?.window?.decorView
        ?: throw IllegalStateException("Fragment $this does not have a NavController set")
    return ViewNavigation.findController(decorView)
}

fun getOrCreateFrameworkDb(
    refHolder: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.d_2,
    sqLiteDatabase: SQLiteDatabase
): FrameworkDb {
    var cached = refHolder.a_5 as FrameworkDb?
    if (cached != null && cached.database == sqLiteDatabase) {
        return cached
    }
    cached = FrameworkDb(sqLiteDatabase)
    refHolder.a_5 = cached
    return cached
}

/**
 * Builds the message for a bad position. An index of -1 gives "index (-1) must not be negative",
 * and an index of 6 with size 5 gives "index (6) must not be greater than size (5)". A negative
 * size throws IllegalArgumentException instead.
 */
fun formatPositionIndexError(index: Int, size: Int, desc: String?): String {
    if (index < 0) {
        return StringFormat.lenientFormat("%s (%s) must not be negative", desc, index)
    }
    if (size < 0) {
        throw IllegalArgumentException("negative size: $size")
    }
    return StringFormat.lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size)
}

fun checkArgument(expression: Boolean) {
    if (!expression) {
        throw IllegalArgumentException()
    }
}

fun checkArgumentFormatted(expression: Boolean, template: String?, value: Long) {
    if (!expression) {
        throw IllegalArgumentException(StringFormat.lenientFormat(template, value))
    }
}

/**
 * Valid when 0 <= index < size. An index of 5 with size 5 throws IndexOutOfBoundsException with
 * "index (5) must be less than size (5)".
 */
fun checkElementIndex(index: Int, size: Int) {
    if (index >= 0 && index < size) {
        return
    }
    val message: String
    if (index >= 0) {
        if (size < 0) {
            throw IllegalArgumentException("negative size: $size")
        }
        message = StringFormat.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
    } else {
        message = StringFormat.lenientFormat("%s (%s) must not be negative", "index", index)
    }
    throw IndexOutOfBoundsException(message)
}

fun checkNotNullOrThrow(reference: Any?, message: String?) {
    if (reference == null) {
        throw NullPointerException(message)
    }
}

/**
 * Unlike checkElementIndex, index == size is allowed here, so size 5 accepts indexes 0 through 5.
 */
fun checkPositionIndex(index: Int, size: Int) {
    if (index < 0 || index > size) {
        throw IndexOutOfBoundsException(formatPositionIndexError(index, size, "index"))
    }
}

/**
 * The message reports the first problem found. Start 2 and end 1 with size 5 give "end index (1)
 * must not be less than start index (2)", and a bad start is reported before a bad end.
 */
fun checkPositionIndexes(start: Int, end: Int, size: Int) {
    if (start < 0 || end < start || end > size) {
        throw IndexOutOfBoundsException(
            if (start >= 0 && start <= size) {
                if (end >= 0 && end <= size) {
                    StringFormat.lenientFormat("end index (%s) must not be less than start index (%s)", end, start)
                } else {
                    formatPositionIndexError(end, size, "end index")
                }
            } else {
                formatPositionIndexError(start, size, "start index")
            }
        )
    }
}

/**
 * The message comes first in the arguments and is passed to IllegalStateException as it is, even
 * when null.
 */
fun checkState(message: String?, expression: Boolean) {
    if (!expression) {
        throw IllegalStateException(message)
    }
}

@JvmField
var sharedState: SharedState? = null

/**
 * In compatibility mode, a caller already inside a transaction element runs on the db scope's
 * context plus that element's transaction dispatcher. Other callers get transactionContext or the
 * plain scope context, depending on inTransaction. Outside compatibility mode, the context of
 * requireCoroutineScope() is always used.
 */
suspend fun resolveTransactionContext(db: SqlDatabaseHelper, inTransaction: Boolean): CoroutineContext {
    if (db.usesCompatibilityMode()) {
        val transactionElement = coroutineContext[TransactionElement.Key]
        if (transactionElement != null) {
            return db.coroutineScope.coroutineContext + transactionElement.transactionDispatcher
        }
        return if (inTransaction) db.transactionContext else db.coroutineScope.coroutineContext
    }
    return db.requireCoroutineScope().coroutineContext
}

fun createViewModel(
    vmClass: KClass<out ViewModel>,
    viewModelStore: ViewModelStore,
    extras: ViewModelExtras,
    scope: Scope,
    parameters: (() -> Any?)?
): ViewModel {
    // The factory resolves the ViewModel from the given scope and parameters, and the provider
    // stores it in viewModelStore.
    val modelClass = vmClass.java
    val factory = ViewModelFactory(vmClass, scope, null, parameters)
    val provider = ViewModelProviderCompat(viewModelStore, factory, extras)
    val kClass = modelClass.kotlin
    val qualifiedName = kClass.qualifiedName
        ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
    // The key is ViewModelProvider's default key prefix plus the class's qualified name, so a
    // second request for the same class in the same store returns the existing instance. Local and
    // anonymous classes have no qualified name and are rejected above.
    return provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName, kClass)
}

suspend fun runInTransactionSuspend(db: SqlDatabaseHelper, block: (Any?) -> Any?, readOnly: Boolean, inTransaction: Boolean): Any? {
    // In compatibility mode, when the database is open and a transaction is already running, the
    // block runs on the current connection without switching coroutine context. Otherwise it
    // switches to the context chosen by resolveTransactionContext.
    if (db.usesCompatibilityMode() && db.isOpenInternal() && db.inTransaction()) {
        return db.useConnection(readOnly) { db.perform(readOnly, inTransaction, block) }
    }
    val context = resolveTransactionContext(db, inTransaction)
    return withContext(context) { db.perform(readOnly, inTransaction, block) }
}

