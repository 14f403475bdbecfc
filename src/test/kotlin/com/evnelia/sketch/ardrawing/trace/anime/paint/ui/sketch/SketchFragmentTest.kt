/*
 * Two tests of the sketch screen. The first installs HostCamera, writes a red PNG model to the
 * files directory and opens the sketch destination with it. Once the fragment has camera control
 * and a placeholder drawable, it presses complete, then the share button, and checks that sketch
 * done received a non-empty photo file. The second, under the xxhdpi qualifier, adds a text view
 * and checks its pixel size before and after a direct pinch callback. idleUntil is the shared
 * wait: it polls the main looper for up to sixty seconds and asserts the condition at the end.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.ScaleGestureDetector
import androidx.navigation.fragment.NavHostFragment
import app.sketch.ui.SketchFragmentArgs
import app.sketch.ui.SketchScaleListener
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
import org.robolectric.annotation.Config
import java.io.File

/**
 * Sketch: the model lies over the host camera's preview; complete, then the photo button, takes a
 * picture that sketch done shows.
 */
@RunWith(RobolectricTestRunner::class)
class SketchFragmentTest {
    @Test
    fun modelOverCameraThenPhotoOpensSketchDone() {
        HostCamera.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val model = File(activity.filesDir, "model.png")
        model.outputStream().use {
            // A 40x40 solid red bitmap written as lossless PNG gives the screen a real image to
            // load.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // As select mode's sketch choice opens it
        activity.navController.navigate(R.id.sketchFragment, SketchFragmentArgs(model.path, TypePhoto.LOCAL).toBundle())
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val fragment = host.childFragmentManager.primaryNavigationFragment as SketchFragment
        // Waits until both the camera control and the placeholder drawable are set, before any
        // button is pressed.
        idleUntil { fragment.cameraControl != null && fragment.placeholderDrawable != null }

        fragment.binding!!.buttonComplete.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // In this flow complete comes first, then the share button, which takes the picture.
        fragment.binding!!.shareButton.performClick()
        idleUntil { activity.navController.currentDestination!!.id == R.id.sketchDoneFragment }
        val path = activity.navController.currentBackStackEntry!!.arguments!!.getString("path")!!
        // File.length() is 0 for a missing file, so this checks that the photo exists and is not
        // empty.
        assertTrue(File(path).length() > 0)
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    fun textArtTakesItsSizeInPixelsAndAPinchKeepsThem() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The model file is never written in this test, because only the text views are checked.
        activity.navController.navigate(R.id.sketchFragment, SketchFragmentArgs(File(activity.filesDir, "model.png").path, TypePhoto.LOCAL).toBundle())
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val fragment = host.childFragmentManager.primaryNavigationFragment as SketchFragment

        fragment.addDynamicTextView(activity, "Hi")
        val text = fragment.textViewList.last()
        // getDimension returns pixels for the current density, so the xxhdpi qualifier fixes the
        // expected value. The 0.5 px tolerance absorbs rounding.
        assertEquals(activity.resources.getDimension(R.dimen._20ssp), text.textSize, 0.5f)
        // A pinch that has not moved yet (factor 1) sizes it from the base dimension
        SketchScaleListener(fragment, text, activity, 0).onScale(ScaleGestureDetector(activity, ScaleGestureDetector.SimpleOnScaleGestureListener()))
        // The listener is called directly with a fresh detector, so no real gesture is needed. The
        // expected size is read by the literal resource id, under the same density.
        assertEquals(activity.resources.getDimension(2131166288), text.textSize, 0.5f)
    }

    /**
     * The final assertTrue turns a timeout into a test failure instead of letting the test
     * continue silently.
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
