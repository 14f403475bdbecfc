/*
 * Applies a span style to a range of text, or builds a remembered state holder during composition,
 * depending on kind. For kind 0, the style's font settings go to the paragraph's TypefaceResolver,
 * and the resulting Typeface is set as a CustomTypefaceSpan on the target Spannable over p2 to p3.
 * For any other kind, the code runs inside a replace group on the Composer. There, the
 * StateFactory creates state from the DownloadAdapter, and a StateHolder is remembered and reused
 * across recompositions.
 */
package app.font

import android.graphics.Typeface
import android.text.Spannable
import app.download.DownloadAdapter
import font.FontWeight
import app.fonts.ImageResource
import font.TypefaceResolver
import app.paragraph.ParagraphIntrinsicsHolder
import app.results.AdLoadResultCallback
import app.runtime.Composer
import app.runtime.Slots
import app.span.CustomTypefaceSpan
import app.state.StateFactory
import app.state.StateHolder
import app.text.SpanStyle
import app.ui.HtmlResource
import kotlin.jvm.internal.Lambda

class TypefaceSpanFunction(val kind: Int, val target: Any?, val provider: Any?) :
    Lambda<Any>(3), Function3<Any?, Any?, Any?, Any> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any = when (kind) {
        0 -> {
            val spanStyle = p1 as SpanStyle
            val start = (p2 as Number).toInt()
            val end = (p3 as Number).toInt()
            val fontFamily = spanStyle.fontFamily
            // A missing weight falls back to FontWeight.NORMAL, a missing style to 0 and missing
            // synthesis to 1, so resolve always gets non-null values.
            val fontWeight = spanStyle.fontWeight ?: FontWeight.NORMAL
            val fontStyle = spanStyle.fontStyle
            val i = if (fontStyle != null) fontStyle.value else 0
            val fontSynthesis = spanStyle.fontSynthesis
            val i2 = if (fontSynthesis != null) fontSynthesis.value else 1
            // The provider must be a ParagraphIntrinsicsHolder, because its intrinsics supply both
            // the font resolver and the typeface cache.
            val intrinsics = (provider as ParagraphIntrinsicsHolder).intrinsics

            val result = (intrinsics.fontResolver as TypefaceResolver).resolve(fontFamily, fontWeight, i, i2)
            val typeface: Typeface
            if (result !is ImageResource) {
                // Non-final results are tracked so later changes can be detected
                val typefaceResultCache = AdLoadResultCallback(result, intrinsics.typefaceCache)
                // The wrapper is built from the previous cache value and then stored back, so each
                // non-ImageResource result replaces intrinsics.typefaceCache.
                intrinsics.typefaceCache = typefaceResultCache
                typeface = typefaceResultCache.value as Typeface
            } else {
                typeface = result.value as Typeface
            }
            val span = CustomTypefaceSpan(typeface, 1)
            val spannable = target as Spannable
            // The target must be a Spannable, and start and end come straight from p2 and p3.
            spannable.setSpan(span, start, end, 33)
            Unit
        }
        else -> {
            p1 as HtmlResource
            val composer = p2 as Composer
            (p3 as Number).toInt()
            composer.startReplaceGroup(-353972293)
            val state = (target as StateFactory).create(provider as DownloadAdapter, composer)
            // A new holder is made when the composer reports that the state changed or that
            // nothing is remembered yet. Otherwise the holder from an earlier composition is
            // returned.
            val changed = composer.changed(state)
            var obj = composer.rememberedValue()
            if (changed || obj === Slots.EMPTY) {
                obj = StateHolder(state)
                composer.updateRememberedValue(obj)
            }
            val holder = obj as StateHolder
            // This closes the group opened by startReplaceGroup, and the two calls must stay
            // paired.
            composer.endReplaceGroup(false)
            holder
        }
    }
}
