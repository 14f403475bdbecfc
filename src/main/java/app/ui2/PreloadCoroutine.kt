package app.ui2

import app.util.AppHelpers
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import eg.CoroutineScope2

// Runs the first preload attempt, starting at retry count 0.
suspend fun preloadCoroutine(
    executor: String,
    scope: CoroutineScope2
) {
    // This throws if MainApplication.instance has not been set yet.
    AppHelpers.preloadDomain(MainApplication.instance!!, executor, 0, scope)
}
