/*
 * Holds several unrelated behaviours in one open class: a character encoder that packs
 * per-character values three at a time into codeword pairs, an SVG-to-PictureDrawable transcoder,
 * and a MediaCodec adapter factory, with the other interface members as fixed stubs. Encoding runs
 * from encode, which calls encodeChar for each character and only counts codewords, to handleEOD,
 * which writes every triplet through writeNextTriplet. All encoder state is shared through the
 * EncodingContext fields pos, codewords, symbolInfo and newEncoding. Companion helpers also map
 * HTTP status codes to HttpError values and status text.
 */
package app.media.decode

import android.graphics.Picture
import android.graphics.drawable.PictureDrawable
import android.media.MediaCodec
import barcode.EncodingContext
import codecadapter.SynchronousCodecAdapter
import drawables.DrawableResource
import extractor.ExtractorSink
import extractor.TrackSeekMap
import extractor.TrackWriter
import failure.FailureHandler
import failure.OperationException
import highlevel.LookAhead
import httperror.BadGateway
import httperror.BadRequest
import httperror.ClientError
import httperror.Conflict
import httperror.Forbidden
import httperror.GatewayTimeout
import httperror.HttpError
import httperror.InternalServerError
import httperror.NotFound
import httperror.RequestTimeout
import httperror.ServerError
import httperror.ServiceUnavailable
import httperror.TooManyRequests
import httperror.Unauthorized
import httperror.UnknownStatus
import logging.AppLogger
import logging.LoggerProvider
import mediacodec.CodecAdapter
import mediacodec.CodecAdapterFactory
import mediacodec.CodecConfiguration
import app.mediation2.MediationView
import menu.MenuCallback
import menu.MenuModel
import nologging.SilentLogger
import options.DecodeOptions
import resource.CachedResource
import svg.SvgDocument
import tracing.Tracing
import transcode.DrawableTranscoder
import java.io.IOException
import kotlin.math.ceil

open class MediaCodecDecoder() :
    CodewordEncoder, DrawableTranscoder, ExtractorSink, MenuCallback, CodecAdapterFactory, FailureHandler, LoggerProvider {

    constructor(ad: MediationView) : this()

    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
    }

    /**
     * Buffers the values of each character from context.pos onward without writing any codewords.
     * The loop only estimates the codeword count to pick a symbol size. It stops at end of input,
     * or at a triplet boundary when LookAhead suggests another mode, and handleEOD then writes the
     * buffered triplets.
     */
    override fun encode(context: EncodingContext) {
        val buffer = StringBuilder()
        while (context.hasMoreCharacters()) {
            val c = context.currentChar()
            // pos advances before the end-of-input check, so hasMoreCharacters() is already false
            // right after the last character is read.
            context.pos++
            var lastCharSize = encodeChar(buffer, c)
            // shl binds looser than /, so this is (length / 3) * 2, counting only complete
            // triplets; a 7-value buffer counts 4.
            val unwritten = buffer.length / 3 shl 1
            val curCodewordCount = (context.codewords as StringBuilder).length + unwritten
            context.updateSymbolInfo(curCodewordCount)
            val available = (context.symbolInfo as SymbolSize).dataCapacity - curCodewordCount
            if (!context.hasMoreCharacters()) {
                // Step back over characters that do not complete a triplet
                val removed = StringBuilder()
                // With two leftover values, the last character is backed out unless exactly two
                // codewords are free. (available < 2 || available > 2) is the same as available !=
                // 2.
                if (buffer.length % 3 == 2 && (available < 2 || available > 2)) {
                    val length = buffer.length
                    buffer.delete(length - lastCharSize, length)
                    // pos now points at the dropped character, which is re-encoded into the
                    // throwaway removed buffer only to get a size for the loop test.
                    context.pos--
                    lastCharSize = encodeChar(removed, context.currentChar())
                    context.symbolInfo = null
                }
                // This condition is equivalent to lastCharSize > 3 || available != 1. It keeps
                // backing out characters while one value is left over.
                while (buffer.length % 3 == 1 && (lastCharSize <= 3 && available != 1 || lastCharSize > 3)) {
                    val length = buffer.length
                    buffer.delete(length - lastCharSize, length)
                    context.pos--
                    lastCharSize = encodeChar(removed, context.currentChar())
                    context.symbolInfo = null
                }
                break
            }
            if (buffer.length % 3 != 0) {
                continue
            }
            val pos = context.pos
            val mode = getEncodingMode()
            // The result is compared with a fresh getEncodingMode() call rather than with mode. On
            // a mismatch, newEncoding becomes 0 and the loop stops, and the buffered values are
            // still written by handleEOD.
            if (LookAhead.lookAheadTest(context.message, pos, mode) != getEncodingMode()) {
                context.newEncoding = 0
                break
            }
        }
        handleEOD(context, buffer)
    }

    override fun endTracks() {
        // endTracks, seekMap and track all throw UnsupportedOperationException, so any use as an
        // ExtractorSink fails.
        throw UnsupportedOperationException()
    }

    override fun getLogger(name: String): AppLogger {
        return SilentLogger.INSTANCE
    }

    override fun seekMap(seekMap: TrackSeekMap) {
        throw UnsupportedOperationException()
    }

    /**
     * toTranscode.get() must hold an SvgDocument, or the cast throws ClassCastException.
     */
    override fun transcode(toTranscode: CachedResource, options: DecodeOptions): CachedResource {
        val svg = toTranscode.get() as SvgDocument
        val root = svg.rootElement
        val viewBox = root.viewBox
        val width = root.width
        val height = root.height
        val picture: Picture
        // Lengths are resolved at 96 dpi
        if (width != null && width.unit != 9 && height != null && height.unit != 9) {
            // Both lengths are used only when both exist and neither has unit 9. ceil rounds up,
            // so 10.2 px becomes 11.
            val widthPx = width.floatValue(96.0f)
            val heightPx = height.floatValue(96.0f)
            picture = svg.renderToPicture(ceil(widthPx).toInt(), ceil(heightPx).toInt())
        } else if (width != null && viewBox != null) {
            // Reached when width exists but the first case failed: the height keeps the viewBox
            // ratio, e.g. width 200 with a 100 x 50 viewBox gives height 100.
            val widthPx = width.floatValue(96.0f)
            val heightPx = viewBox.height * widthPx / viewBox.width
            picture = svg.renderToPicture(ceil(widthPx).toInt(), ceil(heightPx).toInt())
        } else if (height != null && viewBox != null) {
            // The width is scaled from the viewBox ratio, e.g. height 60 with a 100 x 50 viewBox
            // gives width 120.
            val heightPx = height.floatValue(96.0f)
            picture = svg.renderToPicture(ceil(viewBox.width * heightPx / viewBox.height).toInt(), ceil(heightPx).toInt())
        } else {
            picture = svg.renderToPicture(512, 512)
        }
        val drawable = PictureDrawable(picture)
        return DrawableResource(drawable)
    }

    override fun handle(error: OperationException): Any? {
        throw error
    }

    /**
     * Appends the values for c and returns how many it appended; encode uses this count to back
     * characters out. For example, ' ' gives 3, '5' (53) gives 9, 'A' (65) gives 14, '!' gives 1,
     * 0, and '`' gives 2, 0.
     */
    open fun encodeChar(sb: StringBuilder, c: Char): Int {
        if (c == ' ') {
            sb.append('\u0003')
            return 1
        }
        if (c in '0'..'9') {
            sb.append(c - 44)
            return 1
        }
        if (c in 'A'..'Z') {
            sb.append(c - 51)
            return 1
        }
        if (c < ' ') {
            sb.append('\u0000')
            sb.append(c)
            return 2
        }
        if (c in '!'..'/') {
            sb.append('\u0001')
            sb.append(c - 33)
            return 2
        }
        if (c in ':'..'@') {
            sb.append('\u0001')
            sb.append(c - 43)
            return 2
        }
        if (c in '['..'_') {
            sb.append('\u0001')
            sb.append(c - 69)
            return 2
        }
        if (c in '`'..'\u007f') {
            sb.append('\u0002')
            sb.append(c - 96)
            return 2
        }
        // Upper shift, then the character without its high bit
        sb.append("\u0001\u001e")
        // Recurses on c - 128 until c is below 128, adding 2 to the count per step; e.g. char 193
        // appends 1, 30, 14 and returns 3.
        return encodeChar(sb, c - 128) + 2
    }

    open fun getEncodingMode(): Int {
        return 1
    }

    /**
     * Writes every full triplet and finishes according to the leftover count. Two leftovers are
     * padded with a 0 value into a triplet. One leftover with exactly one free codeword is
     * discarded and pos steps back. Any other nonzero leftover throws IllegalStateException.
     */
    open fun handleEOD(context: EncodingContext, buffer: StringBuilder) {
        val unwritten = buffer.length / 3 shl 1
        val rest = buffer.length % 3
        val curCodewordCount = (context.codewords as StringBuilder).length + unwritten
        context.updateSymbolInfo(curCodewordCount)
        val available = (context.symbolInfo as SymbolSize).dataCapacity - curCodewordCount
        if (rest == 2) {
            buffer.append('\u0000')
            while (buffer.length >= 3) {
                writeNextTriplet(context, buffer)
            }
            if (context.hasMoreCharacters()) {
                context.writeCodeword('\u00fe')
            }
        } else if (available == 1 && rest == 1) {
            while (buffer.length >= 3) {
                writeNextTriplet(context, buffer)
            }
            if (context.hasMoreCharacters()) {
                context.writeCodeword('\u00fe')
            }
            context.pos--
        } else {
            if (rest != 0) {
                throw IllegalStateException("Unexpected case. Please report!")
            }
            while (buffer.length >= 3) {
                writeNextTriplet(context, buffer)
            }
            // available was computed before these writes but already counted these triplets.
            if (available > 0 || context.hasMoreCharacters()) {
                context.writeCodeword('\u00fe')
            }
        }
        context.newEncoding = 0
    }

    override fun onOpenSubMenu(subMenu: MenuModel): Boolean {
        return false
    }

    /**
     * Configures the codec with flags 0, starts it, and wraps it in SynchronousCodecAdapter. If
     * creation, configuration or start throws IOException or RuntimeException, an already-created
     * codec is released before the exception is rethrown.
     */
    @Throws(IOException::class)
    override fun createAdapter(configuration: CodecConfiguration): CodecAdapter {
        var codec: MediaCodec? = null
        try {
            codec = createCodec(configuration)
            Tracing.beginSection("configureCodec")
            codec.configure(configuration.mediaFormat, configuration.surface, configuration.crypto, 0)
            Tracing.endSection()
            Tracing.beginSection("startCodec")
            codec.start()
            Tracing.endSection()
            return SynchronousCodecAdapter(codec, 1)
        } catch (e: IOException) {
            codec?.release()
            throw e
        } catch (e: RuntimeException) {
            codec?.release()
            throw e
        }
    }

    override fun track(id: Int, type: Int): TrackWriter {
        throw UnsupportedOperationException()
    }

    companion object {

        /**
         * Yields "HTTP <code> " plus the phrase from HttpError.reasonPhrases, or "Unknown" when
         * the map has no entry for the code.
         */
        @JvmStatic
        fun describeStatus(code: Int): String {
            val reason = HttpError.reasonPhrases[code]
            return "HTTP " + code + " " + (reason ?: "Unknown")
        }

        /**
         * Exact codes are matched before the ranges, so 404 gives NotFound, 418 gives
         * ClientError(418), 599 gives ServerError(599), and 302 gives UnknownStatus.
         */
        @JvmStatic
        fun errorForStatus(code: Int): HttpError {
            return when (code) {
                400 -> BadRequest
                401 -> Unauthorized
                403 -> Forbidden
                404 -> NotFound
                408 -> RequestTimeout
                409 -> Conflict
                429 -> TooManyRequests
                500 -> InternalServerError
                502 -> BadGateway
                503 -> ServiceUnavailable
                504 -> GatewayTimeout
                in 400..499 -> ClientError(code)
                in 500..599 -> ServerError(code)
                else -> UnknownStatus(code)
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun createCodec(configuration: CodecConfiguration): MediaCodec {
            val codecName = configuration.codecInfo.name
            Tracing.beginSection("createCodec:$codecName")
            val codec = MediaCodec.createByCodecName(codecName)
            Tracing.endSection()
            return codec
        }

        /**
         * Packs the first three values of [buffer] into two codewords.
         */
        @JvmStatic
        fun writeNextTriplet(context: EncodingContext, buffer: StringBuilder) {
            val first = buffer[0]
            // value = 1600*a + 40*b + c + 1, split into high and low bytes; e.g. 14, 15, 16 gives
            // 23017, written as 89 and 233. The buffer needs at least three values, and handleEOD
            // calls this only while its length is at least 3.
            val value = buffer[1].code * 40 + first.code * 1600 + buffer[2].code + 1
            val cw1 = (value / 256).toChar()
            val cw2 = (value % 256).toChar()
            val s = String(charArrayOf(cw1, cw2))
            (context.codewords as StringBuilder).append(s)
            buffer.delete(0, 3)
        }
    }
}
