/*
 * Immutable editor value made of annotated text, a selection packed in a Long with the start in
 * the high 32 bits and the end in the low 32 bits, and an optional composition range. At
 * construction both ranges are clamped to 0 through the text length. Equality and hashing cover
 * all three parts, and the companion initialiser reads StateHolder.saver.
 */
package textfield

import app.state.StateHolder
import text.AnnotatedString
import text.TextRange
import mathutil.MathUtils
import com.moloco.sdk.internal.publisher.H_2

class TextFieldValue(
    val text: AnnotatedString,
    selection: Long,
    composition: TextRange?,
) {

    // Clamp the selection to the bounds of the text
    public val selection: Long = run {
        val length = text.text.length
        // Example: text of length 5 with start 2 and end 9 clamps the end to 5, so the pair (2, 5)
        // goes through H_2.c. A selection already in range is kept as passed in.
        val start = (selection shr 32).toInt()
        val clampedStart = MathUtils.clamp(start, 0, length)
        // Masks to the low 32 bits before converting, so the end does not pick up the start's
        // bits.
        val end = (selection and 0xffffffffL).toInt()
        val clampedEnd = MathUtils.clamp(end, 0, length)
        if (clampedStart != start || clampedEnd != end) H_2.c(clampedStart, clampedEnd) else selection
    }

    // Clamp the composition to the bounds of the text
    public val composition: TextRange? = composition?.let {
        val length = text.text.length
        val packed = it.packedValue
        val start = (packed shr 32).toInt()
        val clampedStart = MathUtils.clamp(start, 0, length)
        val end = (packed and 0xffffffffL).toInt()
        val clampedEnd = MathUtils.clamp(end, 0, length)
        // Same clamping as the selection, with the result wrapped back into a TextRange.
        TextRange(if (clampedStart != start || clampedEnd != end) H_2.c(clampedStart, clampedEnd) else packed)
    }

    override fun equals(other: Any?): Boolean {
    	if (this === other) return true
        if (other !is TextFieldValue) return false

        return selection == other.selection &&
                composition == other.composition &&
                text == other.text
    }

    override fun hashCode(): Int {
        var res = text.hashCode()
        res = 31 * res + selection.hashCode()
        // A null composition adds 0, so values that differ only by a missing composition still
        // hash through text and selection.
        res = 31 * res + (composition?.packedValue?.hashCode() ?: 0)
        return res
    }

    override fun toString(): String {
        return "TextFieldValue(text='$text', " +
                "selection=${TextRange.asString(selection)}, " +
                "composition=${composition})"
    }

    companion object {
        init {
            // Runs once when the companion is initialised; the value read is not stored.
            StateHolder.saver
        }
    }
}
