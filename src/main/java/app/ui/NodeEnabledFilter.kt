/*
 * True only for a layout node whose collapsed semantics exist and merge descendants; FILTER shares
 * one instance.
 */
package app.ui

import kotlin.jvm.functions.Function1

import node.LayoutNode

class NodeEnabledFilter : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = (p1 as LayoutNode).collapsedSemantics()?.isMergingDescendants == true

    companion object {
        val FILTER = NodeEnabledFilter()
    }

}
