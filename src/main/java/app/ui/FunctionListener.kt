/*
 * Semantics modifier node that hands each dispatched click action straight to its callback.
 */
package app.ui

import kotlin.jvm.functions.Function1

import modifier.ModifierNode
import node.SemanticsModifier

class FunctionListener(val callback: Function1<Any?, Any?>) : ModifierNode(), SemanticsModifier {
    override fun dispatch(g: PackClickAction) { callback(g) }
}
