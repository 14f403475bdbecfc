package app.ads6

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.rallenor.RalleNor2Fragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.rallenor.RalleNor3Fragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.rallenor.RalleNorLoadingFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.iap2pack.IapFragment
import kotlin.jvm.internal.Lambda

// Shared lambda body; `kind` selects what is run on `target`.
internal class DispatchLambda(val target: Any, val kind: Int) : Lambda<Any?>(0), () -> Any? {

    /**
     * Each kind casts `target` to its own type, so a target that does not match its kind throws
     * ClassCastException here.
     */
    override fun invoke(): Any? =
        when (kind) {
            7 -> (target as RalleNor2Fragment)
            8 -> (target as RalleNor3Fragment)
            9 -> (target as RalleNorLoadingFragment)
            21 -> (target as IapFragment)
            // The other kinds are ad-SDK and UI internals that nothing in the app creates; they stay
            // out of the build (DispatchLambdaLeftOut.kt).
            else -> throw IllegalStateException("DispatchLambda kind $kind is not in the build")
        }
}
