package faq

/**
 * Told by ClickListener (type 18) when a FAQ question opens or closes, with its new expanded state.
 */
fun interface FaqToggleCallback {
    fun onToggle(expanded: Boolean)
}
