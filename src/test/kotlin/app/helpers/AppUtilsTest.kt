package app.helpers

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SlideDirection
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SlideType
import com.google.firebase.analytics.FirebaseAnalytics
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** The shared screen helpers, through the fragment MainActivity shows. */
@RunWith(RobolectricTestRunner::class)
class AppUtilsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun shownFragment(): Fragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.first()
    }

    @Test
    fun sketchCompletionsCountInTotalAndPerDayAndAreLogged() {
        val fragment = shownFragment()
        val events = FirebaseAnalytics.getInstance(context).loggedEvents
        events.clear()

        AppUtils.trackSketchComplete(fragment)
        AppUtils.trackSketchComplete(fragment)

        val prefs = context.getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE)
        assertEquals(2, prefs.getInt("KEY_SKETCH_COMPLETE_COUNT", 0))
        assertEquals(2, prefs.getInt("KEY_SKETCH_COMPLETE_DAY_COUNT", 0))
        assertEquals(
            listOf("sketch_complete_count", "sketch_complete_day_count_1", "sketch_complete_count", "sketch_complete_day_count_2"),
            events.map { it.first },
        )
        assertEquals("2", events[2].second!!.getString("count"))

        // A stored day other than today starts the day count again.
        prefs.edit().putString("KEY_SKETCH_COMPLETE_DAY_DATE", "19990101").apply()
        AppUtils.trackSketchComplete(fragment)
        assertEquals(1, prefs.getInt("KEY_SKETCH_COMPLETE_DAY_COUNT", 0))
        assertEquals(3, prefs.getInt("KEY_SKETCH_COMPLETE_COUNT", 0))
    }

    @Test
    fun adPlacementConfigFallsBackToItsDefaultsAndRoundTrips() {
        val defaults = AppUtils.parseAdConfig(JSONObject())!!
        assertTrue(defaults.enable)
        assertEquals("bottom", defaults.position)
        assertEquals(1, defaults.timerRepeat)
        assertNull(defaults.placementId)
        assertNull(AppUtils.parseAdConfig(null))

        val json = JSONObject().put("enable", false).put("position", "top").put("placement_id", "p1").put("reload_time", 30)
        val parsed = AppUtils.parseAdConfig(json)!!
        assertEquals(parsed, AppUtils.parseAdConfig(AppUtils.adConfigToJson(parsed)))
        assertFalse(parsed.enable)
        assertEquals(30, parsed.timerReload)
    }

    @Test
    fun slidingOutHidesTheViewOnlyWhenTheSlideEnds() {
        val view = FrameLayout(context)
        AppUtils.slideView(view, SlideDirection.LEFT, SlideType.HIDE)
        assertEquals(View.VISIBLE, view.visibility)
        view.animation.setStartTime(0)
        view.animation.getTransformation(Long.MAX_VALUE, android.view.animation.Transformation())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, view.visibility)
    }
}
