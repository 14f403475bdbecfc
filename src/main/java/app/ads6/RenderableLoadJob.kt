/*
 * Binds the config to the loader first, then returns whatever the loader's load produces.
 */
package app.ads6

import android.content.Context

internal suspend fun loadRenderable(
    context: Context,
    renderable: PrecacheConfig,
    loader: AdUnit
): Any? {
    loader.renderable = renderable
    return loader.load(context)
}
