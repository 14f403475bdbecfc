package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.lesson

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** Paints the activity window's background and status bar in [color]. */
fun Fragment.setWindowColor(@ColorRes color: Int) {
    val window = requireActivity().window
    val value = ContextCompat.getColor(requireContext(), color)
    window.decorView.setBackgroundColor(value)
    window.statusBarColor = value
}
