package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.level

import android.os.Looper
import android.view.View
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Level up shows its card and continue goes back where the user came from. */
@RunWith(RobolectricTestRunner::class)
class LevelUpFragmentTest {
    @Test
    fun continueGoesBack() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val start = activity.navController.currentDestination!!.id
        activity.navController.navigate(R.id.levelUpSuccess)
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val fragment = host.childFragmentManager.primaryNavigationFragment as LevelUpFragment
        // No remote variant: the vA card shows
        assertEquals(View.VISIBLE, fragment.binding.llLevelUpVa.visibility)

        fragment.binding.buttonContinue.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(start, activity.navController.currentDestination!!.id)
    }
}
