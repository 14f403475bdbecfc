package app.cache

import android.os.Looper
import androidx.camera.core.ImageCapture
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A photo the lesson camera saved opens sketch done with its path, marked as from a lesson. */
@RunWith(RobolectricTestRunner::class)
class CaptureCallbackTest {
    @Test
    fun savedLessonPhotoOpensSketchDone() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val screen: Fragment = host.childFragmentManager.fragments.first()
        val photo = File(activity.cacheDir, "lesson.png").apply { writeBytes(ByteArray(1)) }

        CaptureCallback(1, photo, screen).onImageSaved(ImageCapture.OutputFileResults(null))
        shadowOf(Looper.getMainLooper()).idle()

        val entry = activity.navController.currentBackStackEntry!!
        assertEquals(R.id.sketchDoneFragment, entry.destination.id)
        assertEquals(photo.path, entry.arguments!!.getString("path"))
        assertTrue(entry.arguments!!.getBoolean("isFromLesson"))
    }
}
