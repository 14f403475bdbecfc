/*
 * Drives CameraX end to end under Robolectric. After HostCamera.install(), it gets the
 * ProcessCameraProvider and binds a preview and an image capture to the back camera. It then
 * rebinds the same two use cases to the front camera, turns on its torch and saves a JPEG to the
 * cache directory. The provider future and the saved callback both report through the main
 * executor, so neither completes until the main looper is pumped. idleUntil does that pumping,
 * polling with 20 ms sleeps up to a 60 s deadline.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint

import android.graphics.BitmapFactory
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** On the host's camera, CameraX binds the back and the front camera and saves a picture, as the camera screens do. */
@RunWith(RobolectricTestRunner::class)
class HostCameraTest {
    @Test
    fun bindsBothCamerasAndSavesPicture() {
        HostCamera.install()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val previewView = PreviewView(activity).also { activity.setContentView(it) }
        val mainExecutor = ContextCompat.getMainExecutor(activity)
        val future = ProcessCameraProvider.getInstance(activity)
        var provider: ProcessCameraProvider? = null
        // The listener is posted to the main executor, so provider stays null until the looper is
        // idled.
        future.addListener({ provider = future.get() }, mainExecutor)
        idleUntil { provider != null }
        val preview = Preview.Builder().build().also { it.setSurfaceProvider(previewView.surfaceProvider) }
        val imageCapture = ImageCapture.Builder().build()
        // Clears every earlier binding, so this bind starts from none.
        provider!!.unbindAll()
        val back = provider!!.bindToLifecycle(activity, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageCapture)
        assertEquals(CameraSelector.LENS_FACING_BACK, back.cameraInfo.lensFacing)

        // The flip binds the same use cases to the front camera
        provider!!.unbindAll()
        val front = provider!!.bindToLifecycle(activity, CameraSelector.DEFAULT_FRONT_CAMERA, preview, imageCapture)
        assertEquals(CameraSelector.LENS_FACING_FRONT, front.cameraInfo.lensFacing)
        front.cameraControl.enableTorch(true)

        val file = File(activity.cacheDir, "photo.jpg")
        var saved: ImageCapture.OutputFileResults? = null
        imageCapture.takePicture(ImageCapture.OutputFileOptions.Builder(file).build(), mainExecutor,
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(output: ImageCapture.OutputFileResults) { saved = output }
                // Rethrows on the main thread, so a failed capture surfaces as an exception
                // instead of leaving saved null until the deadline.
                override fun onError(exception: ImageCaptureException) = throw exception
            })
        idleUntil { saved != null }
        // With a File output, savedUri is a file: URI, so its path is the file's absolute path.
        assertEquals(file.absolutePath, saved!!.savedUri!!.path)
        assertTrue(BitmapFactory.decodeFile(file.path).width > 0)
    }

    /**
     * Checks done, then sleeps 20 ms and runs the main looper's queued tasks, repeating until done
     * is true or 60 s pass. The final assert fails the test on timeout. For example, a condition
     * that turns true during the third idle returns after about 60 ms.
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
