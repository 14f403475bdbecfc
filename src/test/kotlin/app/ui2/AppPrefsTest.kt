package app.ui2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The preference rules the start and home screens read, over the app's own SHARE_PREF file. */
@RunWith(RobolectricTestRunner::class)
class AppPrefsTest {
    // AppPrefs keeps the first application it saw (one per process in the app, one per earlier
    // test here): the test reads and writes that application's file, emptied first.
    private val prefs = AppPrefs.getPrefs(AppPrefs.appLazy.value).also { it.edit().clear().commit() }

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
