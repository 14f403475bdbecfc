/*
 * Activates the OM SDK when constructed and supplies the OMID JavaScript as a string. loadOmidJs
 * first checks the static flag a_2.d. Otherwise it reads the cached script from the OmidPrefs held
 * by omidJsStore and falls back to omidJsStore.x(). Any exception is logged, and the method then
 * returns an empty string.
 */
package app.ads6

import android.content.Context
import com.iab.omid.library.chartboost.Omid
import com.iab.omid.library.chartboost.adsession.Partner
import com.moloco.sdk.internal.publisher.a_2

class OmidManager(
    applicationContext: Context, sharedPrefsHelper: OmidPrefs, resourcesLoader: ResourcesLoader
) {
    val partner: Partner = Partner.createPartner("Chartboost", "9.11.0")
    val active = true
    val omidJsStore = a_2(sharedPrefsHelper, resourcesLoader)

    init {
        Omid.activate(applicationContext)
    }

    fun loadOmidJs(): String {
        var omidString: String? = null
        try {
            if (a_2.d) {
                // One-shot flag: load through the store once and clear it
                a_2.d = false
                omidString = omidJsStore.x()
            } else {
                // If this cast fails, the outer catch logs it and the method returns an empty
                // string.
                val prefs = omidJsStore.b as OmidPrefs
                val cached: String? = try {
                    prefs.sharedPreferences.getString("com.chartboost.sdk.omidjs", null)
                } catch (e: java.lang.Exception) {
                    InternalLogger.e("Load from shared prefs exception", e)
                    null
                }
                // Nothing cached in prefs: load through the store
                omidString = cached ?: omidJsStore.x()
            }
        } catch (e: java.lang.Exception) {
            InternalLogger.e("OmidJS exception", e)
        }
        // Every failure path ends here, so callers get an empty string rather than null.
        return omidString ?: ""
    }
}
