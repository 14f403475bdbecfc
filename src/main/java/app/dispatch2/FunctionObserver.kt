/*
 * Wraps a one-argument function as a LiveData Observer and forwards each change to it.
 */
package app.dispatch2

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/* Wrapper that bridges a Kotlin function to a LiveData Observer. */
class FunctionObserver(
    val function: Function1<Any?, Unit>,
    @Suppress("unused") val kind: Int
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality and hashing follow the wrapped function, so two wrappers around the same function
     * compare equal.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()
}
