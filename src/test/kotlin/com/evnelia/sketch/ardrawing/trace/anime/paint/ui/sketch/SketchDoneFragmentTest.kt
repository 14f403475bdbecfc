package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch

import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Sketch done shows a picture result (not the video player) and goes back to sketching. */
@RunWith(RobolectricTestRunner::class)
class SketchDoneFragmentTest {
    @Test
    fun pictureResultThenBack() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val start = activity.navController.currentDestination!!.id
        activity.navController.navigate(R.id.sketchDoneFragment, bundleOf("path" to "/sdcard/done.png"))
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val fragment = host.childFragmentManager.primaryNavigationFragment as SketchDoneFragment
        assertEquals(View.VISIBLE, fragment.binding.image.visibility)
        assertEquals(View.GONE, fragment.binding.video.visibility)

        fragment.binding.buttonBackToSketch.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(start, activity.navController.currentDestination!!.id)
    }
}
