// Stand-in for the AppMetrica SDK, not the real SDK: activation keeps the config; nothing is
// sent anywhere.
package io.appmetrica.analytics

import android.content.Context

object AppMetrica {
    /** The config of the last activation, null before it. */
    @Volatile
    var activeConfig: AppMetricaConfig? = null
        private set

    @JvmStatic
    fun activate(context: Context, config: AppMetricaConfig) {
        activeConfig = config
    }
}
