/*
 * Immutable pairing of an optional label and an optional action function.
 */
package app.ui

import lang.ActionFunction

data class AccessibilityAction(
    val label: String?,
    val action: ActionFunction?
)
