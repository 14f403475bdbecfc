/*
 * Loads an extra renderable in the background. On success it registers the loader on the config
 * and attaches it. Failures are logged and only cancellation is rethrown.
 */
package app.ads6

import android.content.Context
import java.util.concurrent.CancellationException

internal suspend fun loadOptionalRenderable(
    context: Context,
    renderable: PrecacheConfig,
    loader: AdUnit
) {
    try {
        val result = loader.load(context)
        if (result.isFailure) {
            Logger2.warn(
                "[${renderable.adId}] An optional renderable failed to load in the background.",
                result.exceptionOrNull()
            )
            return
        }
        // The loader is registered before attach, so an attach that throws still leaves it in
        // optionalLoaders.
        renderable.optionalLoaders.add(loader)

        Logger2.info("[${renderable.adId}] An optional renderable loaded successfully in the background.", null)

        loader.attach(context)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Logger2.error("[${renderable.adId}] Exception while loading an optional renderable.", e)
    }
}
