/*
 * Resolves one of three values from a lazily built VideoComponent, chosen by index: a summary of
 * the session's response data, the environment, or the full response data.
 */
package app.ads6

import kotlin.jvm.functions.Function0

class ComponentGetter(private val lazy: Lazy<VideoComponent>, private val index: Int) : Function0<Any> {
    override fun invoke() = when (index) {
        0 -> {
            val u = (lazy.value.getSessionRef().get() as AdResponse).responseData
            ResponseSummary(u.primary, u.secondary)
        }

        1 -> lazy.value.getEnvironment()
        else -> (lazy.value.getSessionRef().get() as AdResponse).responseData
    }
}
