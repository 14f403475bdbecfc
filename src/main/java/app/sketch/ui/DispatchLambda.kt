package app.sketch.ui

import android.widget.TextView
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SketchToolFunction
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment

/**
 * Single callback that runs one of several actions, chosen by [kind],
 * on the captured [target] and [argument].
 */
class DispatchLambda(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : (Any?) -> Any? {

    /**
     * Each branch casts o, target and argument to the types its kind needs. If the creator pairs a
     * kind with other objects, the cast throws ClassCastException at call time, not at
     * construction.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                o as TextView
                (target as SketchVariantAFragment).onToolClick(argument as SketchToolFunction)
            }


            // The other kinds (onboarding pages, ad-SDK and HTTP internals) are in
            // DispatchLambdaLeftOut.kt.
        }
        // Branches that build a value return it directly; every other kind yields Unit.
        return Unit
    }
}
