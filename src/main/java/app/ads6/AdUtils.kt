package app.ads6

import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Build
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import java.io.BufferedReader
import java.io.Reader


/**
 * f1's raw bits fill the high 32 bits and f2's fill the low 32. Raw bits keep NaN payloads
 * unchanged. The mask stops a negative f2 (for example -1f, whose sign bit is set) from
 * sign-extending and filling the high half with ones.
 */
fun packFloats(f1: Float, f2: Float): Long {
    return (java.lang.Float.floatToRawIntBits(f1).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(f2).toLong() and 4294967295L)
}

/**
 * Folds the high half into the low half before truncating to Int, so both halves affect the
 * result.
 */
fun hashLong(l1: Long): Int {
    return (l1 xor (l1 ushr 32)).toInt()
}

/**
 * use closes the reader after the last line, even if action throws.
 */
fun BufferedReader.forEachLine(action: (String) -> Unit): Unit = use { it.lineSequence().forEach(action) }

fun createAdjustedTypeface(configuration: Configuration, typeface: Typeface?): Typeface? {
    // Only API 31 and above have fontWeightAdjustment. Null means no adjusted typeface applies.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        if (configuration.fontWeightAdjustment != Configuration.FONT_WEIGHT_ADJUSTMENT_UNDEFINED &&
            configuration.fontWeightAdjustment != 0 &&
            typeface != null
        ) {
            // The weight is clamped to 1..1000. For example, 400 + 300 gives 700, and 900 + 300 is
            // clamped to 1000.
            Typeface.create(typeface, (typeface.weight + configuration.fontWeightAdjustment).coerceIn(1, 1000), typeface.isItalic)
        } else {
            null
        }
    } else null
}

fun walkToRootParent(inputConnection: InputConnection?, editorInfo: EditorInfo, tv: TextView) {
    if (inputConnection != null && editorInfo.hintText == null) {
        // Walks up to the outermost View ancestor; the result is not used.
        var parent: ViewParent? = tv.parent
        while (parent is View) {
            parent = parent.parent
        }
    }
}

fun readAllText(reader: Reader): String = reader.readText()

/**
 * What the category screens ask the device photo picker for.
 */
object AdUtils {
    /**
     * The MIME type the photo import launcher (GetContent) opens with: images only. The system
     * photo picker's request type needs androidx.activity 1.6, newer than the build's 1.3.1.
     */
    @JvmStatic
    fun createDefaultMediaType(): String = "image/*"
}
