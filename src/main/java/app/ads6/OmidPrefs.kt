/*
 * Persists a script string into the given shared preferences under a fixed key, logging any write
 * failure instead of throwing it.
 */
package app.ads6

import android.content.SharedPreferences

internal class OmidPrefs(sharedPrefs: SharedPreferences) {
    private val prefs = sharedPrefs

    fun saveOmidScript(script: String?) {
        try {
            prefs.edit().putString(PREF_SCRIPT_JS, script).apply()
        } catch (ex: Exception) {
            Logger2.e("Save to shared prefs exception", ex)
        }
    }

    companion object {
        const val PREF_SCRIPT_JS = "com.chartboost.sdk." + "omidjs"
    }
}
