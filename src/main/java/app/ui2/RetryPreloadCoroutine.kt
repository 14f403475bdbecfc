package app.ui2

import app.util.AppHelpers
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import eg.CoroutineScope2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// Retries the preload with the next retry count and resumes the waiting continuation with its result.
suspend fun retryPreloadCoroutine(
    mainApplication: MainApplication,
    executor: String,
    currentRetryCount: Int,
    scope: CoroutineScope2,
    continuation: Continuation<Boolean>
) {
    // Each retry passes a count one higher, so preloadDomain sees how many attempts came before
    // it.
    val result = AppHelpers.preloadDomain(mainApplication, executor, currentRetryCount + 1, scope)
    continuation.resume(result)
}
