package app.glide

import android.graphics.Picture
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import java.io.IOException
import java.io.InputStream
import kotlin.math.ceil

/** Reads an SVG file (the emoji pictures that loadPictureFromUrl asks for) into an [SVG] document. */
class SvgDecoder : ResourceDecoder<InputStream, SVG> {

    override fun handles(source: InputStream, options: Options): Boolean = true

    override fun decode(source: InputStream, width: Int, height: Int, options: Options): Resource<SVG> =
        try {
            SimpleResource(SVG.getFromInputStream(source))
        } catch (e: SVGParseException) {
            throw IOException("Cannot load SVG from stream", e)
        }
}

/**
 * Draws an [SVG] document into a [PictureDrawable]. Lengths are resolved at 96 dpi; with only one of
 * width and height, the other keeps the viewBox aspect ratio; with neither, the picture is 512x512.
 */
class SvgDrawableTranscoder : ResourceTranscoder<SVG, PictureDrawable> {

    override fun transcode(toTranscode: Resource<SVG>, options: Options): Resource<PictureDrawable> {
        val svg = toTranscode.get()
        val viewBox = svg.documentViewBox
        val width = svg.documentWidth
        val height = svg.documentHeight
        val picture: Picture = if (width > 0 && height > 0) {
            svg.renderToPicture(ceil(width).toInt(), ceil(height).toInt())
        } else if (width > 0 && viewBox != null) {
            svg.renderToPicture(ceil(width).toInt(), ceil(viewBox.height() * width / viewBox.width()).toInt())
        } else if (height > 0 && viewBox != null) {
            svg.renderToPicture(ceil(viewBox.width() * height / viewBox.height()).toInt(), ceil(height).toInt())
        } else {
            svg.renderToPicture(512, 512)
        }
        return SimpleResource(PictureDrawable(picture))
    }
}
