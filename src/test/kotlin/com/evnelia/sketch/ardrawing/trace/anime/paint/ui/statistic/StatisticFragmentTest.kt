package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.statistic

import android.os.Looper
import app.ui2.AppPrefs
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Statistics (no screen of this version opens it, so it is shown in MainActivity directly): the
 * completed sketches and the drawing time kept by the sketch screens, an hour and more as hours
 * and minutes.
 */
@RunWith(RobolectricTestRunner::class)
class StatisticFragmentTest {
    @Test
    fun showsCompletedSketchesAndDrawingTime() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The count is read from the running application's store, the time from the first one's
        AppPrefs.getPrefs(MainApplication.instance!!).edit().putInt("KEY_SKETCH_COMPLETE_COUNT", 4).commit()
        AppPrefs.getPrefs(AppPrefs.getApplication()).edit().clear().commit()
        AppPrefs.addDrawingDuration(3_725_000L)
        val screen = StatisticFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("4", screen.binding.tvCompleteCount.text.toString())
        assertEquals("1h 2m", screen.binding.tvCurrentTime.text.toString())
    }
}
