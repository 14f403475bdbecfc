package textutils

import android.graphics.LinearGradient
import android.graphics.Shader
import android.widget.TextView

/**
 * Paints the text with the app's title gradient, from [startColor] at its start to [endColor] at
 * the end of the text as it is measured now.
 */
fun TextView.applyPrimaryGradient(startColor: Int, endColor: Int) {
    val width = paint.measureText(text.toString())
    paint.shader = LinearGradient(0f, 0f, width, textSize, intArrayOf(startColor, endColor), null, Shader.TileMode.CLAMP)
    invalidate()
}
