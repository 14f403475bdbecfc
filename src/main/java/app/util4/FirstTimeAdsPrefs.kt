package app.util4

import android.content.Context
import android.content.SharedPreferences

class FirstTimeAdsPrefs(context: Context) {

    companion object {
        @Volatile
        private var INSTANCE: FirstTimeAdsPrefs? = null

        /** The one instance, opened on first use. */
        @JvmStatic
        fun getInstance(context: Context): FirstTimeAdsPrefs =
            INSTANCE ?: FirstTimeAdsPrefs(context.applicationContext).also { INSTANCE = it }
    }



    /**
     * Opened once per instance from a single app-private preferences file.
     */
    val prefs: SharedPreferences =
        context.getSharedPreferences("COMMON_FIRST_TIME_LOAD_ADS_KEY", Context.MODE_PRIVATE)

    /** Whether the next ad load is the first one: until then, first-load-only keys load too. */
    fun setFirstTimeLoadForCommon(firstTime: Boolean) {
        prefs.edit().putBoolean("COMMON_FIRST_TIME_LOAD_ADS_KEY", firstTime).apply()
    }
}
