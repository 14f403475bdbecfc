/*
 * Tracks ad unit ids that isBlocked reports as blocked after repeated load failures. Each record
 * call counts failures with certain error codes per unit id. Once the count reaches the configured
 * attemptLoadLimit, the id goes into blockedUnitIds. The instance registers itself for activity
 * callbacks at construction and clears the set and the counts when a launcher activity is
 * destroyed.
 */
package app.ads4

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.facebook.ads.AdError
import com.google.android.gms.ads.LoadAdError
import ads.config.AdConfigManager

class UnitIdBlocker(val application: Application, val kind: Int) :
    Application.ActivityLifecycleCallbacks, androidx.lifecycle.DefaultLifecycleObserver {

    companion object {
        @JvmField
        var admobBlocker: UnitIdBlocker? = null
        @JvmField
        var facebookBlocker: UnitIdBlocker? = null
    }

    val blockedUnitIds = LinkedHashSet<String>()
    /**
     * Counts keep rising after an id is blocked; only a reset clears them. Both record methods
     * share this map, so for the same id they add up.
     */
    val failureCounts = LinkedHashMap<String, Int>()

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    fun recordFacebookFailure(unitId: String, error: AdError?) {
        // A null error, or any code other than 1001, is ignored and not counted.
        if (error?.errorCode != 1001) return
        
        val count = failureCounts.getOrDefault(unitId, 0) + 1
        failureCounts[unitId] = count
        
        // -1 means no failure limit is configured
        val limit = AdConfigManager.getInstance(application).getConfig()?.interval?.attemptLoadLimit ?: -1
        // count >= limit blocks on the limit-th matching failure, e.g. the third when the limit is
        // 3, and on the first when it is 0 or 1. add returns false for an id already blocked, so
        // the log appears once per id.
        if (limit != -1 && count >= limit) {
            if(blockedUnitIds.add(unitId)) Log.d("TAGZ::", "FacebookUnitIdBlocker add $unitId to blockedUnitIds size ${blockedUnitIds.size}")
        }
    }

    fun recordAdMobFailure(unitId: String, error: LoadAdError) {
        // Only codes 3 and 1 are counted; any other code leaves the counts unchanged.
        if (error.code != 3 && error.code != 1) return
        
        val count = failureCounts.getOrDefault(unitId, 0) + 1
        failureCounts[unitId] = count
        
        // -1 means no failure limit is configured
        val limit = AdConfigManager.getInstance(application).getConfig()?.interval?.attemptLoadLimit ?: -1
        if (limit != -1 && count >= limit) {
            if(blockedUnitIds.add(unitId)) Log.d("TAGZ::", "AdMobUnitIdBlocker add $unitId to blockedUnitIds size ${blockedUnitIds.size}")
        }
    }

    fun isBlocked(unitId: String): Boolean {
        // An empty id is never reported as blocked.
        return unitId.isNotEmpty() && blockedUnitIds.contains(unitId)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        val intent = activity.intent
        // Only the activity whose intent is MAIN with category LAUNCHER triggers a reset; other
        // activities, or an intent without categories, leave the state as it is.
        if (intent.action == Intent.ACTION_MAIN && intent.categories?.contains(Intent.CATEGORY_LAUNCHER) == true) {
            // kind only picks the log text.
            if(kind == 0) Log.d("TAGZ::", "AdMobUnitIdBlocker reset")
            else Log.d("TAGZ::", "FacebookUnitIdBlocker reset")
            blockedUnitIds.clear()
            failureCounts.clear()
        }
    }
}
