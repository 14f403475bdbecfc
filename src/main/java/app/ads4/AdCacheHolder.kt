/*
 * Holds an initially empty map for callers to fill. Building one makes sure the shared config
 * manager exists, creating it with the given context when none has been made yet.
 */
package app.ads4

import android.content.Context
import ads.config.AdConfigManager

class AdCacheHolder(context: Context) {
    val adCache = HashMap<Any?, Any?>()

    init {
        if (AdConfigManager.instance == null) {
            AdConfigManager.instance = AdConfigManager(context)
        }
        AdConfigManager.instance!!
    }
}
