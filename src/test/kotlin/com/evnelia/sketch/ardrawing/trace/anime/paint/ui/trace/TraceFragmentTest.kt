/*
 * Drives TraceFragment through MainActivity's nav controller with the two arguments its caller
 * passes: a picture path and a TypePhoto. The first test writes a local picture, waits for the
 * sticker view to hold it, then opens the options and waits for the take-photo panel and its
 * camera background. The second points the first registered domain at a local StubServer, asks for
 * a remote path, and waits for the load job to end and the loading dialog to leave. Every wait
 * sleeps briefly and then drains the main looper, under a 60-second deadline, because loads run on
 * other threads and post their results back.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.trace

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.sketch.ui.SketchLoadingDialog
import com.bg.common.loadimage.VeltelixDomain
import com.evnelia.sketch.ardrawing.trace.anime.paint.HostCamera
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import domains.DomainRegistry
import stubserver.StubServer
import java.io.File
import kotlinx.coroutines.Job
import java.nio.file.Paths

/** Trace puts the chosen picture on its sticker layer for tracing; its options open the take-photo panel. */
@RunWith(RobolectricTestRunner::class)
class TraceFragmentTest {
    /**
     * HostCamera.install() runs before the activity is built, so the camera is already set up when
     * the panel later binds to it.
     */
    @Test
    fun showsThePictureToTrace() {
        // The take-photo panel shows the camera behind the picture
        HostCamera.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The file lives in the app's own filesDir, so the fragment reads it as a plain local
        // path.
        val picture = File(activity.filesDir, "model.png")
        picture.outputStream().use {
            // Any picture that decodes will do: this is a solid red 40x40 square, saved as a PNG
            // at quality 100.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // As select mode's trace choice opens it
        activity.navController.navigate(R.id.traceFragment, bundleOf("path" to picture.path, "typePhoto" to TypePhoto.LOCAL))
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val fragment = host.childFragmentManager.primaryNavigationFragment as TraceFragment
        // The list is read once by reflection. The loop below checks this same object again, so it
        // only sees stickers the view adds to this list in place.
        val stickers = ReflectionHelpers.getField<List<*>>(fragment.binding.stickerView, "stickers")
        val deadline = System.currentTimeMillis() + 60_000
        // Each pass sleeps so the background decode can go on, then runs what it has posted. If
        // the load hangs, the deadline ends the loop and the assertion below fails instead of the
        // test hanging.
        while (stickers.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Exactly one sticker means the picture was added once.
        assertEquals(1, stickers.size)

        // Options slide the bars away, and the take-photo panel shows in their place
        assertEquals(View.GONE, fragment.binding.layoutTakePhoto.visibility)
        fragment.binding.buttonOptions.performClick()
        val shown = System.currentTimeMillis() + 60_000
        while (fragment.binding.layoutTakePhoto.visibility != View.VISIBLE && System.currentTimeMillis() < shown) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(View.VISIBLE, fragment.binding.layoutTakePhoto.visibility)
        // The panel binds the camera behind the picture once CameraX is ready: the test ends after
        // that, so the binding runs in this test and not in the next one's main looper.
        val bound = System.currentTimeMillis() + 60_000
        // layerBackgroundShown is a private flag. It is polled until the camera background is
        // bound, so that work finishes inside this test.
        while (!ReflectionHelpers.getField<Boolean>(fragment, "layerBackgroundShown") && System.currentTimeMillis() < bound) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(true, ReflectionHelpers.getField<Boolean>(fragment, "layerBackgroundShown"))
    }

    @Test
    fun remotePictureThatFailsClosesTheLoadingDialog() {
        val server = StubServer.start(0, Paths.get("stubs/server/data").toAbsolutePath())
        try {
            DomainRegistry.getInstance().domains[0] = VeltelixDomain(1, server.url(), null)
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            activity.navController.navigate(R.id.traceFragment, bundleOf("path" to "missing/picture.png", "typePhoto" to TypePhoto.REMOTE))
            shadowOf(Looper.getMainLooper()).idle()
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            val fragment = host.childFragmentManager.primaryNavigationFragment as TraceFragment
            // The field named imageLoadListener holds the SketchLoadingDialog that is shown while
            // the picture loads.
            val loading = ReflectionHelpers.getField<SketchLoadingDialog>(fragment, "imageLoadListener")
            val shown = ReflectionHelpers.getField<Job>(fragment, "collectJob")
            // Shown while the picture loads, and closed once its load has failed
            val deadline = System.currentTimeMillis() + 60_000
            // The loop goes on until the collect job has completed and the dialog is no longer
            // added, or until 60 seconds pass.
            while ((!shown.isCompleted || loading.isAdded) && System.currentTimeMillis() < deadline) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertTrue(shown.isCompleted)
            assertFalse(loading.isAdded)
        } finally {
            DomainRegistry.instance = null
            server.stop()
        }
    }
}
