/*
 * Wraps the items, precaching config and context in a LaunchPairsAction and hands it to G_2.m from
 * a suspending run.
 */
package app.ads6

import android.content.Context
import eg.G_2
import java.util.ArrayList

class PrecacheWorker(
    private val items: ArrayList<*>,
    private val config: PrecacheConfig,
    private val context: Context
) {
    suspend fun run() {
        G_2.m(LaunchPairsAction(items = items, precachingConfig = config, context = context))
    }
}
