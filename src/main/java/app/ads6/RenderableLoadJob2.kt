/*
 * Awaits an optional renderable's background load; a failed Result only logs a warning, while
 * success adds the AdUnit to loadedRenderables, then attaches it.
 */
package app.ads6

import android.content.Context
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred

class RenderableLoadJob2(
    private val renderer: Deferred<Result<Any?>>,
    private val host: AdParams,
    private val renderable: AdUnit,
    private val context: Context,
) {
    suspend fun run() {
        val label = host.label
        try {
            val result = renderer.await()
            val value = result.exceptionOrNull()
            if (value != null) {
                Logger2.warning("[$label] An optional renderable failed to load in the background.", value)
                return
            }
            // Added before attach, so it stays listed even if attach throws and is logged below.
            host.loadedRenderables.add(renderable)
            Logger2.debug("[$label] An optional renderable loaded successfully in the background.", null)
            renderable.attach(context)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.error("[$label] Exception while awaiting an optional renderable.", e)
        }
    }
}
