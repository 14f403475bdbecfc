package app.ui2

/**
 * The side a view slides in from.
 */
enum class HorizontalSide {
    LEFT,
    RIGHT,
}
