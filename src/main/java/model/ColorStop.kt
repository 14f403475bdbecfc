package model

/** One colour of a gradient and where it sits along it, from 0 to 1. */
data class ColorStop(val color: Int, val offset: Float)
