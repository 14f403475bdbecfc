/*
 * Base for a download job that carries its request parameters, an atomically held state that
 * starts at QUEUED, and mutable progress counters. Subclasses override the no-op response, error
 * and progress hooks and the default event and result builders. Cancelling succeeds only while the
 * state is still QUEUED.
 */
package app.ads6

import app.ads.error2.AdLoadException
import app.callbacks2.AdInstance
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.B0_2
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject

abstract class DownloadTask(
    val method: DownloadMethod,
    val uri: String,
    val priority: DownloadPriority,
    val file: File?
) {
    val state = AtomicReference(DownloadState.QUEUED)
    var executor: DownloadExecutor = DownloadExecutor.UI
    var bytesLoaded: Long = 0
    var bytesTotal: Long = 0
    var lastUpdate: Long = 0

    /** Moves the task from QUEUED to CANCELED; returns false once it has left QUEUED. */
    fun cancel(): Boolean {
        while (true) {
            // A failed swap retries only if the state still reads QUEUED; any other state, set
            // concurrently, ends the loop with false.
            if (!state.compareAndSet(DownloadState.QUEUED, DownloadState.CANCELED)) {
                if (state.get() != DownloadState.QUEUED) {
                    return false
                }
                continue
            }
            return true
        }
    }

    open fun renderEvent(response: DownloadCallback?): B0_2 {
        // The default ignores the callback and always builds the same fixed event.
        return B0_2(15, null, null)
    }

    open fun emptyResult(): AdInstance {
        return AdInstance(null, null, null)
    }

    open fun onResponse(response: JSONObject?, callback: DownloadCallback?) {
    }

    open fun onError(error: AdLoadException?, callback: DownloadCallback?) {
    }

    open fun onProgress(uri: String, progress: Long) {
    }
}
