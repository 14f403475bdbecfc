package ads.config

import android.content.Context

/**
 * One shared store of the ad config that the remote settings hand over, and of whether ads may
 * show at all: a purchase clears that for good.
 */
class AdConfigManager(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("ads_config_store", Context.MODE_PRIVATE)
    private var config: AdConfig? = null

    /** Debug builds load the networks' test units instead of the configured ones. */
    var isDebug = false

    fun getConfig(): AdConfig? = config

    fun setConfig(config: AdConfig?) {
        this.config = config
    }

    fun isAdsEnabled(): Boolean = prefs.getBoolean("ads_enabled", true)

    fun clearEnabled() {
        prefs.edit().putBoolean("ads_enabled", false).apply()
    }

    companion object {
        @JvmField
        var instance: AdConfigManager? = null

        @JvmStatic
        fun getInstance(context: Context): AdConfigManager =
            instance ?: AdConfigManager(context).also { instance = it }
    }

    /** The config as the remote settings last handed it over; null before they have. */
    fun loadConfig(): AdConfig? = config
}
