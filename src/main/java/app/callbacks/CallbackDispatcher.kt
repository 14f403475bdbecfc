package app.callbacks

import app.ads4.FullscreenNativeFragment
import ads.helpers.MappedLiveData
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.PackModel
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.UrlWithCategory
import kotlinx.serialization.json.JsonElement
import kotlin.jvm.internal.Ref

/**
 * Single-argument callback whose behaviour is selected by [kind], acting on [target].
 */
class CallbackDispatcher(val target: Any?, val kind: Int) : Function1<Any?, Any?> {

    /**
     * Each kind expects its own types for target and input, and a mismatch throws
     * ClassCastException. Kinds 23, 25, 26 and 27 return a value; every other kind returns Unit.
     */
    override fun invoke(input: Any?): Any? {
        when (kind) {
            1 -> {
                @Suppress("UNCHECKED_CAST")
                (target as Ref.ObjectRef<JsonElement>).element = input as JsonElement
            }

            9 -> {
                @Suppress("UNCHECKED_CAST")
                val data = target as MappedLiveData
                data.onSourceChanged(input)
            }

            15 -> {
                (target as FullscreenNativeFragment).showCloseButton()
            }

            23 -> {
                val url = input as String
                val keyCategory = (target as PackModel).keyCategory
                // Pairs the incoming url with the pack's keyCategory.
                return UrlWithCategory(url, keyCategory)
            }

            25 -> {
                // The input is ignored and the wrapped function's result is returned.
                return (target as Function0<*>).invoke()
            }

        }
        // Reached by every kind that does not return from inside its branch.
        return Unit
    }

    /**
     * Wraps a no-argument function as kind 25, so invoke ignores its argument.
     */
    constructor(function: Function0<*>) : this(function, 25)
}
