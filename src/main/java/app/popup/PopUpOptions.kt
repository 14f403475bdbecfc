package app.popup

/**
 * The pop-up-to part of a navigation's options, as a builder lambda fills it: whether the
 * destination itself is popped, and whether the popped back stack's state is saved.
 */
class PopUpOptions {
    var inclusive: Boolean = false
    var saveState: Boolean = false
}
