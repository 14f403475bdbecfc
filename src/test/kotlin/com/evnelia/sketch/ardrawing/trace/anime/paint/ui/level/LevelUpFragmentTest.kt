package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.level

import android.os.Looper
import app.ui2.AppPrefs
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Level up: the sketch that reaches a level's count shows that level with its title. */
@RunWith(RobolectricTestRunner::class)
class LevelUpFragmentTest {
    @Test
    fun reachedLevelIsShown() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The third completed sketch reaches level 2 of the shipped level config
        AppPrefs.getPrefs(activity).edit().putInt("KEY_SKETCH_COMPLETE_COUNT", 3).apply()
        activity.navController.navigate(R.id.levelUpSuccess)
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val binding = (host.childFragmentManager.primaryNavigationFragment as LevelUpFragment).binding

        assertEquals(activity.getString(R.string.level_up_congrats, 2) + " Apprentice",
            "${binding.tvLevelVa.text} ${binding.tvLevelNameVa.text}")
    }
}
