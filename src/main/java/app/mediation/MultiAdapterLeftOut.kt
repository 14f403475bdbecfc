/*
 * One class whose role is chosen by the kind and target its constructor sets; each method casts
 * target to the type its role needs, so calling a method on an instance built for another role
 * fails at that cast. With a copied Bundle, getParam reads notification parameters, and the typed
 * getters (integer, long, JSON array, light settings, vibrate timings, localized strings) build on
 * it. With a HashMap, five synchronized methods keep per-pair state. The listener overrides
 * forward ad-SDK and offerings events to the object held in target.
 */
package app.mediation

// Roles of MultiAdapter moved unchanged out of MultiAdapter.kt; this file stays out of the build.
// They are ad-SDK and library internals (Mintegral, Pangle and Qonversion listeners, a web view
// script runner, FCM notification params, app-event state, JPEG length, work database) that
// nothing in the app creates. MultiAdapter keeps its search-bar and ad-list roles.

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk
import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import androidx.work.impl.WorkDatabase
import app.ads4.AdProvider
import app.ads.mintegral.MintegralInterstitial
import app.helpers.AppUtils
import app.home.IapViewModel
import app.home.NoOpLogger
import app.ui.binding.SearchBinding
import b4.i1_2
import b4.m1_2
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.search.SearchFragment
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.e_2
import com.facebook.appevents.r_2
import com.facebook.appevents.s_2
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.i_2
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.offerings.QOfferings
import com.qonversion.android.sdk.listeners.QonversionOfferingsCallback
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.Field
import java.util.ArrayDeque
import java.util.Arrays
import java.util.HashMap
import java.util.Locale
import java.util.MissingFormatArgumentException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import K.Z_2
import K.y0_2
import K4.u_2
import M9.t_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException

/**
 * The object has no members of its own; it only encloses MultiAdapter.
 */
object MultiAdapterLeftOut {
// The original class header and the moved members:
open class MultiAdapter : w6.c_2<Any>, K.G0_2, PAGInterstitialAdInteractionListener,
    SearchView.OnQueryTextListener, CallbackToFutureAdapter.Resolver<Any?>, QonversionOfferingsCallback,
    P9.b_2<Any>, NewInterstitialListener {
    /**
     * Kind 29: runScript, and through it updateScreenMetrics, call evaluateJavascript on this
     * target.
     */
    constructor(webView: i_2) {
        kind = 29
        target = webView
    }

    constructor(workDatabase: WorkDatabase) {
        kind = 20
        target = workDatabase
    }

    constructor(flag: Boolean) {
        kind = 25
        target = Qa.s_2(this, flag)
    }

    /**
     * The copy means later changes to the caller's Bundle do not reach getParam. A null bundle
     * throws NullPointerException with the message "data" before any field is set.
     */
    constructor(bundle: Bundle?) {
        kind = 28
        if (bundle == null) {
            throw NullPointerException("data")
        }
        target = Bundle(bundle)
    }

    /**
     * Kinds 1, 2 and 19 store the result of e(...) for a quirk class. For kind 19, getJpegLength
     * treats a null result as the quirk not applying. Kind 14 makes a SparseArray with initial
     * capacity 10, 26 a ConcurrentHashMap and 27 a HashMap. Any number not listed gets an empty
     * ArrayDeque.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            1 -> target = A.c_2.a.e(SmallDisplaySizeQuirk::class.java)
            2 -> {
                val quirk = A.c_2.a.e(ExtraCroppingQuirk::class.java)
                target = quirk
            }
            3 -> target = C6.p_2(500L)
            5 -> {
                val unit = TimeUnit.MINUTES
                val pool = E.D_2(Fg.c_2.i, unit)
                target = pool
            }
            13 -> target = Ug.b_2.o(Looper.getMainLooper())
            14 -> {
                val array = SparseArray<Any?>(10)
                target = array
            }
            19 -> target = R.a_2.a.e(LargeJpegImageQuirk::class.java)
            26 -> target = ConcurrentHashMap<Any, Any>()
            27 -> target = HashMap<Any?, Any?>()
            else -> target = ArrayDeque<Any?>()
        }
    }

    constructor(text: EditText) {
        kind = 12
        target = S4.w_2(text)
    }

    /**
     * Making the field accessible once, at construction, lets later reflective reads skip Java's
     * access checks.
     */
    constructor(field: Field) {
        kind = 15
        target = field
        field.isAccessible = true
    }
    /**
     * Launches in a new main-dispatcher scope and returns at once, so the script runs later. Its
     * result is discarded because the callback is null.
     */
    fun runScript(script: String) {
        CoroutineScope(Dispatchers.Main).launch {
            (target as i_2).evaluateJavascript(script, null)
        }
    }

    /**
     * Returns null for a pair with no stored state; unlike getOrCreateState, it never adds one.
     */
    @Synchronized
    fun getState(accessTokenAppIdPair: AccessTokenAppIdPair): s_2? {
        return (target as HashMap<Any?, Any?>)[accessTokenAppIdPair] as s_2?
    }

    /**
     * True for "1" or for "true" in any case. A missing key gives null, which parseBoolean reads
     * as false.
     */
    fun getBoolean(key: String): Boolean {
        val value = getParam(key)
        return "1" == value || java.lang.Boolean.parseBoolean(value)
    }

    /**
     * Sums the sizes of every stored state, taking each state's own lock while holding this
     * instance's lock. A state for which g9.a_2.b returns true counts 0, as does one whose read
     * throws; that throwable goes to g9.a_2.a.
     */
    @Synchronized
    fun getEventCount(): Int {
        var count = 0
        for (value in (target as HashMap<Any?, Any?>).values) {
            val state = value as s_2
            val size = synchronized(state) {
                if (!g9.a_2.b(state)) {
                    try {
                        state.c.size
                    } catch (e: Throwable) {
                        g9.a_2.a(state, e)
                        0
                    }
                } else {
                    0
                }
            }
            count += size
        }
        return count
    }

    /**
     * A missing or empty value gives null and "12" gives 12. "abc" logs a warning naming the key
     * without its prefix and also gives null, so callers cannot tell a bad value from a missing
     * one.
     */
    fun getInteger(key: String): Int? {
        val value = getParam(key)
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value)
            } catch (e: NumberFormatException) {
                Log.w(
                    "NotificationParams",
                    "Couldn't parse value of " + stripNotificationPrefix(key) + "(" + value + ") into an int"
                )
                return null
            }
        }
        return null
    }

    /**
     * Malformed JSON is logged and returns null, the same result as a missing key.
     */
    fun getJsonArrayParam(key: String): JSONArray? {
        val value = getParam(key)
        if (!TextUtils.isEmpty(value)) {
            try {
                return JSONArray(value)
            } catch (e: JSONException) {
                Log.w(
                    "NotificationParams",
                    "Malformed JSON for key " + stripNotificationPrefix(key) + ": " + value + ", falling back to default"
                )
                return null
            }
        }
        return null
    }

    /**
     * Requires exactly three entries: a color string, then two ints read with optInt (0 where an
     * entry is not a number). For example, ["#FF0000", 100, 200] gives [the parsed color, 100,
     * 200]. A wrong length, an unparsable color or a parsed value of -16777216 is logged and gives
     * null.
     */
    fun getLightSettings(): IntArray? {
        val array = getJsonArrayParam("gcm.n.light_settings") ?: return null
        val settings = IntArray(3)
        try {
            if (array.length() != 3) {
                throw JSONException("lightSettings don't have all three fields")
            }
            val color = Color.parseColor(array.optString(0))
            if (color == -16777216) {
                throw IllegalArgumentException("Transparent color is invalid")
            }
            settings[0] = color
            settings[1] = array.optInt(1)
            settings[2] = array.optInt(2)
            return settings
        } catch (e: JSONException) {
            Log.w("NotificationParams", "LightSettings is invalid: $array. Skipping setting LightSettings")
        } catch (e: IllegalArgumentException) {
            Log.w(
                "NotificationParams",
                "LightSettings is invalid: " + array + ". " + e.message + ". Skipping setting LightSettings"
            )
        }
        return null
    }

    /**
     * Each entry is read with optString, so a numeric 5 becomes "5". A missing or malformed array
     * gives null, and then the resource is formatted without arguments.
     */
    open fun getLocArgs(prefix: String): Array<out Any?>? {
        val rawArgs = getJsonArrayParam(prefix + "_loc_args") ?: return null
        val length = rawArgs.length()
        val locArgs = arrayOfNulls<String>(length)
        for (i in 0 until length) {
            locArgs[i] = rawArgs.optString(i)
        }
        return locArgs
    }

    open fun getLocKey(prefix: String): String? {
        return getParam(prefix + "_loc_key")
    }

    /**
     * Parsed like getInteger but as a long; missing, empty or unparsable values give null.
     */
    open fun getEventTime(): Long? {
        val eventTimeStr = getParam("gcm.n.event_time")
        if (!TextUtils.isEmpty(eventTimeStr)) {
            try {
                return java.lang.Long.parseLong(eventTimeStr)
            } catch (e: NumberFormatException) {
                Log.w(
                    "NotificationParams",
                    "Couldn't parse value of " + stripNotificationPrefix("gcm.n.event_time") +
                            "(" + eventTimeStr + ") into a long"
                )
                return null
            }
        }
        return null
    }

    /**
     * A literal value under key wins. Otherwise key + "_loc_key" names a string resource in
     * packageName, formatted with key + "_loc_args" when present. For example, for "gcm.n.title"
     * it checks that key, then "gcm.n.title_loc_key" and "gcm.n.title_loc_args". A missing
     * resource (id 0) or too few format arguments logs a warning and gives null.
     */
    fun getLocalizedString(resources: Resources, packageName: String, key: String): String? {
        val value = getParam(key)
        if (!TextUtils.isEmpty(value)) {
            return value
        }
        val locKey = getLocKey(key)
        var localized: String? = null
        if (!TextUtils.isEmpty(locKey)) {
            val resId = resources.getIdentifier(locKey, "string", packageName)
            if (resId == 0) {
                Log.w(
                    "NotificationParams",
                    stripNotificationPrefix(key + "_loc_key") + " resource not found: " + key +
                            " Default value will be used."
                )
            } else {
                val localizedFormatArgs = getLocArgs(key)
                if (localizedFormatArgs == null) {
                    localized = resources.getString(resId)
                } else {
                    try {
                        localized = resources.getString(resId, *localizedFormatArgs)
                    } catch (e: MissingFormatArgumentException) {
                        Log.w(
                            "NotificationParams",
                            "Missing format argument for " + stripNotificationPrefix(key) + ": " +
                                    Arrays.toString(localizedFormatArgs) + " Default value will be used.", e
                        )
                    }
                }
            }
        }
        return localized
    }

    /**
     * Reuses a stored state if one exists. Otherwise it builds one only when
     * com.facebook.internal.g_2.b returns non-null identifiers; when it returns null, nothing is
     * stored and null is returned.
     */
    @Synchronized
    fun getOrCreateState(accessTokenAppIdPair: AccessTokenAppIdPair): s_2? {
        val stateMap = target as HashMap<Any?, Any?>
        var state = stateMap[accessTokenAppIdPair] as s_2?
        if (state == null) {
            val context = com.facebook.n_2.a()
            val identifiers = com.facebook.internal.g_2.b(context)
            if (identifiers != null) {
                state = s_2(identifiers, u_2.r(context))
            }
        }
        if (state == null) {
            return null
        }
        stateMap[accessTokenAppIdPair] = state
        return state
    }

    /**
     * Only when a "gcm.n." key is absent does it try the same key with "gcm.notification." in
     * place of that prefix. For example, "gcm.n.title" falls back to "gcm.notification.title" if
     * that key is present. If neither key is found, the original key reads as null.
     */
    open fun getParam(key: String): String? {
        val bundle = target as Bundle
        var lookupKey = key
        if (!bundle.containsKey(key) && key.startsWith("gcm.n.")) {
            val alternateKey = if (!key.startsWith("gcm.n.")) {
                key
            } else {
                key.replace("gcm.n.", "gcm.notification.")
            }
            if (bundle.containsKey(alternateKey)) {
                lookupKey = alternateKey
            }
        }
        return bundle.getString(lookupKey)
    }

    /** Returns the JPEG length up to the end-of-image marker when the quirk applies. */
    fun getJpegLength(bytes: ByteArray): Int {
        // Scanning applies only when the quirk target is non-null and one of three conditions
        // holds: the device is a Samsung model in the list, LargeJpegImageQuirk.e() returns true,
        // or the data exceeds 10,000,000 bytes. Otherwise the whole array size is returned.
        if ((target as LargeJpegImageQuirk?) != null && ("Samsung".equals(Build.BRAND, ignoreCase = true)
                    && LargeJpegImageQuirk.a.contains(Build.MODEL.uppercase(Locale.US)) || LargeJpegImageQuirk.e()
                    || bytes.size > 10000000)
        ) {
            // The walk starts at 2, past the two-byte start marker, and stops when fewer than four
            // bytes remain.
            var position = 2
            while (position + 4 <= bytes.size) {
                val marker = bytes[position]
                // A byte other than -1 where a marker should begin ends the walk, and the whole
                // array size is returned.
                if (marker.toInt() != -1) {
                    break
                }
                var scan = position + 2
                // The big-endian length counts its own two bytes but not the marker's two, hence
                // the + 2. For example, length 16 at position 2 puts the next marker at 20.
                val segmentLength = ((bytes[scan].toInt() and 0xff) shl 8) or (bytes[position + 3].toInt() and 0xff)
                // After a -1, -38 marker, bytes are scanned one at a time for -1, -39, and the
                // index just past that pair is returned. If the pair is never found, the whole
                // array size is returned.
                if (marker.toInt() == -1 && bytes[position + 1].toInt() == -38) {
                    while (true) {
                        val end = scan + 2
                        if (end > bytes.size) {
                            val notFound = -1
                            return if (notFound == -1) bytes.size else notFound
                        }
                        if (bytes[scan].toInt() == -1 && bytes[scan + 1].toInt() == -39) {
                            return if (end == -1) bytes.size else end
                        }
                        scan++
                    }
                }
                position += segmentLength + 2
            }
            val end = -1
            return if (end == -1) bytes.size else end
        }
        return bytes.size
    }

    /**
     * Needs at least two entries, each read with optLong (0 for non-numbers); for example, [0,
     * 500, 200] gives those three longs. One entry or fewer is logged and gives null.
     */
    fun getVibrateTimings(): LongArray? {
        val array = getJsonArrayParam("gcm.n.vibrate_timings") ?: return null
        try {
            if (array.length() <= 1) {
                throw JSONException("vibrateTimings have invalid length")
            }
            val length = array.length()
            val timings = LongArray(length)
            for (i in 0 until length) {
                timings[i] = array.optLong(i)
            }
            return timings
        } catch (e: JSONException) {
            Log.w("NotificationParams", "User defined vibrateTimings is invalid: $array. Skipping setting vibrateTimings.")
            return null
        } catch (e: NumberFormatException) {
            Log.w("NotificationParams", "User defined vibrateTimings is invalid: $array. Skipping setting vibrateTimings.")
            return null
        }
    }

    @Synchronized
    fun getKeys(): Set<*> {
        return (target as HashMap<*, *>).keys
    }

    /**
     * Keeps only keys starting with "google.c.a." plus "from". Keys are removed from the copy
     * while the original's key set is iterated, so the loop never changes the set it walks.
     */
    fun stripNonGoogleKeys(): Bundle {
        val data = target as Bundle
        val cleanedData = Bundle(data)
        for (key in data.keySet()) {
            if (!key.startsWith("google.c.a.") && key != "from") {
                cleanedData.remove(key)
            }
        }
        return cleanedData
    }

    /**
     * Runs the m1_2 block in a child coroutineScope. An i1_2 whose a is this instance ends the
     * call normally; any other i1_2, or any other exception, propagates.
     */
    suspend fun runAbortable(index: Int, function: Function1<*, *>) {
        try {
            coroutineScope(m1_2(this, index, function, null) as suspend CoroutineScope.() -> Unit)
        } catch (e: i1_2) {
            // Only the abort raised for this instance is swallowed.
            if (e.a !== this) {
                throw e
            }
        }
    }

    /**
     * Checks that no completer is stored yet before storing this one. The returned string is only
     * the tag CallbackToFutureAdapter attaches to the future.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        val futureChain = target as O.d_2
        m2.f_2.g("The result can only set once!", futureChain.b == null)
        futureChain.b = completer
        return "FutureChain[$futureChain]"
    }

    override fun get(): Any {
        val context = (target as P9.c_2).a as Context
        return U9.l(context, "com.google.android.datatransport.events", U9.l.d)
    }

    /**
     * Kind 6 casts target to Z_2; every other kind casts it to y0_2.
     */
    override fun getConfig(): Z_2 {
        return when (kind) {
            6 -> target as Z_2
            else -> target as y0_2
        }
    }

    override fun onAdClicked(ids: MBridgeIds?) {
        Log.d("MintegralInterstitial", "onAdClicked: ")
    }

    /**
     * The Mintegral close, show, show-failure and resource-load events forward to the
     * interstitial's callbacks, skipping any callback that is null. The remaining Mintegral events
     * only log.
     */
    override fun onAdClose(ids: MBridgeIds?, info: RewardInfo?) {
        (target as MintegralInterstitial).showCallback?.onAdClosed(AdProvider.MINTEGRAL)
        Log.d("MintegralInterstitial", "onAdClose: ")
    }

    override fun onAdCloseWithNIReward(ids: MBridgeIds?, info: RewardInfo?) {
        Log.d("MintegralInterstitial", "onAdCloseWithNIReward: ")
    }

    override fun onAdDismissed() {
        val callback = (target as D9.h_2).d
        if (callback != null) {
            callback.onAdClosed()
        }
    }

    override fun onAdShow(ids: MBridgeIds?) {
        (target as MintegralInterstitial).showCallback?.onAdShowed(AdProvider.MINTEGRAL)
        Log.d("MintegralInterstitial", "onAdShow: ")
    }

    /**
     * Opened and then impression are reported together, and only when the callback is set.
     */
    override fun onAdShowed() {
        val adapter = target as D9.h_2
        val callback = adapter.d
        if (callback != null) {
            callback.onAdOpened()
            adapter.d.reportAdImpression()
        }
    }

    override fun onEndcardShow(ids: MBridgeIds?) {
        Log.d("MintegralInterstitial", "onEndcardShow: ")
    }

    override fun onError(error: QonversionError) {
        Log.d("", "onError: ")
    }

    override fun onLoadCampaignSuccess(ids: MBridgeIds?) {
        Log.d("MintegralInterstitial", "onLoadCampaignSuccess: ")
    }

    /**
     * A null message is passed on as "", because onAdFailedToLoad takes a non-null string.
     */
    override fun onResourceLoadFail(ids: MBridgeIds?, message: String?) {
        Log.d("MintegralInterstitial", "onResourceLoadFail: $message")
        (target as MintegralInterstitial).loadCallback?.onAdFailedToLoad(message ?: "")
    }

    override fun onResourceLoadSuccess(ids: MBridgeIds?) {
        val interstitial = target as MintegralInterstitial
        interstitial.loadCallback?.onAdLoaded(interstitial)
        Log.d("MintegralInterstitial", "onResourceLoadSuccess: ")
    }

    override fun onShowFail(ids: MBridgeIds?, message: String?) {
        (target as MintegralInterstitial).showCallback?.onAdShowFailed(message)
        Log.d("MintegralInterstitial", "onShowFail: $message")
    }

    override fun onSuccess(offerings: QOfferings) {
        (target as IapViewModel).offeringsState.i(offerings.availableOfferings)
    }

    override fun onVideoComplete(ids: MBridgeIds?) {
        Log.d("MintegralInterstitial", "onVideoComplete: ")
    }

    /**
     * Copies the stream into the file through a 65536-byte buffer taken from the pool. Success is
     * true only if every read was written and the first close succeeded; an IOException is logged
     * only when debug logging is enabled. The finally closes the file again and returns the buffer
     * to the pool on every path. The input stream itself is left open.
     */
    override fun v(o: Any, file: File, options: w6.j_2): Boolean {
        val stream = o as InputStream
        val arrayPool = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.k_2
        val buffer = arrayPool.c(65536, ByteArray::class.java) as ByteArray
        var success = false
        var output: OutputStream? = null
        try {
            output = FileOutputStream(file)
            while (true) {
                val read = stream.read(buffer)
                if (read == -1) {
                    break
                }
                output.write(buffer, 0, read)
            }
            output.close()
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            if (output != null) {
                try {
                    output.close()
                } catch (e: IOException) {
                }
            }
            arrayPool.g(buffer)
        }
        return success
    }

    /**
     * Sends one script of mraidbridge calls. The size-change event uses the current position's
     * size, not the screen size.
     */
    fun updateScreenMetrics(screenMetrics: t_2) {
        val screenSize = formatSize(screenMetrics.c as Rect)
        val maxSize = formatSize(screenMetrics.e as Rect)
        val currentPosition = screenMetrics.g as Rect
        runScript(
            "\n                mraidbridge.setScreenSize(" + screenSize + ");\n                mraidbridge.setMaxSize(" + maxSize +
                    ");\n                mraidbridge.setCurrentPosition(" + formatBounds(currentPosition) +
                    ");\n                mraidbridge.setDefaultPosition(" + formatBounds(screenMetrics.i as Rect) +
                    ");\n                mraidbridge.notifySizeChangeEvent(" + formatSize(currentPosition) + ");\n            "
        )
    }

    /**
     * A null argument returns at once. If reading the entries throws, entries stays null and the
     * method also returns. Events for a pair whose state cannot be created are skipped.
     */
    @Synchronized
    fun addPersistedEvents(persistedEvents: r_2?) {
        if (persistedEvents == null) {
            return
        }
        var entries: Set<*>? = null
        if (!g9.a_2.b(persistedEvents)) {
            try {
                entries = persistedEvents.a.entries
            } catch (e: Throwable) {
                g9.a_2.a(persistedEvents, e)
            }
        }
        for (entry in (entries ?: return) as Set<Map.Entry<*, *>>) {
            val state = getOrCreateState(entry.key as AccessTokenAppIdPair)
            if (state != null) {
                for (event in entry.value as List<e_2>) {
                    state.a(event)
                }
            }
        }
    }

    /**
     * Reports the click only when the callback is set.
     */
    override fun onAdClicked() {
        val callback = (target as D9.h_2).d
        if (callback != null) {
            callback.reportAdClicked()
        }
    }
}
}
