/*
 * Feeds AdMob load failures for one unit into UnitIdBlocker with attemptLoadLimit set to 2, and
 * checks when the unit counts as blocked. Only the no-fill errors (code 3) are expected to count:
 * after one internal error and one no fill the unit is still free, and a second no fill blocks it.
 * Destroying an activity started from a launcher intent frees the unit again.
 */
package app.ads4

import android.app.Activity
import android.content.Intent
import ads.config.AdConfig
import ads.config.AdConfigManager
import ads.config.IntervalConfig
import com.google.android.gms.ads.LoadAdError
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** An AdMob unit that keeps failing with no fill is blocked at the configured count until the app is relaunched. */
@RunWith(RobolectricTestRunner::class)
class UnitIdBlockerTest {
    @Test
    fun unitIsBlockedAtTheThresholdAndFreedWhenTheLauncherCloses() {
        val app = RuntimeEnvironment.getApplication()
        AdConfigManager.instance = null
        // A fresh AdConfigManager holding only the attempt limit, so no earlier config affects the
        // count.
        AdConfigManager.getInstance(app).setConfig(AdConfig(interval = IntervalConfig().apply { attemptLoadLimit = 2 }))
        val blocker = UnitIdBlocker(app, 0)

        blocker.recordAdMobFailure("unit-1", LoadAdError(0, "internal error"))
        blocker.recordAdMobFailure("unit-1", LoadAdError(3, "no fill"))
        assertFalse(blocker.isBlocked("unit-1"))
        blocker.recordAdMobFailure("unit-1", LoadAdError(3, "no fill"))
        assertTrue(blocker.isBlocked("unit-1"))

        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        // The activity is built from the launcher intent, set up and destroyed, after which the
        // blocker must report the unit free.
        Robolectric.buildActivity(Activity::class.java, launcher).setup().destroy()
        assertFalse(blocker.isBlocked("unit-1"))
    }
}
