/*
 * Opens CameraFragment inside MainActivity's nav graph with typePhoto CAMERA and waits until the
 * fragment's private cameraControl field is set. It then clicks the capture button and waits for
 * navigation to leave the camera screen. The new destination must be sketchFragment, and its path
 * argument must name an image that decodes.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.camera

import android.graphics.BitmapFactory
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.HostCamera
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** The camera screen takes a photo with the host camera and hands it on to sketch. */
@RunWith(RobolectricTestRunner::class)
class CameraFragmentTest {
    @Test
    fun captureTakesPhotoAndOpensSketchWithIt() {
        HostCamera.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // As the trace screen's take-photo choice opens it
        activity.navController.navigate(R.id.cameraFragment, bundleOf("typePhoto" to TypePhoto.CAMERA))
        // navigate only queues the fragment transaction; idling runs it, so the fragment exists
        // below.
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The nav host makes the current destination's fragment its primary navigation fragment.
        val fragment = host.childFragmentManager.primaryNavigationFragment as CameraFragment
        // cameraControl is read by reflection because it is private; a non-null value is the
        // signal that the camera is bound before the click.
        idleUntil { ReflectionHelpers.getField<Any?>(fragment, "cameraControl") != null }

        fragment.binding.btnCapture.performClick()
        idleUntil { activity.navController.currentDestination!!.id != R.id.cameraFragment }
        val entry = activity.navController.currentBackStackEntry!!
        assertEquals(R.id.sketchFragment, entry.destination.id)
        // decodeFile returns null for a missing or undecodable file, so this line also fails if no
        // image was written.
        assertTrue(BitmapFactory.decodeFile(entry.arguments!!.getString("path")).width > 0)
    }

    /**
     * Polls done with 20 ms sleeps and main-looper idles for up to 60 s, then asserts it.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(done())
    }
}
