/*
 * Gives an ad unit its params, initializes it, and returns the unit paired with its initialization
 * result.
 */
package app.ads6

import android.content.Context

class InitializeCoroutine internal constructor(private val context: Context, private val params: AdParams, private val unit: AdUnit) {
    suspend operator fun invoke(): Pair<AdUnit, Result<*>> {
        unit.params = params
        return unit to unit.initialize(context)
    }
}
