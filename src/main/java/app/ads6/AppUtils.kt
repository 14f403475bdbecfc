/*
 * Collects static helpers exposed to Java through @JvmStatic: argument bounds checks, a lenient
 * UTF-8 decoder, a pair of floats packed into one Long, ASCII-only case conversion and comparison,
 * byte-array comparison and byte swapping, Koin scope lookup, and native ad display. Most helpers
 * are pure functions of their arguments. scalePackedFloats builds on unpackHighFloat and
 * unpackLowFloat. The shared mutable state is the applicationContext field and the
 * AdManager.instance singleton that showNativeAd creates lazily. getKoinScope needs Koin to be
 * started first unless the component carries its own scope.
 */
package app.ads6

import android.content.ComponentCallbacks
import android.content.Context
import android.os.Handler
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.ads4.AdManager
import app.pool.ViewUtils
import app.ui2.AdTaskRunnable
import com.veltelix.ads.NativeAdView
import com.evnelia.sketch.ardrawing.trace.anime.paint.service.MyFirebaseMessagingService
import org.koin.core.Koin as KoinRuntime
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent as KoinAware
import org.koin.core.component.KoinScopeComponent as ScopeComponent
import org.koin.core.context.GlobalContext as GlobalKoin
import org.koin.core.scope.Scope as KoinScope

abstract class AppUtils {

    /**
     * Subclasses supply the cleanup; nothing in this class calls it.
     */
    abstract fun release()

    companion object {
        // Global mutable context that starts as null, so any reader must handle null until
        // something assigns it.
        @JvmField
        var applicationContext: Context? = null

        @JvmStatic
        fun checkOffsetAndCount(arrayLength: Long, offset: Long, requiredLength: Long) {
            // ORing offset with requiredLength gives a negative result when either one is
            // negative, so one comparison rejects both. Subtracting instead of computing offset +
            // requiredLength keeps the last check from overflowing; for example, size 10, offset 8
            // and count 3 fails because 2 < 3.
            if (offset or requiredLength < 0 || offset > arrayLength || arrayLength - offset < requiredLength) {
                throw ArrayIndexOutOfBoundsException(
                    "size=" + arrayLength + " offset=" + offset +
                            " byteCount=" + requiredLength
                )
            }
        }

        @JvmStatic
        fun decodeUtf8(bytes: ByteArray, startIndex: Int, endIndex: Int): String {
            var index = startIndex
            if (index < 0 || endIndex > bytes.size || index > endIndex) {
                throw IndexOutOfBoundsException(
                    "size=" + bytes.size + " beginIndex=" + index + " endIndex=" + endIndex
                )
            }
            val chars = CharArray(endIndex - index)
            var charIndex = 0
            while (index < endIndex) {
                val byte = bytes[index].toInt()
                // Non-negative signed bytes are ASCII. The inner loop copies a run of them without
                // going back through the branch chain.
                if (byte >= 0) {
                    chars[charIndex++] = byte.toChar()
                    index++
                    while (index < endIndex) {
                        val candidate = bytes[index].toInt()
                        if (candidate < 0) break
                        index++
                        chars[charIndex++] = candidate.toChar()
                    }
                } else if ((byte shr 5) == -2) {
                    val expectedChars: Int
                    if (endIndex <= index + 1) {
                        chars[charIndex++] = 65533.toChar()
                        expectedChars = 1
                    } else {
                        val byte2 = bytes[index + 1].toInt()
                        // Continuation bytes must match 10xxxxxx.
                        if ((byte2 and 192) == 128) {
                            // The constant cancels the sign-extension and marker bits of both
                            // bytes. For example, C3 A9 gives 0xE9 ('é'). Results below 128 are
                            // overlong encodings and become U+FFFD.
                            val codePoint = (byte shl 6) xor (byte2 xor 3968)
                            chars[charIndex++] = if (codePoint < 128) 65533.toChar() else codePoint.toChar()
                            expectedChars = 2
                        } else {
                            chars[charIndex++] = 65533.toChar()
                            expectedChars = 1
                        }
                    }
                    index += expectedChars
                } else if ((byte shr 4) == -2) {
                    val expectedChars: Int
                    if (endIndex <= index + 2) {
                        chars[charIndex++] = 65533.toChar()
                        // For a truncated sequence, a valid second byte is consumed along with the
                        // lead so that it does not produce a second U+FFFD.
                        expectedChars = if (endIndex <= index + 1 || (bytes[index + 1].toInt() and 192) != 128) 1 else 2
                    } else {
                        val byte2 = bytes[index + 1].toInt()
                        if ((byte2 and 192) != 128) {
                            chars[charIndex++] = 65533.toChar()
                            expectedChars = 1
                        } else {
                            val byte3 = bytes[index + 2].toInt()
                            if ((byte3 and 192) == 128) {
                                // For example, E2 82 AC gives 0x20AC ('€'). Values below 2048 are
                                // overlong, and the range 55296 to 57343 is the UTF-16 surrogate
                                // block, so both are replaced.
                                val codePoint = byte3 xor (-123008) xor (byte2 shl 6) xor (byte shl 12)
                                chars[charIndex++] = if (codePoint < 2048) 65533.toChar() else if (55296 <= codePoint && codePoint < 57344) 65533.toChar() else codePoint.toChar()
                                expectedChars = 3
                            } else {
                                chars[charIndex++] = 65533.toChar()
                                expectedChars = 2
                            }
                        }
                    }
                    index += expectedChars
                } else if ((byte shr 3) == -2) {
                    val expectedChars: Int
                    if (endIndex <= index + 3) {
                        chars[charIndex++] = 65533.toChar()
                        // Counts how many leading bytes of the truncated sequence are valid, so
                        // all of them are skipped under a single U+FFFD.
                        expectedChars = if (endIndex <= index + 1 || (bytes[index + 1].toInt() and 192) != 128) {
                            1
                        } else if (endIndex <= index + 2 || (bytes[index + 2].toInt() and 192) != 128) {
                            2
                        } else {
                            3
                        }
                    } else {
                        val byte2 = bytes[index + 1].toInt()
                        if ((byte2 and 192) != 128) {
                            chars[charIndex++] = 65533.toChar()
                            expectedChars = 1
                        } else {
                            val byte3 = bytes[index + 2].toInt()
                            if ((byte3 and 192) == 128) {
                                val byte4 = bytes[index + 3].toInt()
                                if ((byte4 and 192) == 128) {
                                    val codePoint = byte4 xor 3678080 xor (byte3 shl 6) xor (byte2 shl 12) xor (byte shl 18)
                                    // Values above 1114111 (U+10FFFF) are outside Unicode.
                                    if (codePoint > 1114111) {
                                        chars[charIndex++] = 65533.toChar()
                                    } else if (55296 <= codePoint && codePoint < 57344) {
                                        chars[charIndex++] = 65533.toChar()
                                    } else if (codePoint >= 65536) {
                                        if (codePoint != 65533) {
                                            // 55232 already subtracts the 0x10000 offset from the
                                            // high surrogate. For example, U+1F600 gives 0xD83D
                                            // followed by 0xDE00.
                                            chars[charIndex++] = (55232 + (codePoint ushr 10)).toChar()
                                            chars[charIndex++] = (56320 + (codePoint and 1023)).toChar()
                                        } else {
                                            chars[charIndex++] = 65533.toChar()
                                        }
                                    } else {
                                        // Values below 65536 are overlong for four bytes.
                                        chars[charIndex++] = 65533.toChar()
                                    }
                                    expectedChars = 4
                                } else {
                                    chars[charIndex++] = 65533.toChar()
                                    expectedChars = 3
                                }
                            } else {
                                chars[charIndex++] = 65533.toChar()
                                expectedChars = 2
                            }
                        }
                    }
                    index += expectedChars
                } else {
                    chars[charIndex++] = 65533.toChar()
                    index++
                }
            }
            return String(chars, 0, charIndex)
        }

        @JvmStatic
        fun scalePackedFloats(packedValue: Long, scale: Float): Long {
            val high = unpackHighFloat(packedValue) * scale
            val low = unpackLowFloat(packedValue) * scale
            return (high.toRawBits().toLong() shl 32) or (low.toRawBits().toLong() and 0xFFFFFFFFL)
        }

        @JvmStatic
        @OptIn(KoinInternalApi::class)
        fun getKoinScope(component: ComponentCallbacks): KoinScope {
            // A component that owns a scope returns that scope. Every other component gets the
            // global root scope, which throws IllegalStateException if Koin has not been started.
            return when (component) {
                is ScopeComponent -> component.scope
                is KoinAware -> {
                    (component as MyFirebaseMessagingService).javaClass
                    val koin = GlobalKoin.getKoinApplicationOrNull()
                        ?: throw IllegalStateException("KoinApplication has not been started")
                    (koin.koin as KoinRuntime).scopeRegistry.rootScope
                }
                else -> {
                    val koin = GlobalKoin.getKoinApplicationOrNull()
                        ?: throw IllegalStateException("KoinApplication has not been started")
                    (koin.koin as KoinRuntime).scopeRegistry.rootScope
                }
            }
        }

        @JvmStatic
        fun unpackHighFloat(packedFloats: Long): Float {
            // The high 32 bits hold the first float's raw bits.
            return Float.fromBits((packedFloats shr 32).toInt())
        }

        @JvmStatic
        fun unpackLowFloat(packedFloats: Long): Float {
            // The low 32 bits hold the second float's raw bits.
            return Float.fromBits((packedFloats and 0xFFFFFFFFL).toInt())
        }

        @JvmStatic
        fun intsEqual(int1: Int, int2: Int): Boolean {
            return int1 == int2
        }

        @JvmStatic
        fun toAsciiLowerCase(s: String): String {
            val length = s.length
            for (index in 0 until length) {
                val char = s.get(index)
                if (char.code in 65..90) {
                    val characters = s.toCharArray()
                    for (sub in index until length) {
                        var c = characters[sub]
                        if (c.code in 65..90) {
                            c = (c.code + 32).toChar()
                            characters[sub] = c
                        }
                    }
                    return String(characters)
                }
            }
            return s
        }

        @JvmStatic
        fun toAsciiUpperCase(s: String): String {
            val length = s.length
            for (index in 0 until length) {
                val char = s.get(index)
                if (char.code in 97..122) {
                    val characters = s.toCharArray()
                    for (sub in index until length) {
                        var c = characters[sub]
                        if (c.code in 97..122) {
                            c = (c.code + -32).toChar()
                            characters[sub] = c
                        }
                    }
                    return String(characters)
                }
            }
            return s
        }

        @JvmStatic
        fun regionMatches(
            targetArray: ByteArray,
            offset: Int,
            sourceArray: ByteArray,
            sourceOffset: Int,
            byteCount: Int
        ): Boolean {
            // Bounds are not checked here. The caller must ensure that both ranges fit, or an
            // ArrayIndexOutOfBoundsException escapes.
            for (i in 0 until byteCount) { if (targetArray[offset + i] != sourceArray[sourceOffset + i]) { return false } }
            return true
        }

        @JvmStatic
        fun asciiEqualsIgnoreCase(s: String, other: String): Boolean {
            val length = s.length
            // The identity check short-circuits, and the length check rejects mismatched lengths
            // before any char comparison.
            if (s === other) {
                return true
            }
            if (length != other.length) {
                return false
            }
            for (i in 0 until length) {
                val char = s[i]
                val otherChar = other[i]
                if (char != otherChar) {
                    // Offset from 'a' after forcing lower case; only letters fall below 26
                    val letterIndex = ((char.code or 0x20) - 97).toChar()
                    // A non-letter gives a negative offset that wraps to a large char, so it is at
                    // least 26. For example, 'A' against 'a' gives 0 for both and matches, while
                    // '@' gives 0xFFFF and fails.
                    if (letterIndex >= '\u001a' || letterIndex != ((otherChar.code or 0x20) - 97).toChar()) {
                        return false
                    }
                }
            }
            return true
        }

        @JvmStatic
        fun reverseBytes(value: Int): Int {
            // Swaps the byte order. For example, 0x12345678 becomes 0x78563412. ushr keeps the
            // sign bit of the top byte from spreading.
            return ((value and 0xff) shl 24) or
                    (((value and 0xffffff.inv()) ushr 24) or ((value and 0xff0000) ushr 8) or ((value and 0xff00) shl 8))
        }

        @JvmStatic
        fun showNativeAd(
            activity: FragmentActivity,
            fragment: Fragment,
            handler: Handler,
            view: NativeAdView,
            placementKey: String,
            admobTemplateType: Int?
        ) {
            // The first caller's activity creates the shared AdManager, and later calls reuse it
            // even from other activities.
            if (AdManager.instance == null) {
                AdManager.instance = AdManager(activity)
            }
            val adManager = AdManager.instance!!

            // The template type is applied before either branch, so an ad shown immediately or
            // later uses it.
            if (admobTemplateType != null) {
                view.setAdmobTemplateType(admobTemplateType)
            }

            if (adManager.isAdAvailable(placementKey)) {
                // Реклама уже загружена - показываем сразу
                adManager.showNativeAdOnHandler(handler, fragment, view, placementKey)
            } else {
                // Показываем заглушку и загружаем рекламу
                ViewUtils.show(view)
                // AdTaskRunnable gets the same handler, fragment, view and key, so it can finish
                // the display after loading.
                adManager.showPlacementAd(activity, placementKey, AdTaskRunnable(adManager, handler, fragment, view, placementKey))
            }
        }
    }
}
