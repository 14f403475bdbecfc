/*
 * Wraps a SwitchLambda as a java.util.function.Function that forwards apply to it.
 */
package app.ads6

import app.ui.SwitchLambda

class FunctionApplyAdapter(private val mapper: SwitchLambda) : java.util.function.Function<Any?, Any?> {
    override fun apply(t: Any?): Any? {
        return mapper(t)
    }
}
