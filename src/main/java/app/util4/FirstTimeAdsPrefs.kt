package app.util4

import android.content.Context
import android.content.SharedPreferences

class FirstTimeAdsPrefs(context: Context) {

    companion object {
        @Volatile
        private var INSTANCE: FirstTimeAdsPrefs? = null

    }



    /**
     * Opened once per instance from a single app-private preferences file.
     */
    private val prefs: SharedPreferences =
        context.getSharedPreferences("COMMON_FIRST_TIME_LOAD_ADS_KEY", Context.MODE_PRIVATE)

}
