/*
 * Two tests of the sketch-done screen, each navigating to it with path, isVideo and isFromLesson
 * arguments. The first writes a small gray JPEG to the cache and waits for it to appear in the
 * image view. It then presses save and checks through Robolectric's content resolver shadow that
 * one insert went to the external images collection. The second sets a remote-config flag on a
 * StubServer, fetches it into Firebase Remote Config before building the activity, and waits for
 * the recommendation list to lay out three rows. Its finally block clears and re-fetches the
 * config and stops the server, so the flag does not reach later tests.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.provider.MediaStore
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import stubserver.StubServer
import java.io.File
import java.nio.file.Paths
import java.time.Duration

/**
 * Sketch done shows the photo taken over the sketch, and save puts it into the device's pictures;
 * with `is_show_recommend_sketch_done` on, it lists the selected topic's sketches.
 */
@RunWith(RobolectricTestRunner::class)
class SketchDoneFragmentTest {
    @Test
    fun showsThePhotoAndSavesIt() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val photo = File(activity.cacheDir, "sketch.jpg")
        photo.outputStream().use {
            // A 40x40 solid gray bitmap is enough to decode and display, written as JPEG at
            // quality 90.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // The arguments the sketch screen's capture callback passes
        activity.navController.navigate(R.id.sketchDoneFragment,
            bundleOf("path" to photo.path, "isVideo" to false, "isFromLesson" to false))
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val fragment = host.childFragmentManager.primaryNavigationFragment as SketchDoneFragment
        val deadline = System.currentTimeMillis() + 60_000
        // Loading may finish off the main thread, so the loop alternates a real sleep with idling
        // the looper until a drawable is set, for up to sixty seconds.
        while (fragment.binding.image.drawable == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertNotNull(fragment.binding.image.drawable)

        // Save is expected to insert a MediaStore row and later update it.
        fragment.binding.cardSave.performClick()
        val resolver = shadowOf(activity.contentResolver)
        // The entry is published (no longer pending) once the copy is written
        while (resolver.updateStatements.isEmpty() && System.currentTimeMillis() < deadline + 5000) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // single() also fails if save inserted more than one row, or none.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, resolver.insertStatements.single().uri)
    }

    @Test
    fun recommendListShowsTheTopicsSketches() {
        val server = StubServer.start(0, Paths.get("stubs/server/data").toAbsolutePath())
        // Set on the server before the fetch, so the fetched values include the flag.
        server.remoteConfig["is_show_recommend_sketch_done"] = "true"
        System.setProperty("stub.server.url", server.url())
        try {
            val fetch = Firebase.remoteConfig.fetchAndActivate()
            // Waits on the Task by sleeping in 10 ms steps, without idling the looper.
            while (!fetch.isComplete) Thread.sleep(10)
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // As the category list's Animals row selects it
            activity.viewModel.setSelectedTopic("category_animals_draw_sketch")
            // The path names a file that is never written, because this test checks only the list.
            activity.navController.navigate(R.id.sketchDoneFragment,
                bundleOf("path" to File(activity.cacheDir, "none.jpg").path, "isVideo" to false, "isFromLesson" to false))
            shadowOf(Looper.getMainLooper()).idle()
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            val list = (host.childFragmentManager.primaryNavigationFragment as SketchDoneFragment).binding.rvRecommendSketch
            // The asset's cat, dog and horse, each a row laid out on the screen
            val deadline = System.currentTimeMillis() + 60_000
            // childCount counts rows currently laid out. idleFor advances the clock so delayed
            // layout and load work on the main looper runs.
            while (list.childCount != 3 && System.currentTimeMillis() < deadline) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            }
            assertEquals(3, list.childCount)
        } finally {
            // Later tests read the key unset again.
            server.remoteConfig.clear()
            // Fetching again after clear activates a config without the key, so later reads see it
            // unset.
            val reset = Firebase.remoteConfig.fetchAndActivate()
            while (!reset.isComplete) Thread.sleep(10)
            server.stop()
            System.clearProperty("stub.server.url")
        }
    }
}
