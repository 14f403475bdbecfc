package ads

import android.app.Activity
import ads.config.AdConfigManager
import app.ads4.AdManager

/** Whether a placement may show (the ad config has it switched on) and whether its ad is loaded. */
object AdAvailability {
    fun isAdEnabled(activity: Activity, placementKey: String): Boolean =
        AdConfigManager.getInstance(activity).getConfig()?.placements?.get(placementKey)?.settings?.enable == true

    fun isAdCached(activity: Activity, placementKey: String): Boolean =
        AdManager.getInstance(activity).isAdReady(placementKey)
}
