/*
 * Converts characters 32..94 into six-bit values and writes each group of four as three codewords.
 * A terminator value is then added, and a capacity check can leave up to two trailing characters
 * unwritten. encode shares state only through EncodingContext and uses decodeQuad for every write.
 * The other interface members are fixed stubs: the cache holds nothing, the bitmap store allocates
 * new bitmaps and recycles returned ones, read returns -1 and tracks go to a
 * DiscardingTrackWriter.
 */
package app.media.decode

import android.graphics.Bitmap
import barcode.EncodingContext
import bitmappool.BitmapStore
import coil.memory.MemoryCache
import common.MraidCommand
import extractor.DiscardingTrackWriter
import extractor.ExtractorSink
import extractor.TrackSeekMap
import extractor.TrackWriter
import highlevel.LookAhead
import memorycache.CacheValue
import memorycache.StrongCache
import ogg.PageSeeker
import options.CacheKeyUpdater
import seek.StreamInput
import seek.StreamSeekMap
import seek.UnseekableSeekMap
import java.security.MessageDigest

open class NoOpImageDecoder(val value: Int) :
    CodewordEncoder, PageSeeker, ExtractorSink, StrongCache, CacheKeyUpdater, BitmapStore {

    private fun ignoreOffset(width: Int) {
    }

    private fun ignoreLength(maxBufferBytes: Int) {
    }

    override fun trimMemory(level: Int) {
        val mode = value
    }

    override fun update(keyBytes: ByteArray, option: Any?, messageDigest: MessageDigest) {
    }

    /**
     * set ignores its input, so get returns null for every key.
     */
    override fun get(key: MemoryCache.Key): CacheValue? {
        return null
    }

    override fun createSeekMap(): StreamSeekMap {
        return UnseekableSeekMap(-9223372036854775807L)
    }

    /**
     * After each group of four, encode stops with newEncoding 0 if LookAhead no longer returns 4.
     * The finally block sets newEncoding to 0 on every exit, including the early returns.
     */
    override fun encode(context: EncodingContext) {
        val buffer = StringBuilder()
        val message = context.message
        val codewords = context.codewords as StringBuilder
        while (context.hasMoreCharacters()) {
            var c = context.currentChar().code
            // Values 32..63 are kept and 64..94 become 0..30, so '@' is 0 and 'A' is 1. Other
            // codes go to LookAhead.illegalCharacter.
            if (c in 32..63) {
                buffer.append(c.toChar()) // '\040' - '?'
            } else {
                if (c < 64 || c > 94) {
                    LookAhead.illegalCharacter(c.toChar())
                }
                c -= 64
                buffer.append(c.toChar())
            }
            context.pos++
            if (buffer.length < 4) {
                continue
            }
            // For example, values 1, 2, 3, 4 are written as 4, 32, 196.
            codewords.append(decodeQuad(buffer))
            buffer.delete(0, 4)
            if (LookAhead.lookAheadTest(message, context.pos, 4) != 4) {
                context.newEncoding = 0
                break
            }
        }
        // Append x'1f'
        buffer.append('\u001F')
        try {
            val count = buffer.length
            if (count == 0) {
                return
            }
            // A count of 1 means only the terminator is pending. If the remaining input fits and
            // at most two codewords are free, it returns without writing it. A symbol one codeword
            // larger is tried when the input does not fit.
            if (count == 1) {
                context.updateSymbolInfo(codewords.length)
                // Calculate maximum remaining characters.
                var remaining = (context.symbolInfo as SymbolSize).dataCapacity - codewords.length
                val available = message.length - context.skipAtEnd - context.pos
                if (available > remaining) {
                    context.updateSymbolInfo(codewords.length + 1)
                    remaining = (context.symbolInfo as SymbolSize).dataCapacity - codewords.length
                }
                if (available <= remaining && remaining <= 2) {
                    return
                }
            }
            if (count > 4) {
                throw IllegalStateException("Count must not exceed 4")
            }
            val restChars = count - 1
            val encoded = decodeQuad(buffer)
            // Up to two trailing characters at end of input are left unwritten, with pos moved
            // back over them. If the symbol sized for them still has at least three free
            // codewords, the packed group is written instead.
            var restInAscii = !context.hasMoreCharacters() && restChars <= 2
            if (restChars <= 2) {
                context.updateSymbolInfo(codewords.length + restChars)
                if ((context.symbolInfo as SymbolSize).dataCapacity - codewords.length >= 3) {
                    context.updateSymbolInfo(codewords.length + encoded.length)
                    restInAscii = false
                }
            }
            if (restInAscii) {
                context.symbolInfo = null
                context.pos -= restChars
            } else {
                codewords.append(encoded)
            }
        } finally {
            context.newEncoding = 0
        }
    }

    /**
     * get and getDirty create a new bitmap on every call, and put recycles whatever it receives,
     * so callers must not use that bitmap afterwards.
     */
    override fun get(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun endTracks() {
    }

    override fun put(bitmap: Bitmap) {
        bitmap.recycle()
    }

    override fun seekMap(seekMap: TrackSeekMap) {
    }

    override fun clearMemory() {
    }

    override fun read(input: StreamInput): Long {
        return -1L
    }

    override fun set(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<*, *>, size: Int) {
    }

    override fun getDirty(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun startSeek(targetGranule: Long) {
    }

    override fun track(id: Int, type: Int): TrackWriter {
        return DiscardingTrackWriter()
    }

    companion object {

        /**
         * Matches exact, case-sensitive strings; anything else, such as "Open", throws
         * IllegalArgumentException.
         */
        @JvmStatic
        fun parseCommand(stringValue: String): MraidCommand {
            return when (stringValue) {
                "open" -> MraidCommand.OPEN
                "setOrientationProperties" -> MraidCommand.SET_ORIENTATION_PROPERTIES
                "unload" -> MraidCommand.UNLOAD
                else -> {
                    throw IllegalArgumentException("Not a valid MraidJSToNativeCommand.")
                }
            }
        }

        /**
         * Packs 1-4 six-bit values into 1-3 characters.
         */
        @JvmStatic
        fun decodeQuad(x: StringBuilder): String {
            val count = x.length
            if (count == 0) {
                throw IllegalStateException("StringBuilder must not be empty")
            }
            // The first value goes in the highest six bits, and the bytes are emitted high to low;
            // e.g. 1, 2, 3, 4 gives 270532, emitted as 4, 32, 196.
            val value: Int = (x[0].code shl 18) +
                    ((if (count >= 2) x[1].code else 0) shl 12) +
                    ((if (count >= 3) x[2].code else 0) shl 6) +
                    (if (count >= 4) x[3].code else 0)
            val value1 = (value shr 16 and 0xff).toChar()
            val value2 = (value shr 8 and 0xff).toChar()
            val value3 = (value and 0xff).toChar()
            val stringBuilder = StringBuilder(3)
            stringBuilder.append(value1)
            if (count >= 2) stringBuilder.append(value2)
            if (count >= 3) stringBuilder.append(value3)
            return stringBuilder.toString()
        }
    }
}
