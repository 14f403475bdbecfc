/*
 * Two tests of sketch variant A. The first turns is_show_new_sketch_ui on at a StubServer, fetches
 * it into Firebase Remote Config, installs HostCamera and opens the camera screen. After a capture
 * it checks that the app reached variant A, with the sticker view visible and the top bar and
 * options row on opposite halves of it. The second builds a back stack ending in variant A without
 * camera permission, then calls takePhoto and navigateBack directly. It checks that the spinner
 * stays hidden and that back lands on listModelOfflineFragment. The remote config is cleared and
 * re-fetched in finally, so the flag does not reach later tests.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch

import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.HostCamera
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.PackModel
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.camera.CameraFragment
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import stubserver.StubServer
import java.nio.file.Paths

/** With the remote flag on, the camera screen's photo opens sketch variant A over the camera. */
@RunWith(RobolectricTestRunner::class)
class SketchVariantAFragmentTest {
    @Test
    fun cameraPhotoOpensVariantAWithThePictureOverTheCamera() {
        val server = StubServer.start(0, Paths.get("stubs/server/data").toAbsolutePath())
        server.remoteConfig["is_show_new_sketch_ui"] = "true"
        System.setProperty("stub.server.url", server.url())
        try {
            // The flag must be active before the activity is built, so the fetch runs first.
            fetchRemoteConfig()
            HostCamera.install()
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            activity.navController.navigate(R.id.cameraFragment, bundleOf("typePhoto" to TypePhoto.CAMERA))
            shadowOf(Looper.getMainLooper()).idle()
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            val camera = host.childFragmentManager.primaryNavigationFragment as CameraFragment
            // The field is read by name through ReflectionHelpers rather than through a member of
            // CameraFragment.
            idleUntil { ReflectionHelpers.getField<Any?>(camera, "cameraControl") != null }

            camera.binding.btnCapture.performClick()
            // Waits for any move away from the camera screen, then asserts which destination it
            // is, so a wrong target fails on the equality check rather than on a timeout.
            idleUntil { activity.navController.currentDestination!!.id != R.id.cameraFragment }
            assertEquals(R.id.sketchVariantAFragment, activity.navController.currentDestination!!.id)
            val sketch = host.childFragmentManager.primaryNavigationFragment as SketchVariantAFragment
            // The sticker image and the bound camera must both exist before the layout positions
            // are compared.
            idleUntil { sketch.imageSticker != null && sketch.cameraHelper.camera != null }
            assertEquals(View.VISIBLE, sketch.binding.stickerView.visibility)
            // The picture is placed over the bound camera's preview, whose top and bottom rows
            // sit at the screen's edges.
            assertTrue(sketch.binding.linearLayoutTop.top < sketch.binding.stickerView.height / 2)
            // Half the sticker view's height is the dividing line: the top row must start above it
            // and the options row below it.
            assertTrue(sketch.binding.layoutOptions.top > sketch.binding.stickerView.height / 2)
        } finally {
            server.remoteConfig.clear()
            fetchRemoteConfig()
            server.stop()
            System.clearProperty("stub.server.url")
        }
    }

    @Test
    fun withoutACameraCaptureShowsNoSpinnerAndBackLeavesOneScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Each following navigate pushes one destination, leaving the list model, offline photo
        // list and variant A entries stacked in that order.
        activity.finishOnboarding()
        shadowOf(Looper.getMainLooper()).idle()
        activity.navController.navigate(R.id.listModelFragment,
            bundleOf("packModel" to PackModel("Cars", "", keyCategory = "category_cars_draw_sketch")))
        activity.navController.navigate(R.id.eventListPhotoOfflineFragment,
            bundleOf("keyCategory" to "category_cars_draw_sketch", "categoryTitle" to "Cars"))
        // The path names a file that does not exist, because only the spinner and back behaviour
        // are checked.
        activity.navController.navigate(R.id.sketchVariantAFragment, bundleOf("path" to "/x/bus.png", "typePhoto" to TypePhoto.LOCAL))
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val sketch = host.childFragmentManager.primaryNavigationFragment as SketchVariantAFragment
        // The camera permission is not granted, so no capture is bound
        sketch.takePhoto { }
        // Checked right after takePhoto returns, without idling the looper first.
        assertEquals(View.GONE, sketch.binding.progressLoading.visibility)
        sketch.navigateBack()
        shadowOf(Looper.getMainLooper()).idle()
        // Idling first lets the pop complete before the destination is read.
        assertEquals(R.id.listModelOfflineFragment, activity.navController.currentDestination!!.id)
    }

    /**
     * Blocks on the fetch Task by sleeping in 10 ms steps until it completes.
     */
    private fun fetchRemoteConfig() {
        val fetch = Firebase.remoteConfig.fetchAndActivate()
        while (!fetch.isComplete) Thread.sleep(10)
    }

    /**
     * Polls the main looper for up to sixty seconds and fails through assertTrue if the condition
     * is still false.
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
