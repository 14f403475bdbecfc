package utils

import android.graphics.Color
import model.ColorStop

object ListUtils {
    /**
     * The glow's sweep gradient at rest; it ends on the colour it starts with, so the sweep has
     * no seam.
     */
    fun defaultStops(): List<ColorStop> = listOf(
        ColorStop(Color.parseColor("#3686E2"), 0f),
        ColorStop(Color.parseColor("#7B3FE4"), 0.25f),
        ColorStop(Color.parseColor("#F44F7A"), 0.5f),
        ColorStop(Color.parseColor("#FED172"), 0.75f),
        ColorStop(Color.parseColor("#3686E2"), 1f)
    )
}
