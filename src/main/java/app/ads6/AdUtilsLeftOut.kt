/*
 * Standalone helpers that share no state except a cached star icon. They cover duration arithmetic
 * that saturates instead of wrapping, and JSON parsers that turn an auction response or a
 * link-info payload into model objects. A frame-header check reads fields in header order from a
 * ByteParser and verifies a CRC-8. The rest are HTTP response and query-parameter helpers,
 * byte-count formatting, a Compose icon and web view composable, a camera capability check and a
 * request watermark merger. checkFrameHeader calls lookupFrameSize partway through its reads, and
 * saturatingDiff calls getDurationSign.
 */
package app.ads6

// Functions moved unchanged out of AdUtils.kt; this file stays out of the build. They are ad-SDK
// and library internals (auction and VAST parsing, Ktor helpers, frame headers, Compose icons,
// camera checks, Pangle watermarks) that nothing in the app calls, and imageOnlyPickRequest, whose
// PickVisualMediaRequest needs androidx.activity 1.6 (the build has 1.3.1).

import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import app.applink.AppLinkInfo
import app.camera.CameraAccessError
import app.camera.CameraService
import app.checks.Checks
import app.core.CameraUnavailableError
import app.core.InitializationError
import app.core.WebViewHost
import app.frame.SampleIndexHolder
import app.helpers.JsonHelpers
import app.logging.LogHelper
import app.sdk.SdkRuntime
import app.stream.StreamInfo
import app.tracking.EventTrackers
import app.util.ByteParser
import app.util.Checksums
import com.bytedance.sdk.openadsdk.api.PAGRequest
import com.google.android.gms.ads.mediation.MediationAdConfiguration
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.V_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.p0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.q_2
import io.ktor.client.statement.HttpResponse
import io.ktor.http.Parameters
import io.ktor.http.ParametersBuilder
import io.ktor.http.charset
import io.ktor.http.decodeURLQueryComponent
import io.ktor.util.Attributes
import io.ktor.util.StringValues
import io.ktor.util.reflect.typeInfo
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.charsets.decode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flowOn
import kotlinx.io.Source
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedReader
import java.io.Reader
import java.net.MalformedURLException
import java.net.URL
import java.nio.charset.Charset
import java.text.DecimalFormat
import java.text.NumberFormat
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlin.time.toTimeUnit

// Members moved unchanged out of AdUtils.kt.

private var starIcon: ImageVector? = null

/**
 * Only the sign of l1 counts. Negative gives negative infinity, and zero or positive gives
 * positive infinity.
 */
fun getDurationSign(l1: Long): Duration {
    return if (l1 < 0) Duration.NEG_INFINITE else Duration.INFINITE
}

/**
 * Builds a picker request limited to images.
 */
fun imageOnlyPickRequest(): PickVisualMediaRequest {
    return PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
}

/**
 * Any parse failure is logged and the values found so far are kept. The result always carries 0 as
 * its first field. A missing data object gives an empty version and false.
 */
fun parseIgniteVersion(json: JSONObject): AppLinkInfo {
    var version = ""
    var iGetProperty = false

    try {
        if (json.has("data")) {
            val data = json.optJSONObject("data")
            if (data != null) {
                version = data.optString("igniteVersion", "")
                if (data.has("features")) {
                    val features = data.optJSONArray("features")
                    if (features != null) {
                        // Features are scanned from last to first and the scan stops at the first
                        // whose type is GET_PROPERTY in any letter case. An element that is not an
                        // object makes feature!! throw, and the catch below ends the scan.
                        for (i in features.length() - 1 downTo 0) {
                            val feature = features.optJSONObject(i)
                            if (feature!!.has("type") && "GET_PROPERTY".equals(feature.optString("type", ""), ignoreCase = true)) {
                                iGetProperty = true
                                break
                            }
                        }
                    }
                }
            }
        }
    } catch (e: Exception) {
        // The catch covers every exception, including the NullPointerException from a non-object
        // feature, so this function does not throw.
        LogHelper.log("IgniteVersionParser: exception on parse: %s", e.message)
    }

    return AppLinkInfo(0, version, iGetProperty)
}

/**
 * Returns the application context of the SDK runtime's context, not the context itself.
 */
fun getAppContext(): Context = SdkRuntime.components().context.applicationContext

/**
 * Required keys are read with get*, so a missing renderables array, per-renderable config, adm,
 * markup_type, top-level config, auction_id, info_icon or image_url throws JSONException. An
 * invalid install-button icon URL throws MalformedURLException.
 */
@Throws(MalformedURLException::class, JSONException::class)
fun parseAuctionResponse(jsonObject: JSONObject): AuctionResponse {
    val renderables = ArrayList<Renderable>()

    val renderablesArr = jsonObject.getJSONArray("renderables")
    for (i in 0 until renderablesArr.length()) {
        val renderableObj = renderablesArr.getJSONObject(i)
        val adUnit = renderableObj.getJSONObject("config")
        val eventTrackers = EventTrackers.parse(adUnit.optJSONArray("event_trackers"))
        val extData = mutableMapOf<String, Any?>()
        // ext values are copied as JSON returns them, without conversion, so nested objects stay
        // JSONObject or JSONArray.
        renderableObj.optJSONObject("ext")?.let { ext ->
            ext.keys()?.forEach { key ->
                extData[key] = ext[key]
            }
        }
        val adMarkup = renderableObj.getString("adm")
        val markupType = renderableObj.getString("markup_type")

        // -1 marks that no auto advance time was given.
        val autoAdvance = adUnit.optLong("auto_advance_time", -1L)
        // A countdown exists only when its object is present. Its duration defaults to 30 and its
        // delay to 0, which is optLong's default.
        val countdown = adUnit.optJSONObject("countdown")?.let { countdownObj ->
            Countdown(
                duration = countdownObj.optLong("duration", 30L),
                delay = countdownObj.optLong("delay")
            )
        }
        val vast = adUnit.optJSONObject("vast")?.let { vastObj ->
            val endCardCountdown: Countdown? = vastObj.optJSONObject("endcard_countdown")?.let { endCardCountdownObj ->
                Countdown(
                    duration = endCardCountdownObj.optLong("duration", 30L),
                    delay = endCardCountdownObj.optLong("delay")
                )
            }
            val videoClickthroughEnabled = vastObj.optBoolean("video_clickthrough_enabled", true)
            val showEndCard = vastObj.optBoolean("show_endcard", true)
            val cta = vastObj.optJSONObject("cta")?.let { ctaObj ->
                val clickthroughUrls: List<String> = mutableListOf<String>().apply {
                    val clickthroughArr = ctaObj.optJSONArray("click")
                    clickthroughArr?.let {
                        for (i in 0 until clickthroughArr.length()) {
                            // Blank click URLs are dropped, so an array like ["", "x"] yields just
                            // ["x"].
                            val url = clickthroughArr.optString(i).takeIf { it.isNotBlank() }
                            url?.let { add(it) }
                        }
                    }
                }
                val appInstallButton = ctaObj.optJSONObject("app_install_button")?.let { appInstallButtonObj ->
                    val icon = appInstallButtonObj.optString("icon").takeIf { it.isNotBlank() && it != "null" }?.let { URL(it) }
                    // optString returns "" for a missing key and the text "null" for a JSON null.
                    // Both title and button text treat "null" as absent and fall back to "" and
                    // "Get".
                    val title = appInstallButtonObj.optString("title").takeIf { it != "null" } ?: ""
                    val buttonText = appInstallButtonObj.optString("button_text", "Get").takeIf { it != "null" } ?: "Get"
                    AppInstallButton(title, icon, buttonText)
                }
                // button_html is null unless it has non-blank text other than "null".
                val buttonHtml = ctaObj.optString("button_html").takeIf {
                    it.isNotBlank() && it != "null"
                }
                val showOnEndCard = ctaObj.optBoolean("show_on_endcard", false)
                CallToAction(
                    appInstallButton = appInstallButton,
                    buttonHtml = buttonHtml,
                    showOnEndcard = showOnEndCard,
                    clickthroughUrls = clickthroughUrls
                )
            }
            val endCardIgnoreSafeArea = vastObj.optInt("endcard_ignore_safe_area", 0)
            val endCardOptional = vastObj.optBoolean("endcard_optional", true)
            VastConfig(videoClickthroughEnabled, endCardCountdown, showEndCard, cta, endCardIgnoreSafeArea, endCardOptional)
        }
        val html = adUnit.optJSONObject("html")?.let { htmlObj ->
            val baseUrl = try {
                // Unlike the install icon, a malformed base_url is logged and becomes null instead
                // of aborting the parse.
                htmlObj.optString("base_url").takeIf { it.isNotBlank() }?.let { URL(it) }
            } catch (e: MalformedURLException) {
                AdLog.error("Unable to create baseUrl.", e)
                null
            }
            val scripts: List<String> = mutableListOf<String>().apply {
                val scriptUrls = htmlObj.optJSONArray("scripts")

                scriptUrls?.let {
                    for (i in 0 until scriptUrls.length()) {
                        val url = scriptUrls.optString(i)
                        url?.let { add(it) }
                    }
                }
            }
            val styles: List<String> = mutableListOf<String>().apply {
                val scriptUrls = htmlObj.optJSONArray("scripts")

                scriptUrls?.let {
                    for (i in 0 until scriptUrls.length()) {
                        val url = scriptUrls.optString(i)
                        url?.let { add(it) }
                    }
                }
            }
            val strictMraidOpen = htmlObj.optBoolean("strict_mraid_open", false)
            val attachTempContainerToActivity = htmlObj.optBoolean("attach_temp_container_to_activity", true)
            val mraidVersion = htmlObj.optString("mraid_version", "2.0")
            HtmlConfig(
                baseUrl = baseUrl,
                scripts = scripts,
                styles = styles,
                strictMraidOpen = strictMraidOpen,
                attachTempContainerToActivity = attachTempContainerToActivity,
                mraidVersion = mraidVersion
            )
        }
        val ignoreSafeArea = adUnit.optInt("ignore_safe_area", 0)
        val dedupeClicks = adUnit.optBoolean("dedupe_clicks", true)
        val resetUserClickDetectorAfterClick = adUnit.optBoolean("reset_user_click_detector_after_click", false)
        val optional = adUnit.optBoolean("optional", false)
        // A present fit_type that matches no qualifier falls back to FILL. An absent key uses
        // Renderable.DEFAULT_FIT_TYPE.
        val fitType = if (adUnit.has("fit_type")) {
            val fitTypeValue = adUnit.getString("fit_type")
            FitType.entries.firstOrNull { it.qualifier == fitTypeValue } ?: FitType.FILL
        } else {
            Renderable.DEFAULT_FIT_TYPE
        }
        // Height and width are null both when the key is absent and when it holds JSON null.
        // Otherwise getInt may throw on a non-numeric value.
        val height = if (adUnit.has("height") && !adUnit.isNull("height")) adUnit.getInt("height") else null
        val width = if (adUnit.has("width") && !adUnit.isNull("width")) adUnit.getInt("width") else null

        renderables.add(
            Renderable(
                adMarkup = adMarkup,
                markupType = markupType,
                extData = extData,
                autoAdvance = autoAdvance,
                countdown = countdown,
                eventTrackers = eventTrackers,
                vast = vast,
                html = html,
                ignoreSafeArea = ignoreSafeArea,
                dedupeClicks = dedupeClicks,
                resetUserClickDetectorAfterClick = resetUserClickDetectorAfterClick,
                optional = optional,
                fitType = fitType,
                height = height,
                width = width,
            )
        )
    }

    val configObj = jsonObject.getJSONObject("config")
    val auctionId = jsonObject.getString("auction_id")
    val configEventTrackers = EventTrackers.parse(configObj.optJSONArray("event_trackers"))
    // info_icon and its image_url are required, while the clickthrough URL has a default.
    val iaaObj = configObj.getJSONObject("info_icon")
    val iaaInfo = InfoIcon(
        iaaObj.optString("clickthrough_url", "https://docs.chartboost.com/opt-out"),
        iaaObj.getString("image_url")
    )
    val topLeftButtonGroup = JsonHelpers.parseButtonGroup(configObj.optJSONObject("top_left_button_group"))
    val topRightButtonGroup = JsonHelpers.parseButtonGroup(configObj.optJSONObject("top_right_button_group"))
    // Defaults when keys are missing: expiration 3600, reward duration -1, load timeout 30, click
    // browser 0, redirection resolving on, sound unmuted.
    val expiration = configObj.optInt("expiration", 3600)
    val rewardDuration = configObj.optInt("reward_duration", -1)
    val clickBrowser = configObj.optInt("click_browser", 0)
    val resolveRedirections = configObj.optBoolean("resolve_redirections", true)
    val defaultMuted = configObj.optBoolean("default_muted", false)
    val loadTimeout = configObj.optInt("load_timeout", 30)
    val loadModeValue = configObj.optInt("load_mode", AdUnitConfig.DEFAULT_LOAD_MODE.qualifier)
    // A load_mode number that matches no LoadMode qualifier becomes SEQUENTIAL rather than the
    // configured default.
    val loadMode = LoadMode.entries.firstOrNull { it.qualifier == loadModeValue } ?: LoadMode.SEQUENTIAL
    val config = AdUnitConfig(
        auctionId = auctionId,
        iaaInfo = iaaInfo,
        topLeftButtonGroup = topLeftButtonGroup,
        topRightButtonGroup = topRightButtonGroup,
        expiration = expiration,
        rewardDuration = rewardDuration,
        clickBrowser = clickBrowser,
        resolveRedirections = resolveRedirections,
        eventTrackers = configEventTrackers,
        defaultMuted = defaultMuted,
        loadTimeout = loadTimeout,
        loadMode = loadMode
    )

    return AuctionResponse(renderables = renderables, adUnit = config)
}

@Composable
fun HtmlResourceView(htmlResource: q_2, modifier: Modifier) {
    // The lookup runs once per composition because of remember. A missing entry, or one that is
    // not p0_2, makes the composable return without emitting anything.
    val webView = remember { V_2.a[htmlResource.a] as? p0_2 } ?: return
    WebViewHost(webView, modifier, null)
}

fun <T> adaptFlow(flow: Flow<T>): Flow<T> {
    // The conflated buffer keeps only the newest value when the collector is slow, and
    // flowOn(Main) runs the upstream on the main dispatcher.
    val conflated = hg.t0_2.o(flow.buffer(Channel.CONFLATED))
    return conflated.flowOn(Dispatchers.Main)
}

/**
 * Reads the response body as a byte channel by requesting that type from the call.
 */
suspend fun HttpResponse.readByteChannel(): ByteReadChannel =
    call.bodyNullable(typeInfo<ByteReadChannel>()) as ByteReadChannel

suspend fun HttpResponse.readTextWithCharset(charset: Charset): String {
    // A charset declared by the response wins over the argument, which is only a fallback. The
    // whole body is decoded with a character limit of Int.MAX_VALUE.
    val override: Charset? = this.charset()
    val decoder = (override ?: charset).newDecoder()
    val content = call.bodyNullable(typeInfo<Source>()) as Source
    return decoder.decode(content, Int.MAX_VALUE)
}

/**
 * Validates one frame header at the parser's current position and advances the parser as it reads.
 * Bits 31–16 are the sync code, 15–12 the block size key, 11–8 the sample rate key, 7–4 the
 * channel assignment, 3–1 the bits-per-sample key and bit 0 the reserved bit. position keeps the
 * start offset for the CRC.
 */
fun checkFrameHeader(data: ByteParser, streamInfo: StreamInfo, frameStartMarker: Int, sampleIndexHolder: SampleIndexHolder): Boolean {
    var position = data.position
    val header = data.readUnsignedInt()
    val syncCode = header ushr 16
    if (syncCode != frameStartMarker.toLong()) {
        return false
    }
    // The lowest sync bit selects variable block size, so the marker passed in determines which
    // mode is accepted.
    val isBlockSizeVariable = (syncCode and 1L) == 1L
    val sampleRateKey = (header shr 8 and 0xFL).toInt()
    val channelAssignment = (header shr 4 and 0xFL).toInt()
    val blockSizeKey = (header shr 12 and 0xFL).toInt()
    val bitsPerSampleKey = (header shr 1 and 7L).toInt()
    val reservedBitSet = (header and 1L) == 1L
    // Assignments 0 to 7 mean assignment + 1 channels, so 1 must match a two-channel stream.
    // Assignments 8 to 10 require exactly two channels, and 11 to 15 never match.
    val channelsMatch = if (channelAssignment <= 7) {
        channelAssignment == streamInfo.channels - 1
    } else {
        channelAssignment <= 10 && streamInfo.channels == 2
    }
    if (channelsMatch && (bitsPerSampleKey == 0 || bitsPerSampleKey == streamInfo.bitsPerSampleKey) && !reservedBitSet) {
        // The coded number is read before the remaining checks. The holder is therefore written
        // even when the frame is later rejected.
        val sampleNumber = try {
            data.readUtf8EncodedLong()
        } catch (e: NumberFormatException) {
            return false
        }
        // With a fixed block size the coded number is a frame index, so frame 10 with maxBlockSize
        // 4096 gives sample 40960. With a variable block size it is already the sample index.
        sampleIndexHolder.value = if (!isBlockSizeVariable) sampleNumber * streamInfo.maxBlockSize else sampleNumber
        // The reads must follow the header's byte order: coded number, then any block-size bytes,
        // then any sample-rate bytes, then the CRC byte.
        val blockSize = lookupFrameSize(blockSizeKey, data)
        if (blockSize != -1 && blockSize <= streamInfo.maxBlockSize) {
            // Key 0 skips the check. Keys 1 to 11 must equal the stream's key. Key 12 reads a byte
            // in kHz, 13 a short in Hz and 14 a short in tens of Hz, each compared with the stream
            // rate. Key 15 rejects the frame.
            if (sampleRateKey != 0) {
                if (sampleRateKey <= 11) {
                    if (sampleRateKey != streamInfo.sampleRateKey) {
                        return false
                    }
                } else {
                    val sampleRate = streamInfo.sampleRate
                    if (sampleRateKey == 12) {
                        if (data.readUnsignedByte() * 1000 != sampleRate) {
                            return false
                        }
                    } else {
                        if (sampleRateKey > 14) {
                            return false
                        }
                        val value = data.readUnsignedShort()
                        if ((if (sampleRateKey == 14) value * 10 else value) != sampleRate) {
                            return false
                        }
                    }
                }
            }
            // end is the offset of the CRC byte just read, so the checksum covers the start of the
            // header up to but not including it.
            val crc = data.readUnsignedByte()
            val end = data.position - 1
            val bytes = data.data
            // CRC-8 over the header bytes, excluding the CRC byte itself
            var computed = 0
            while (position < end) {
                computed = Checksums.CRC8_TABLE[computed xor (bytes[position].toInt() and 0xFF)]
                position++
            }
            if (crc == computed) {
                return true
            }
        }
    }
    return false
}

/**
 * Names are decoded without the plus rule and values with it, so a value "a+b%21" becomes "a b!".
 * Names that decode to the same text have their values appended under one key.
 */
fun decodeParameters(parameters: StringValues): Parameters {
    val builder = ParametersBuilder()
    for (name in parameters.names()) {
        val list = parameters.getAll(name) ?: emptyList()
        val decodedName = name.decodeURLQueryComponent()
        val decodedValues = list.map { it.decodeURLQueryComponent(plusIsSpace = true) }
        builder.appendAll(decodedName, decodedValues)
    }
    return builder.build()
}

fun Long.formatBytes(): String {
    // Negative input throws IllegalArgumentException, and 0 gives "0 B".
    if (this < 0) throw IllegalArgumentException("Bytes cannot be negative")

    val units = arrayOf("B", "KB", "MB", "GB", "TB")
    val decimalFormat: NumberFormat = DecimalFormat("#.##")
    var convertedValue = this.toDouble()
    var index = 0

    // Finds the largest unit the value reaches, stopping at TB. For example, 1536 leaves index 1.
    while (convertedValue >= 1024 && index < units.size - 1) {
        convertedValue /= 1024
        index++
    }

    if (index == 0) {
        return "${decimalFormat.format(convertedValue)} ${units[index]}"
    }

    // Below 1024 the plain value is returned. Otherwise each unit from the largest down takes its
    // whole part, so 1536 gives "1 KB 512 B" and 1048576 gives "1 MB".
    val formattedValue = StringBuilder()
    var remainingBytes = this.toDouble()

    for (i in index downTo 0) {
        val unitValue = Math.pow(1024.0, i.toDouble())
        val quotient = Math.floor(remainingBytes / unitValue)

        if (quotient > 0) {
            formattedValue.append(decimalFormat.format(quotient)).append(" ").append(units[i]).append(" ")
            remainingBytes -= quotient * unitValue
        }
    }

    return formattedValue.toString().trim()
}

fun filledStarIcon(): ImageVector {
    // The first built icon is stored in starIcon, and later calls return that instance without
    // rebuilding.
    starIcon?.let { return it }
    return ImageVector.Builder(
        name = "Filled.Star",
        defaultWidth = 24.0.dp,
        defaultHeight = 24.0.dp,
        viewportWidth = 24.0f,
        viewportHeight = 24.0f,
        autoMirror = false
    ).apply {
        // A single ten-vertex closed path filled solid black on a 24 by 24 viewport.
        addPath(
            pathData = PathBuilder().moveTo(12.0f, 17.27f).lineTo(18.18f, 21.0f)
                .lineToRelative(-1.64f, -7.03f).lineTo(22.0f, 9.24f).lineToRelative(-7.19f, -0.61f).lineTo(12.0f, 2.0f)
                .lineTo(9.19f, 8.63f).lineTo(2.0f, 9.24f).lineToRelative(5.46f, 4.73f).lineTo(5.82f, 21.0f).close()
                .nodes,
            pathFillType = PathFillType.NonZero,
            name = "",
            fill = SolidColor(Color.Black),
            fillAlpha = 1.0f,
            stroke = null,
            strokeAlpha = 1.0f,
            strokeLineWidth = 1.0f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Bevel,
            strokeLineMiter = 1.0f
        )
    }.build().also { starIcon = it }
}

@Throws(InitializationError::class)
fun String.hasBackwardCompatCapability(characteristics: CameraService): Boolean {
    // Short-circuit when running under Robolectric.
    val isRobolectric = "robolectric" == android.os.Build.FINGERPRINT
    if (isRobolectric) {
        return true
    }
    return try {
        // The receiver is the id whose characteristics are looked up. A null capability array
        // counts as not compatible and gives false.
        val capabilities = this.let { characteristics.getCharacteristics(it) }
                .get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES)
        if (capabilities != null) {
            for (capability in capabilities) {
                if (capability == CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE) {
                    return true
                }
            }
        }
        false
    } catch (e: CameraAccessError) {
        throw InitializationError(CameraUnavailableError(e))
    }
}

/**
 * Requires at least one argument through checkArgument and returns the largest value. For example,
 * (3, 9, 4) gives 9.
 */
fun maxOfNonNull(vararg values: Long): Long {
    Checks.checkArgument(values.size > 0)

    var max = values[0]
    for (index in 1 until values.size) {
        val value = values[index]
        if (value > max) {
            max = value
        }
    }
    return max
}

/**
 * Code 1 gives 192. Codes 2 to 5 give 576 doubled code − 2 times (576, 1152, 2304, 4608). Codes 6
 * and 7 read a byte or a short and add 1. Codes 8 to 15 give 256 doubled code − 8 times (256 up to
 * 32768). Any other code gives -1.
 */
fun lookupFrameSize(headerCode: Int, headerData: ByteParser): Int {
    return when (headerCode) {
        1 -> 192
        2, 3, 4, 5 -> 576 shl headerCode - 2
        6 -> headerData.readUnsignedByte() + 1
        7 -> headerData.readUnsignedShort() + 1
        8, 9, 10, 11, 12, 13, 14, 15 -> 256 shl headerCode - 8
        else -> -1
    }
}

/**
 * Does nothing when the placement or the configuration's watermark is null or empty. Otherwise the
 * watermark is added to the request's extra info.
 */
fun applyWatermark(multiAdRequest: PAGRequest, placement: String?, mediationConfig: MediationAdConfiguration) {
    if (TextUtils.isEmpty(placement)) {
        return
    }
    val watermarkService = mediationConfig.watermark
    if (TextUtils.isEmpty(watermarkService)) {
        return
    }
    // A missing map is replaced with a new one, which is why the map is assigned back after the
    // entry is added.
    val extraInfo: MutableMap<String, Any> = multiAdRequest.extraInfo ?: HashMap()
    extraInfo["admob_watermark"] = watermarkService
    multiAdRequest.extraInfo = extraInfo
}

/**
 * Gives value1 − value2 as a Duration in unit, without wrapping on overflow.
 */
fun saturatingDiff(value1: Long, value2: Long, unit: DurationUnit): Duration {
    // Overflow is detected when the result's sign differs from value1 and matches value2. For
    // example, Long.MAX_VALUE − (−1) wraps to Long.MIN_VALUE, which is negative like value2.
    val result = value1 - value2
    // The subtraction overflowed
    if (((result xor value1) and (result xor value2).inv()) < 0L) {
        val millis = DurationUnit.MILLISECONDS
        // For units finer than milliseconds, both values are split into whole milliseconds and a
        // remainder in unit. The parts are subtracted separately and summed as Durations. In
        // nanoseconds, unitsInMilli is 1000000, so Long.MAX_VALUE splits into 9223372036854 ms and
        // 775807 ns.
        if (unit < millis) {
            val unitsInMilli = unit.toTimeUnit().convert(1L, millis.toTimeUnit())
            val resultMs = value1 / unitsInMilli - value2 / unitsInMilli
            val resultUnit = value1 % unitsInMilli - value2 % unitsInMilli
            return resultMs.toDuration(millis) + resultUnit.toDuration(unit)
        }
        // The wrapped result has the wrong sign, so negating the infinity from getDurationSign
        // gives the true direction.
        return -getDurationSign(result)
    }
    return result.toDuration(unit)
}


/**
 * Exposes the attributes of the call behind the response.
 */
val HttpResponse.engineAttributes: Attributes get() = call.attributes
