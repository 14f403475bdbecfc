package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.lesson

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.bg.common.loadimage.VeltelixDomain
import com.evnelia.sketch.ardrawing.trace.anime.paint.HostCamera
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.Lesson
import domains.DomainRegistry
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.nio.file.Paths

/**
 * A lesson shows its first step's picture from the content host over the host camera; next leads
 * to the last step, whose complete button returns to the lesson list.
 */
@RunWith(RobolectricTestRunner::class)
class SketchLessonFragmentTest {
    private val server = StubServer.start(0, Paths.get("stubs/server/data").toAbsolutePath())

    @After
    fun stop() {
        DomainRegistry.instance = null
        server.stop()
    }

    private fun openLesson(): MainActivity {
        HostCamera.install()
        DomainRegistry.getInstance().domains[0] = VeltelixDomain(1, server.url(), null)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val json = JSONArray(activity.assets.open("list_lesson_beginner.json").reader().readText()).getJSONObject(0)
        val steps = json.getJSONArray("steps").let { a -> (0 until a.length()).map { a.getString(it) } }
        val lesson = Lesson(json.getString("previewImageUrl"), steps, json.getInt("difficulty"), json.getString("views"))
        // As the lesson list opens it
        activity.navController.navigate(R.id.lessonLevel2Fragment)
        activity.navController.navigate(ShowDetailsFragmentDirections.actionGlobalShow(lesson))
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun leavingBeforeTheCameraIsReadyBindsNothing() {
        val activity = openLesson()
        activity.onBackPressedDispatcher.onBackPressed()
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.lessonLevel2Fragment, activity.navController.currentDestination!!.id)
    }

    @Test
    fun stepsOverCameraThenCompleteReturns() {
        val activity = openLesson()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val binding = (host.childFragmentManager.primaryNavigationFragment as SketchLessonFragment).binding
        val deadline = System.currentTimeMillis() + 5000
        // Until the step's picture has loaded and the camera's preview shows
        while ((binding.progressLoading.visibility == View.VISIBLE || binding.cameraPreview.childCount == 0) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The step's picture lies as a sticker at the middle of the sticker view
        val sticker = binding.stickerView
        assertTrue(sticker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, sticker.width / 2f, sticker.height / 2f, 0)))

        binding.buttonNext.performClick()
        assertEquals(View.VISIBLE, binding.buttonComplete.visibility)
        binding.buttonComplete.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.lessonLevel2Fragment, activity.navController.currentDestination!!.id)
    }
}
