/*
 * Three tests share openSketch, which installs HostCamera, writes a 40x40 red PNG model and opens
 * sketch variant B. It passes an empty pack, the LOCAL photo type and the model path, then returns
 * the activity with the fragment. One test clears all AppPrefs first and waits for the guide to
 * show and then for its flag to turn false. One checks the text size under xxhdpi. One presses
 * complete and then imageOne, and checks that sketch done received a non-empty photo. idleUntil
 * polls the main looper for up to sixty seconds and asserts the condition at the end.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.sketch.ui.SketchVariantBFragmentArgs
import app.ui2.AppPrefs
import com.evnelia.sketch.ardrawing.trace.anime.paint.HostCamera
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.PackModel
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
 * Sketch variant B: the model over the host camera; complete, then the photo, opens sketch done.
 * Its guide shows on the first sketch and is then marked seen.
 */
@RunWith(RobolectricTestRunner::class)
class SketchVariantBFragmentTest {
    /**
     * The fragment is read as the nav host's primary navigation fragment after one idle of the
     * main looper.
     */
    private fun openSketch(): Pair<MainActivity, SketchVariantBFragment> {
        HostCamera.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val model = File(activity.filesDir, "model.png")
        model.outputStream().use {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // As the category screen's search opens it with its default pack
        val pack = PackModel(title = "", imageCategoryUrl = "", keyCategory = "")
        activity.navController.navigate(R.id.sketchVariantBFragment,
            SketchVariantBFragmentArgs(pack, TypePhoto.LOCAL, model.path).toBundle())
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return activity to host.childFragmentManager.primaryNavigationFragment as SketchVariantBFragment
    }

    @Test
    fun theGuideShowsOnceThenIsMarkedSeen() {
        // commit writes synchronously, so the prefs are already empty when openSketch builds the
        // activity.
        AppPrefs.getPrefs(AppPrefs.appLazy.value).edit().clear().commit()
        val (_, fragment) = openSketch()
        idleUntil { fragment.binding.includeGuide.root.visibility == View.VISIBLE }
        // A second wait, because the flag is expected to turn false only after the guide has
        // become visible.
        idleUntil { !AppPrefs.isShowGuideSketch() }
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    fun textTakesItsSizeInPixels() {
        val (activity, fragment) = openSketch()
        fragment.addTextView(activity, "Hi")
        // textViews.last() is the view just added. The expected pixels come from the literal
        // resource id under xxhdpi, within 0.5 px.
        assertEquals(activity.resources.getDimension(2131166288), fragment.textViews.last().textSize, 0.5f)
    }

    @Test
    fun modelOverCameraThenPhotoOpensSketchDone() {
        val (activity, fragment) = openSketch()
        // Waits on originalDrawable and cameraControl before any button is pressed.
        idleUntil { fragment.cameraControl != null && fragment.originalDrawable != null }

        fragment.binding.buttonComplete.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Pressed after complete. The next wait expects it to lead to sketch done.
        fragment.binding.imageOne.performClick()
        idleUntil { activity.navController.currentDestination!!.id == R.id.sketchDoneFragment }
        val path = activity.navController.currentBackStackEntry!!.arguments!!.getString("path")!!
        // File.length() is 0 for a missing file, so this checks that the photo exists and is not
        // empty.
        assertTrue(File(path).length() > 0)
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(done())
    }
}
