/*
 * Receives the outcome of one image preload request and turns it into the Boolean that a suspended
 * caller is waiting on. The shared started flag lets only the first callback act; later callbacks
 * return true without touching the continuation, so it is resumed at most once. Success resumes
 * with true at once. Failure logs a summary of the error causes and launches retryPreloadCoroutine
 * in scope, which runs the next attempt with the retry count plus one and resumes the same
 * continuation with that result.
 */
package app.ui2

import android.util.Log
import app.imageload.ImageLoadError
import com.bg.common.loadimage.VeltelixDomain
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import C6.StreamModel
import O6.ImageLoadListener
import P6.DataTarget
import w6.DataSource
import y6.ImageResource
import eg.CoroutineScope2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

class PreloadListener(
    private val started: AtomicBoolean,
    private val domain: StreamModel,
    private val scope: CoroutineScope2,
    private val mainApplication: MainApplication,
    private val executor: String,
    private val currentRetryCount: Int,
    private val continuation: Continuation<Boolean>,
    private val domainInfo: VeltelixDomain
) : ImageLoadListener {

    override fun onResourceReady(
        resource: Any,
        model: Any,
        target: DataTarget?,
        dataSource: DataSource
    ): Boolean {
        if (started.getAndSet(true)) return true
        Log.d("TAG::", "Preload succeeded at domain " + domainInfo.domain)
        continuation.resume(true)
        return true
    }

    override fun onLoadFailed(
        e: ImageResource?,
        target: DataTarget
    ): Boolean {
        if (started.getAndSet(true)) return true
        // Each throwable in the collected chain is matched by the string of its own cause against
        // the ImageLoadError patterns, giving UNKNOWN when none matches, so two causes give a
        // summary such as "X, Y, " with a trailing separator; a null error or an empty chain gives
        // "UNKNOWN".
        val errorType: String = e?.run {
            val chain = ArrayList<Throwable>()
            ImageResource.collectCauses(this, chain)
            var result = ""
            chain.forEach { throwable ->
                val error = ImageLoadError.entries.firstOrNull {
                    throwable.cause.toString().contains(it.pattern, ignoreCase = true)
                } ?: ImageLoadError.UNKNOWN
                result += "${error.name}, "
            }
            result
        }?.ifEmpty { "UNKNOWN" } ?: "UNKNOWN"
        Log.d("TAG::", "Preload failed at domain $domain: $errorType")
        // Retry
        launchInScope(scope) {
            retryPreloadCoroutine(
                mainApplication = mainApplication,
                executor = executor,
                currentRetryCount = currentRetryCount,
                scope = scope,
                continuation = continuation
            )
        }
        return true
    }
}
