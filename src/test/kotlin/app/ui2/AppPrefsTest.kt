package app.ui2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The preference rules the start and home screens read, over the app's own SHARE_PREF file. */
@RunWith(RobolectricTestRunner::class)
class AppPrefsTest {
    private val prefs = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE)

    @Test
    fun firstUseInstallTimeAndPremiumFollowTheirKeys() {
        assertTrue(AppPrefs.isFirstTimeUsingNew())
        assertEquals(0L, AppPrefs.getInstallTime())
        assertFalse(AppPrefs.isPremium())

        // The splash writes the install time and home clears the first-use flag under these keys.
        prefs.edit().putLong("KEY_INSTALL_TIME", 1234L).putBoolean("KEY_IS_FIRST_TIME_USING_NEW", false).apply()
        AppPrefs.setPremium(true)

        assertFalse(AppPrefs.isFirstTimeUsingNew())
        assertEquals(1234L, AppPrefs.getInstallTime())
        assertTrue(AppPrefs.isPremium())
    }

    @Test
    fun countersDefaultAndAccumulate() {
        // An unset draw count reads as one, sketch count as zero.
        assertEquals(1, AppPrefs.getDrawCompleteCount())
        assertEquals(0, AppPrefs.getSketchCompleteCount())
        AppPrefs.addDrawingDuration(1500L)
        AppPrefs.addDrawingDuration(500L)
        assertEquals(2000L, AppPrefs.getDrawingDuration())
        AppPrefs.incrementModelCount("cat")
        AppPrefs.incrementModelCount("cat")
        assertEquals(2L, AppPrefs.getModelCount("cat"))
    }
}
