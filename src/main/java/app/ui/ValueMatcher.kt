/*
 * Kinds 0 and 1 write value as the action's description, and kind 1 also sets role 5; kind 2
 * compares a string, and the others compare a pair's first element.
 */
package app.ui

import kotlin.jvm.functions.Function1

class ValueMatcher(val value: String, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> CategoryClickAction.setDescription(p1 as PackClickAction, value)
        1 -> { CategoryClickAction.setDescription(p1 as PackClickAction, value); CategoryClickAction.setRole(p1, 5) }
        2 -> (p1 as String?) == value
        else -> (p1 as Pair<String, Any?>).first == value
    }
}
