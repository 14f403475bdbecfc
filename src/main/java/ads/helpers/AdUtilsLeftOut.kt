package ads.helpers

// Members of AdUtils's companion moved unchanged out of AdUtils.kt; this file stays out of the
// build. They are library internals (Lottie value parsers, a Compose badge, Room schema reads,
// serializer lookup, persistent transport, VAST icon parsing) that nothing in the app calls.

import ads.config.AdConfigManager
import ads.config.AdFormat
import app.ads4.AdManager
import app.ads4.ConsentUtils
import app.ads4.PrivacyOptionsListener
import app.bundle.ConsentErrorHandler
import app.callbacks.CompletionCallback
import placement.flow.ConsentFormCallback
import kotlin.collections.CollectionsKt
import kotlin.reflect.KType
import kotlin.text.y_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import org.w3c.dom.Element
import app.ads6.G2_2
import app.ads6.L4_2
import app.ads6.N5
import app.ads6.Z1_2
import app.ads6.g5_2
import app.ads6.k4_2
import app.ads6.l0_2
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.util.Patterns
import android.view.View
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.w0_2
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.moloco.sdk.internal.MolocoLogger
import java.io.ByteArrayInputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.ArrayDeque
import java.util.Arrays
import java.util.concurrent.atomic.AtomicBoolean

object AdUtilsLeftOut {
        /**
         * Volatile so that a thread reading the handler outside the lock in getMainHandler sees it
         * fully built once another thread has written it inside the lock.
         */
        @Volatile
        @JvmField
        var mainHandler: Handler? = null

// Members moved unchanged out of AdUtils.kt.

        @JvmStatic
        fun getMainHandler(): Handler? {
            // The outer check skips the lock once the handler exists. The inner check, made while
            // holding the lock, stops two racing threads from each building one, so at most one
            // handler is ever stored.
            if (mainHandler == null) {
                synchronized(AdUtils::class.java) {
                    if (mainHandler == null) {
                        mainHandler = Ug.b_2.o(Looper.getMainLooper())
                    }
                }
            }
            return mainHandler
        }

        /**
         * The single-value parsers below each pass the reader and composition to H5.q_2.a with a
         * scale and a value parser. Integers and colors use scale 1.0f.
         */
        @JvmStatic
        fun parseIntegerValue(reader: I5.b_2, composition: x5.f_2): D5.a_2 {
            return D5.a_2(H5.q_2.a(reader, composition, 1.0f, H5.f_2.b, false), 0)
        }

        @JvmStatic
        fun parseFloatValue(reader: I5.a_2, composition: x5.f_2, isDp: Boolean): D5.b_2 {
            // The scale is J5.i_2.c() only when isDp is true. Otherwise it is 1.0f, so plain
            // floats reach the value parser unscaled.
            return D5.b_2(H5.q_2.a(reader, composition, if (isDp) J5.i_2.c() else 1.0f, H5.f_2.c, false), 1)
        }

        @JvmStatic
        fun parseGradientColorValue(reader: I5.b_2, composition: x5.f_2, colorPoints: Int): D5.a_2 {
            // colorPoints is set on the parser before any keyframe is read through it.
            val parser = H5.l()
            parser.a = colorPoints
            val keyframes = H5.q_2.a(reader, composition, 1.0f, parser, false)
            for (i in 0 until keyframes.size) {
                var keyframe = keyframes[i] as K5.a_2
                // A keyframe missing either end is written back exactly as it was read.
                val start = keyframe.b as E5.c_2?
                val end = keyframe.c as E5.c_2?
                if (start != null && end != null) {
                    val startPositions = start.a
                    val endPositions = end.a
                    // Keyframes with a different number of stops are given the union of both position sets.
                    if (startPositions.size != endPositions.size) {
                        // Example: start positions [0, 0.5, 1] and end positions [0, 1] are
                        // concatenated and sorted into [0, 0, 0.5, 1, 1], then deduplicated to [0,
                        // 0.5, 1], giving count 3.
                        val total = startPositions.size + endPositions.size
                        val merged = FloatArray(total)
                        System.arraycopy(startPositions, 0, merged, 0, startPositions.size)
                        System.arraycopy(endPositions, 0, merged, startPositions.size, endPositions.size)
                        Arrays.sort(merged)
                        // NaN compares unequal to every float, so the first sorted value is always
                        // kept. Each later value is kept only if it differs from the last one
                        // kept.
                        var last = Float.NaN
                        var count = 0
                        for (j in 0 until total) {
                            val value = merged[j]
                            if (value != last) {
                                merged[count] = value
                                count++
                                last = merged[j]
                            }
                        }
                        // Only the first count slots hold the unique positions; the rest of the
                        // array still holds leftovers from the merge.
                        val positions = Arrays.copyOfRange(merged, 0, count)
                        // Both ends receive the same positions through b, so the replacement
                        // keyframe is built from one shared stop set.
                        keyframe = K5.a_2(start.b(positions), end.b(positions))
                    }
                }
                // Written back on every pass, replaced or not, so the list keeps its length and
                // order.
                keyframes[i] = keyframe
            }
            return D5.a_2(keyframes, 1)
        }

        @JvmStatic
        fun parseColorValue(reader: I5.a_2, composition: x5.f_2): D5.a_2 {
            return D5.a_2(H5.q_2.a(reader, composition, 1.0f, H5.f_2.d, false), 2)
        }

        @JvmStatic
        fun parsePointValue(reader: I5.b_2, composition: x5.f_2): D5.a_2 {
            return D5.a_2(H5.q_2.a(reader, composition, J5.i_2.c(), H5.f_2.f, true), 3)
        }

        @JvmStatic
        fun AdBadge(modifier: V0.m, clickUrl: String, onClick: (Any?) -> Unit, composer: J0.p_2, changed: Int) {
            var dirty: Int
            composer.T(1037954372)
            // Each parameter has a bit pair in dirty. Only when the caller's changed bits for that
            // parameter are zero is it checked with composer.f: a true result sets the upper bit
            // (4, 32, 256), otherwise the lower bit (2, 16, 128) is set.
            if ((changed and 6) == 0) {
                dirty = changed or if (composer.f(modifier)) 4 else 2
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composer.f(clickUrl)) 32 else 16
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or if (composer.f(onClick)) 256 else 128
            }
            // The mask 0x93 keeps bits 0, 1, 4 and 7. A result of 146 (2 + 16 + 128) means bit 0
            // is clear and every parameter took its lower bit. Only then, and only if composer.z()
            // also holds, is the body skipped through composer.M().
            if ((dirty and 0x93) == 146 && composer.z()) {
                composer.M()
            } else {
                composer.S(-363689698)
                val descriptionChanged = composer.f("Ad Badge")
                var semanticsBlock: Any? = composer.I()
                val empty = J0.l.a
                // The stored semantics block is reused unless the description check reports a
                // change or the slot holds the J0.l.a marker. Otherwise a new block is built and
                // stored with a0.
                if (descriptionChanged || semanticsBlock === empty) {
                    semanticsBlock = bg.o_2(13)
                    composer.a0(semanticsBlock)
                }
                val semantics = semanticsBlock as Function1<*, *>
                composer.r(false)
                val paddedModifier = androidx.compose.foundation.layout.b_2.h(A1.h_2.a(modifier, semantics), 12)
                composer.S(-363682862)
                // The click block depends on both onClick and clickUrl, so a change to either
                // rebuilds it. The non-short-circuit or runs both composer.f checks every time.
                val clickChanged = composer.f(onClick) or composer.f(clickUrl)
                var clickBlock = composer.I()
                if (clickChanged || clickBlock === empty) {
                    clickBlock = Ag.r_2(12, onClick, clickUrl)
                    composer.a0(clickBlock)
                }
                val onBadgeClick = clickBlock as Function0<*>
                composer.r(false)
                val clickableModifier = androidx.compose.foundation.a_2.e(paddedModifier, null, null, onBadgeClick, 7)
                G0.y_2.a(a.a_2.R(2131231788, composer), "Ad Badge", clickableModifier, c1.t_2.i, composer, 3120)
            }
            val scope = composer.t()
            // Only when t() returns a scope is its d set, to an object built from the same four
            // arguments the badge was called with.
            if (scope != null) {
                scope.d = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.b_2(modifier, clickUrl, onClick, changed)
            }
        }

        @JvmStatic
        fun View.getVisibilityState(): w0_2 {
            val state: w0_2
            // Alpha 0 together with visibility 0 (View.VISIBLE) counts as INVISIBLE. Otherwise the
            // View constant is mapped: 0 to VISIBLE, 4 to INVISIBLE, 8 to GONE, and any other
            // value throws. So alpha 0 with visibility 8 still gives GONE.
            if (getAlpha() != 0.0f || getVisibility() != 0) {
                val visibility = getVisibility()
                when (visibility) {
                    0 -> state = w0_2.VISIBLE
                    4 -> state = w0_2.INVISIBLE
                    8 -> state = w0_2.GONE
                    else -> throw IllegalArgumentException("Unknown visibility $visibility")
                }
            } else {
                state = w0_2.INVISIBLE
            }
            return state
        }

        // Reads the stream into chunks that grow in size, then joins them into one array.
        @JvmStatic
        @Throws(IOException::class)
        fun readAllBytes(input: com.google.firebase.messaging.d_2): ByteArray {
            val buffers = ArrayDeque<ByteArray>(20)
            // Integer.highestOneBit(0) is 0, so the first chunk is always max(128, 0) = 128 bytes.
            var bufferSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2))
            var totalLength = 0
            // The loop runs until 2147483639 bytes are held, and each chunk is capped to the room
            // left below that limit.
            while (totalLength < 2147483639) {
                val chunkSize = Math.min(bufferSize, 2147483639 - totalLength)
                val buffer = ByteArray(chunkSize)
                buffers.add(buffer)
                var offset = 0
                // A chunk is filled completely before the next one is allocated. When read returns
                // -1, the bytes counted so far in totalLength are handed to combineBuffers, so the
                // last chunk in the deque may be partly filled or empty.
                while (offset < chunkSize) {
                    val read = input.read(buffer, offset, chunkSize - offset)
                    if (read == -1) {
                        return combineBuffers(totalLength, buffers)
                    }
                    offset += read
                    totalLength += read
                }
                // Chunks grow fourfold below 4096 bytes and twofold after that: 128, 512, 2048,
                // 8192, 16384 and so on. Example: a 600-byte input fills the 128-byte chunk, puts
                // 472 bytes into the 512-byte one, then read returns -1 and totalLength is 600.
                val nextSize = bufferSize.toLong() * (if (bufferSize < 4096) 4 else 2)
                // The next size is computed as a Long so that multiplying near Int.MAX_VALUE
                // cannot wrap. Above Int.MAX_VALUE it clamps there, and the per-chunk cap keeps
                // each allocation within the limit.
                if (nextSize > 2147483647L) {
                    bufferSize = Int.MAX_VALUE
                } else {
                    if (nextSize < -2147483648L) {
                        bufferSize = Int.MIN_VALUE
                        continue
                    }
                    bufferSize = nextSize.toInt()
                }
            }
            // At the limit, one more single-byte read decides the outcome: any byte left over
            // means the input does not fit, and OutOfMemoryError is thrown.
            if (input.read() != -1) {
                throw OutOfMemoryError("input is too large to fit in a byte array")
            }
            return combineBuffers(2147483639, buffers)
        }

        @JvmStatic
        suspend fun fetchBooleanFromTransport(client: Me.d_2, serviceName: String): Boolean {
            // The block built from client and serviceName runs on Dispatchers.IO and its result is
            // cast to Boolean. Any Exception, including a failed cast, yields false instead of
            // propagating.
            return try {
                withContext(
                    Dispatchers.IO,
                    com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.g_2(client, serviceName, null)
                ) as Boolean
            } catch (e: Exception) {
                false
            }
        }

        @JvmStatic
        suspend fun sendPersistentPayload(
            client: Me.d_2,
            serviceName: String,
            payload: ByteArray,
            transportMode: Ze.f_2,
            dispatcher: String
        ): Boolean {
            // Same contract as the fetch: the block built from all five arguments runs on
            // Dispatchers.IO, and any Exception, including a failed cast to Boolean, returns
            // false.
            return try {
                withContext(
                    Dispatchers.IO,
                    com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.i_2(client, serviceName, dispatcher, payload, transportMode, null)
                ) as Boolean
            } catch (e: Exception) {
                false
            }
        }

        @JvmStatic
        fun parseIcon(element: Element, context: N5): k4_2 {
            // Only direct children of the icon element are scanned, not deeper descendants.
            // StaticResource children for which X8.f_2.N returns null are dropped.
            val staticElements = ArrayList<Element>()
            val childNodes = element.childNodes
            val length = childNodes.length
            for (i in 0 until length) {
                val node = childNodes.item(i)
                if (node is Element && node.nodeName == "StaticResource") {
                    staticElements.add(node)
                }
            }
            val staticResources = ArrayList<l0_2>()
            for (staticElement in staticElements) {
                val resource = X8.f_2.N(staticElement)
                if (resource != null) {
                    staticResources.add(resource)
                }
            }

            val iframeElements = ArrayList<Element>()
            val childNodes1 = element.childNodes
            val length1 = childNodes1.length
            for (i in 0 until length1) {
                val node = childNodes1.item(i)
                if (node is Element && node.nodeName == "IFrameResource") {
                    iframeElements.add(node)
                }
            }
            val iframeResources = ArrayList<G2_2>()
            for (iframeElement in iframeElements) {
                val textContent = iframeElement.textContent
                // Text is trimmed, and missing or blank text drops the IFrameResource rather than
                // keeping an empty entry.
                var text: String? = textContent?.trim()
                if (text == null || text.length <= 0) {
                    text = null
                }
                val resource = if (text != null) G2_2(text) else null
                if (resource != null) {
                    iframeResources.add(resource)
                }
            }

            val htmlElements = ArrayList<Element>()
            val childNodes2 = element.childNodes
            val length2 = childNodes2.length
            for (i in 0 until length2) {
                val node = childNodes2.item(i)
                if (node is Element && node.nodeName == "HTMLResource") {
                    htmlElements.add(node)
                }
            }
            val htmlResources = ArrayList<q7.m>()
            for (htmlElement in htmlElements) {
                val textContent = htmlElement.textContent
                // HTMLResource children follow the same rule: content that is missing or only
                // whitespace is skipped.
                var text: String? = textContent?.trim()
                if (text == null || text.length <= 0) {
                    text = null
                }
                val resource = if (text != null) q7.m(text) else null
                if (resource != null) {
                    htmlResources.add(resource)
                }
            }

            // When IconClicks is present, it is read for a click-through, its trackers and its
            // fallback images. If all three come back empty, the result is null, just as if the
            // element were absent.
            val iconClicksElement = Lg.d_2.c(element, "IconClicks")
            val iconClicks: g5_2?
            if (iconClicksElement != null) {
                val clickThrough = Lg.d_2.l(iconClicksElement, "IconClickThrough")
                val clickTrackers = Lg.d_2.m(iconClicksElement, "IconClickTracking")
                val fallbackImages = ArrayList<L4_2>()
                val fallbackImagesElement = Lg.d_2.c(iconClicksElement, "IconClickFallbackImages")
                if (fallbackImagesElement != null) {
                    for (imageElement in Lg.d_2.j(fallbackImagesElement, "IconClickFallbackImage")) {
                        // Width and height become null unless the attribute text is a valid Int. A
                        // fallback image is kept only if its StaticResource child parses to a
                        // non-null resource.
                        val width = Lg.d_2.b(imageElement, "width")?.toIntOrNull()
                        val height = Lg.d_2.b(imageElement, "height")?.toIntOrNull()
                        val altText = Lg.d_2.l(imageElement, "AltText")
                        val resourceElement = Lg.d_2.c(imageElement, "StaticResource")
                        val resource = if (resourceElement != null) X8.f_2.N(resourceElement) else null
                        val fallbackImage = if (resource != null) L4_2(width, height, altText, resource) else null
                        if (fallbackImage != null) {
                            fallbackImages.add(fallbackImage)
                        }
                    }
                }
                iconClicks = if (clickThrough == null && clickTrackers.isEmpty() && fallbackImages.isEmpty()) {
                    null
                } else {
                    g5_2(clickThrough, clickTrackers, fallbackImages)
                }
            } else {
                iconClicks = null
            }

            // Each view-tracker URL is added to context.d as an "iconView" entry and is also
            // returned inside the icon itself.
            val iconViewTrackers = Lg.d_2.m(element, "IconViewTracking")
            for (url in iconViewTrackers) {
                context.d.add(Z1_2(context.c, null, 24, "iconView", url, null))
            }

            // Width and height are the only attributes converted to numbers; every other attribute
            // is passed on as the string that was read.
            return k4_2(
                Lg.d_2.b(element, "program"),
                Lg.d_2.b(element, "width")?.toIntOrNull(),
                Lg.d_2.b(element, "height")?.toIntOrNull(),
                Lg.d_2.b(element, "xPosition"),
                Lg.d_2.b(element, "yPosition"),
                Lg.d_2.b(element, "duration"),
                Lg.d_2.b(element, "offset"),
                Lg.d_2.b(element, "apiFramework"),
                Lg.d_2.b(element, "pxratio"),
                Lg.d_2.b(element, "altText"),
                Lg.d_2.b(element, "hoverText"),
                staticResources,
                iframeResources,
                htmlResources,
                iconClicks,
                iconViewTrackers
            )
        }

        @JvmStatic
        fun readTableSchema(connection: s4.a_2, tableName: String): q4.l {
            // table_info returns one row per column, so a table with no rows in the result gets an
            // empty column map.
            val columns: Map<String, q4.i_2> = connection.d0("PRAGMA table_info(`$tableName`)").use { stmt ->
                if (!stmt.a0()) {
                    return@use emptyMap()
                }
                val nameIndex = K4.u_2.k(stmt, "name")
                val typeIndex = K4.u_2.k(stmt, "type")
                val notNullIndex = K4.u_2.k(stmt, "notnull")
                val pkIndex = K4.u_2.k(stmt, "pk")
                val defaultValueIndex = K4.u_2.k(stmt, "dflt_value")
                buildMap {
                    // A do/while is used because a0() already returned true once in the guard
                    // above, so a row is read before a0() is called again.
                    do {
                        val name = stmt.R(nameIndex)
                        val type = stmt.R(typeIndex)
                        // notnull is non-zero for NOT NULL columns. pk is the column's 1-based
                        // position in the primary key, or 0 when the column is not part of one.
                        val notNull = stmt.getLong(notNullIndex) != 0L
                        val primaryKeyPosition = stmt.getLong(pkIndex).toInt()
                        val defaultValue =
                            if (stmt.isNull(defaultValueIndex)) null else stmt.R(defaultValueIndex)
                        put(name, q4.i_2(primaryKeyPosition, name, type, defaultValue, notNull, 2))
                    } while (stmt.a0())
                }
            }
            val foreignKeys: Set<q4.j_2> = connection.d0("PRAGMA foreign_key_list(`$tableName`)").use { stmt ->
                val idIndex = K4.u_2.k(stmt, "id")
                val seqIndex = K4.u_2.k(stmt, "seq")
                val tableIndex = K4.u_2.k(stmt, "table")
                val onDeleteIndex = K4.u_2.k(stmt, "on_delete")
                val onUpdateIndex = K4.u_2.k(stmt, "on_update")
                // fkColumns is read from the same statement before the loop below, and reset()
                // comes after it so the loop starts again from the first row.
                val fkColumns: List<q4.h_2> = Lg.d_2.E(stmt)
                stmt.reset()
                buildSet {
                    while (stmt.a0()) {
                        // foreign_key_list returns one row per column of a key, all sharing the
                        // key's id. Only the seq 0 row of each id adds an entry, whose column
                        // lists gather every fkColumns item with that id. Example: a two-column
                        // key with id 0 has rows seq 0 and seq 1 and yields one entry with two
                        // columns on each side.
                        if (stmt.getLong(seqIndex) != 0L) continue
                        val id = stmt.getLong(idIndex).toInt()
                        val myColumns = ArrayList<String>()
                        val refColumns = ArrayList<String>()
                        val fkElements = fkColumns.filter { it.a == id }
                        for (fkColumn in fkElements) {
                            myColumns.add(fkColumn.c)
                            refColumns.add(fkColumn.d)
                        }
                        add(
                            q4.j_2(
                                stmt.R(tableIndex),
                                stmt.R(onDeleteIndex),
                                stmt.R(onUpdateIndex),
                                myColumns,
                                refColumns
                            )
                        )
                    }
                }
            }
            val indices: Set<q4.k_2>? = connection.d0("PRAGMA index_list(`$tableName`)").use { stmt ->
                val nameIndex = K4.u_2.k(stmt, "name")
                val originIndex = K4.u_2.k(stmt, "origin")
                val uniqueIndex = K4.u_2.k(stmt, "unique")
                // If the name, origin or unique column is missing, no index set is built and null
                // is returned.
                if (nameIndex == -1 || originIndex == -1 || uniqueIndex == -1) {
                    return@use null
                }
                buildSet {
                    while (stmt.a0()) {
                        // Only indexes with origin "c", those made by CREATE INDEX, are kept;
                        // indexes from UNIQUE or PRIMARY KEY constraints are skipped. If any kept
                        // index reads as null, the whole index set becomes null.
                        if ("c" != stmt.R(originIndex)) continue
                        val index = Lg.d_2.F(connection, stmt.R(nameIndex), stmt.getLong(uniqueIndex) == 1L)
                            ?: return@use null
                        add(index)
                    }
                }
            }
            return q4.l(tableName, columns, foreignKeys, indices)
        }

        @JvmStatic
        fun serializerFor(module: Zb.c_2, type: KType, failOnMissing: Boolean): KSerializer<*>? {
            val rootClass = yg.Z_2.i(type)
            val isNullable = type.isMarkedNullable
            // Every type argument must carry a type. A star projection has none, so it throws.
            val typeArguments: List<KType> = type.arguments.map { projection ->
                projection.type
                    ?: throw IllegalArgumentException("Star projections in type arguments are not allowed, but had " + projection.type)
            }
            // The first lookup picks one of four holders, chosen by whether there are type
            // arguments and whether the type is nullable. With type arguments, the result is
            // unwrapped with getOrNull, so a failed lookup counts as no hit.
            val cached: KSerializer<*>? = if (typeArguments.isEmpty()) {
                if (yg.Z_2.h(rootClass)) {
                    Zb.c_2.r(module, rootClass)
                }
                if (!isNullable) ug.h_2.a.k(rootClass) else ug.h_2.b.k(rootClass)
            } else {
                val result = if (!isNullable) {
                    ug.h_2.c.j(rootClass, typeArguments)
                } else {
                    ug.h_2.d.j(rootClass, typeArguments)
                }
                result.getOrNull()
            }
            if (cached != null) {
                return cached
            }
            // If there is no cached hit, a plain class tries Lg.l.H and then, when yg.Z_2.h holds
            // for it, ug.d_2. A generic class first needs a serializer for every argument and
            // returns null if Lg.l.I cannot supply them.
            val serializer: KSerializer<*>? = if (typeArguments.isEmpty()) {
                Lg.l.H(rootClass) ?: run {
                    Zb.c_2.r(module, rootClass)
                    if (yg.Z_2.h(rootClass)) ug.d_2(rootClass) else null
                }
            } else {
                val argumentSerializers = Lg.l.I(module, typeArguments, failOnMissing) ?: return null
                Lg.l.D(rootClass, argumentSerializers, Ze.E_2(typeArguments, 1)) ?: run {
                    module.q(rootClass, argumentSerializers)
                    if (yg.Z_2.h(rootClass)) ug.d_2(rootClass) else null
                }
            }
            return if (serializer != null) {
                // A nullable type's serializer goes through R8.i_2.l before it is returned; a
                // non-null type's serializer is returned as found.
                if (isNullable) R8.i_2.l(serializer) else serializer
            } else {
                null
            }
        }

        // Decodes the image and applies the rotation stored in its EXIF data.
        @JvmStatic
        @Throws(IOException::class)
        fun decodeBitmap(length: Int, data: ByteArray): Bitmap {
            // Only the first length bytes are decoded, and a null decode result throws with the
            // message shown.
            var bitmap: Bitmap? = BitmapFactory.decodeByteArray(data, 0, length, null)
            if (bitmap == null) {
                throw S2.C_2.a(IllegalStateException(), "Could not decode image data")
            }
            // EXIF data is read from the whole array, not just the first length bytes, and use
            // closes the stream once it has been read.
            val exif = ByteArrayInputStream(data).use { stream -> ExifInterface(stream) }
            val rotationDegrees = exif.rotationDegrees
            // A rotation of 90 or 270 degrees swaps the result's width and height. A rotation of 0
            // returns the decoded bitmap unchanged.
            if (rotationDegrees != 0) {
                val matrix = Matrix()
                matrix.postRotate(rotationDegrees.toFloat())
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
            }
            return bitmap
        }

        @JvmStatic
        fun withModifierElement(modifier: V0.m): V0.m {
            val key = v1.n_2.k
            val factory = A0.X_2(3)
            return modifier.h(V0.g_2(key, factory))
        }

        @JvmStatic
        fun S4.q_2.generationalId(): S4.j_2 {
            return S4.j_2(a, t)
        }

        @JvmStatic
        fun rg.i_2.getBufferSize(): Long {
            return this.getBuffer().c
        }

        @JvmStatic
        fun instantiateClass(className: String, owner: a5.c_2?): Any {
            // A null owner throws before any class is loaded.
            if (owner == null) {
                throw NullPointerException("Argument cannot be null")
            }
            // The owner's class loader is used, falling back to the system class loader when it is
            // null.
            val classLoader = owner.javaClass.classLoader ?: ClassLoader.getSystemClassLoader()
            try {
                val type = classLoader.loadClass(className)
                // The class must be assignable to h5.b_2 and must have a public no-argument
                // constructor. An i5.d_2 thrown for a type mismatch passes through unchanged; any
                // other failure, including a missing class or constructor, is wrapped in i5.b_2
                // together with the class name.
                if (!h5.b_2::class.java.isAssignableFrom(type)) {
                    throw i5.d_2()
                }
                return type.getConstructor().newInstance()
            } catch (e: i5.d_2) {
                throw e
            } catch (e: Throwable) {
                throw i5.b_2("Failed to instantiate type $className", e)
            }
        }
}
