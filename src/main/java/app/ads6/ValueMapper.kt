/*
 * Provides a family of one-argument conversions, chosen by an integer kind, that build ad views
 * and handlers, parse strings and render macro values from a MacroContext. Each shared instance in
 * the companion fixes one kind. Invoke casts the input to the type that kind expects, so a wrong
 * input type throws ClassCastException.
 */
package app.ads6

import android.content.Context
import android.graphics.BitmapFactory
import android.webkit.WebChromeClient
import app.time.DateFormats
import java.io.InputStream
import java.net.URL
import java.time.Instant
import java.time.ZoneId
import org.json.JSONObject

/**
 * Single-argument function whose mapping is selected by [kind].
 */
class ValueMapper(val kind: Int) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? = when (kind) {

        0 -> {
            val p = input as ImpressionDependency
            ClickHandler(
                p.adUnit, p.urlResolver, p.externalUrlOpener,
                p.callbackFactory, p.clickRequest, p.mediaType,
                p.clickTracking, p.openMeasurementTracker, p.impressionCallback
            )
        }

        1 -> "<script>" + (input as String) + "</script>"

        2 -> AdWebView(input as Context)

        // Sets three flags on the input and returns Unit, not the object.
        3 -> (input as zg.f_2).let {
            it.a = true
            it.c = true
            it.e = false
        }

        4 -> JSONObject(input as String)

        5 -> AdWebView(input as Context)

        6 -> (input as AdUnit).let {
            "${it.javaClass.simpleName}(optional=${it.config.optional})"
        }

        // Gives null when the matched text is not a valid Int, for example "4a"; "42" gives 42.
        7 -> (input as MatchResult).value.toIntOrNull()

        8 -> ImpressionCacheDirs(input as Context)

        9 -> (input as AppComponents).let { comps ->
            val raw = try {
                // A missing or null "config" entry falls back to "{}"; unparseable text is logged
                // and replaced by an empty object.
                JSONObject(comps.getPreferences().getString("config", "{}") ?: "{}")
            } catch (e: Exception) {
                Logger2.e("Error reading config from shared preferences", e)
                JSONObject()
            }
            AdResponse(raw)
        }

        // toByte keeps only the low 8 bits, and negative bytes print unsigned: 300 becomes 44,
        // "2c"; 255 becomes -1, "ff".
        10 -> "%02x".format((input as Number).toByte())

        // The input is ignored, and each call makes a new client.
        11 -> input.let { WebChromeClient() }

        12 -> (input as StackTraceElement).let { e ->
            "${e.className.substringAfterLast('.')}.${e.methodName}:${e.lineNumber}"
        }

        13 -> TouchWebView(input as Context)

        14 -> URL(input as String)

        15 -> BitmapFactory.decodeStream(input as InputStream)

        16 -> {
            val ts = (input as MacroContext).currentTimeMs
            // Uses the device's default time zone, so the same timestamp can format differently on
            // different devices.
            Instant.ofEpochMilli(ts).atZone(ZoneId.systemDefault()).format(DateFormats.formatter())
        }

        // Keeps at most the first 8 characters.
        17 -> (input as MacroContext).cacheBusting.toString().take(8)

        // A null code renders as "-1"; the reason code below follows the same rule.
        18 -> (input as MacroContext).errorCode?.toString() ?: "-1"

        19 -> (input as MacroContext).reasonCode?.toString() ?: "-1"

        20 -> (input as MacroContext).limitAdTracking.toString()

        21 -> (input as MacroContext).appBundle

        22 -> (input as MacroContext).omidPartner

        23 -> ImpressionCacheDirs(input as Context)

        else -> input.let { EmptyPlaceholder() }
    }

    companion object {
        val IMPRESSION_TO_CLICK_HANDLER = ValueMapper(0)
        val WRAP_SCRIPT               = ValueMapper(1)
        val CONTEXT_TO_AD_WEB_VIEW    = ValueMapper(2)
        val JSON_SETTINGS             = ValueMapper(3)
        val STRING_TO_JSON            = ValueMapper(4)
        val CONTEXT_TO_AD_WEB_VIEW_ALT = ValueMapper(5)
        val RENDERABLE_NAME           = ValueMapper(6)
        val MATCH_TO_INT              = ValueMapper(7)
        val CONTEXT_TO_CACHE_DIRS     = ValueMapper(8)
        val CONFIG_TO_AD_RESPONSE     = ValueMapper(9)
        val BYTE_TO_HEX               = ValueMapper(10)
        val VIEW_TO_WEB_CHROME        = ValueMapper(11)
        val STACK_FRAME_TO_STRING     = ValueMapper(12)
        val CONTEXT_TO_TOUCH_WEB_VIEW = ValueMapper(13)
        val STRING_TO_URL             = ValueMapper(14)
        val STREAM_TO_BITMAP          = ValueMapper(15)
        val EPOCH_TO_DATE             = ValueMapper(16)
        val CACHE_BUSTING_TRUNCATED   = ValueMapper(17)
        val ERROR_CODE                = ValueMapper(18)
        val REASON_CODE               = ValueMapper(19)
        val LIMIT_AD_TRACKING         = ValueMapper(20)
        val APP_BUNDLE                = ValueMapper(21)
        val OMID_PARTNER              = ValueMapper(22)
        val CONTEXT_TO_CACHE_DIRS_ALT = ValueMapper(23)
        /**
         * Kind 24 has no branch of its own, so it falls to the default, which ignores the input
         * and returns a new EmptyPlaceholder.
         */
        val CACHE_DIRS_TO_PLACEHOLDER = ValueMapper(24)
    }
}
