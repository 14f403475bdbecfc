/*
 * Produces a value chosen by a fixed integer id: each companion property is a preset instance, and
 * invoke dispatches on its id. Some branches build a new object on every call, such as JSONObject,
 * Intent or ConcurrentHashMap, while others return the API level, a named object or Unit.
 * Unmatched ids, including 29, fall back to a new AdPlacement.
 */
package app.ads6

import android.content.Intent
import android.graphics.Paint
import android.os.Build
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

internal class SupplierFactory(
    private val id: Int
) : () -> Any? {

    /**
     * Only the id decides the result, not the property name: for example deviceHolder (28) yields
     * a Paint, and paintHolder (12) makes the same provider call as webConfig (5).
     */
    companion object {
        internal val bufferConfig = SupplierFactory(0)
        internal val jsonObject = SupplierFactory(1)
        internal val fileHolder = SupplierFactory(2)
        internal val adsSettings = SupplierFactory(3)
        internal val mapHolder = SupplierFactory(4)
        internal val webConfig = SupplierFactory(5)
        internal val userAgent = SupplierFactory(6)
        internal val netStack = SupplierFactory(7)
        internal val timerHolder = SupplierFactory(8)
        internal val settingsHolder = SupplierFactory(9)
        internal val audioHolder = SupplierFactory(10)
        internal val lockHolder = SupplierFactory(11)
        internal val paintHolder = SupplierFactory(12)
        internal val nullHolder = SupplierFactory(13)
        internal val mapCache = SupplierFactory(14)
        internal val clockHolder = SupplierFactory(15)
        internal val viewHolder = SupplierFactory(16)
        internal val emptyHolder = SupplierFactory(17)
        internal val trackerHolder = SupplierFactory(18)
        internal val eventHolder = SupplierFactory(19)
        internal val pixelHolder = SupplierFactory(20)
        internal val renderHolder = SupplierFactory(21)
        internal val cacheHolder = SupplierFactory(22)
        internal val mapHolder2 = SupplierFactory(23)
        internal val configHolder = SupplierFactory(24)
        internal val flagHolder = SupplierFactory(25)
        internal val sessionHolder = SupplierFactory(26)
        internal val sdkHolder = SupplierFactory(27)
        internal val deviceHolder = SupplierFactory(28)
        internal val defaultHolder = SupplierFactory(29)
    }

    override fun invoke(): Any? {
        return when (id) {
            0 -> {
                // Validates the buffer durations before building the load control.
                Y9.i_2.a(500, 0, "bufferForPlaybackMs", "0")
                Y9.i_2.a(500, 0, "bufferForPlaybackAfterRebufferMs", "0")
                // Each call passes two values with their names; here minBufferMs 500 is paired
                // with bufferForPlaybackMs 500, the same numbers given to the constructor below.
                Y9.i_2.a(500, 500, "minBufferMs", "bufferForPlaybackMs")
                Y9.i_2.a(500, 500, "minBufferMs", "bufferForPlaybackAfterRebufferMs")
                Y9.i_2.a(50_000, 500, "maxBufferMs", "minBufferMs")
                Y9.i_2(Qa.q_2(0), 500, 50_000, 500, 500)
            }
            1 -> JSONObject()
            2 -> OpenMeasurementSessionBuilder()
            4 -> Intent(Intent.ACTION_VIEW)
            5 -> AppModule.instance.component().provide()
            6 -> AppModule.instance.appStartUserAgent.getComponent()
            7 -> ExecutorComponent()
            8 -> AdHolder()
            // Four ids share this branch, and all of them return the device's Android API level as
            // an Int.
            3, 9, 10, 27 -> Build.VERSION.SDK_INT
            // Concatenates every entry of the eight enum types into one List, in the order listed.
            11 -> arrayOf(
                Type1.entries.toTypedArray(), Type2.entries.toTypedArray(), Type3.entries.toTypedArray(),
                Type4.entries.toTypedArray(), Type5.entries.toTypedArray(), Type6.entries.toTypedArray(),
                Type7.entries.toTypedArray(), EventType.entries.toTypedArray()
            ).flatten()
            12 -> AppModule.instance.component().provide()
            13 -> AppModule.instance.appStartUserAgent.getComponent()
            14 -> PlaceholderBuilder()
            15 -> Reporter()
            16 -> SettingsStore()
            17 -> Unit
            // Logs a message each time this supplier is invoked; the branch yields whatever the
            // log call returns.
            18 -> Logger2.e("Video replay command is run", null);
            // These branches return the named object itself, so repeated calls share one instance.
            19 -> EventHolder
            20 -> PixelHolder
            21 -> RenderHolder
            // Ids 22 and 23 each create a fresh, empty thread-safe map per call, so callers never
            // share it.
            22 -> ConcurrentHashMap<Any, Any>()
            23 -> ConcurrentHashMap<Any, Any>()
            24 -> ConfigHolder
            25 -> FlagHolder()
            26 -> AdPreferencesStore()
            // Builds a new anti-aliased, fill-style Paint colored with Colors.fillColor on each
            // call.
            28 -> Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.FILL
                color = Colors.fillColor
            }
            else -> AdPlacement()
        }
    }
}
