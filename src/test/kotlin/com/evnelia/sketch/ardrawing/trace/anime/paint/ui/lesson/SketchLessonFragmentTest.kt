/*
 * Each test starts a StubServer over stubs/server/data, installs HostCamera and points the first
 * DomainRegistry domain at the server before building the activity. openLesson builds a Lesson
 * from the first entry of the bundled beginner list, optionally keeping only the first stepCount
 * steps. It navigates to the lesson list and then the lesson, so back leads to the list. After
 * each test the registry instance is reset to null and the server is stopped.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.lesson

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.bg.common.loadimage.VeltelixDomain
import com.evnelia.sketch.ardrawing.trace.anime.paint.HostCamera
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.Lesson
import app.sketch.FinishSketchDialog
import app.ui2.AppPrefs
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.statistic.StatisticFragment
import domains.DomainRegistry
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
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
 * to the last step, whose complete button offers the take-photo controls; the photo finishes the
 * lesson, which then counts on the levels screen and in statistics.
 */
@RunWith(RobolectricTestRunner::class)
class SketchLessonFragmentTest {
    /**
     * This is a field initializer, and JUnit makes one instance per test method, so each test gets
     * its own server.
     */
    private val server = StubServer.start(0, Paths.get("stubs/server/data").toAbsolutePath())

    @After
    fun stop() {
        DomainRegistry.instance = null
        server.stop()
    }

    /**
     * The default of Int.MAX_VALUE keeps every step, since take() with a count above the size
     * returns the whole list.
     */
    private fun openLesson(stepCount: Int = Int.MAX_VALUE): MainActivity {
        HostCamera.install()
        // The domain is replaced before the activity is built, so the lesson screen's loads go to
        // server.url().
        DomainRegistry.getInstance().domains[0] = VeltelixDomain(1, server.url(), null)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val json = JSONArray(activity.assets.open("list_lesson_beginner.json").reader().readText()).getJSONObject(0)
        val steps = json.getJSONArray("steps").let { a -> (0 until a.length()).map { a.getString(it) } }
        // The Lesson is built from the JSON's previewImageUrl, the possibly cut steps, difficulty
        // and views.
        val lesson = Lesson(json.getString("previewImageUrl"), steps.take(stepCount), json.getInt("difficulty"), json.getString("views"))
        // As the lesson list opens it
        activity.navController.navigate(R.id.lessonLevel2Fragment)
        // actionGlobalShow carries the lesson to the lesson screen as its argument.
        activity.navController.navigate(ShowDetailsFragmentDirections.actionGlobalShow(lesson))
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun leavingBeforeTheCameraIsReadyBindsNothing() {
        val activity = openLesson()
        activity.onBackPressedDispatcher.onBackPressed()
        // The real-time second lets work started by the lesson screen finish and post back. The
        // idle then runs it, and the screen must still be the lesson list.
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.lessonLevel2Fragment, activity.navController.currentDestination!!.id)
    }

    @Test
    fun oneStepLessonOffersCompleteAtOnce() {
        val activity = openLesson(stepCount = 1)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val binding = (host.childFragmentManager.primaryNavigationFragment as SketchLessonFragment).binding
        // With one step, complete is shown from the start.
        assertEquals(View.VISIBLE, binding.buttonComplete.visibility)
        // Next is not activated because there is no further step.
        assertFalse(binding.buttonNext.isActivated)
    }

    /**
     * This wait does not assert; each caller checks the outcome itself afterwards.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun finishedLessonCountsOnTheLevelsAndInStatistics() {
        val activity = openLesson()
        // Preferences are cleared once the lesson is open, so this finished lesson is the only one
        // counted, and the streak check of 1 relies on that.
        AppPrefs.getPrefs(AppPrefs.getApplication()).edit().clear().commit()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val screen = host.childFragmentManager.primaryNavigationFragment as SketchLessonFragment
        val binding = screen.binding
        // Until the step's picture has loaded and the camera's preview shows
        idleUntil { binding.progressLoading.visibility != View.VISIBLE && binding.cameraPreview.childCount > 0 }
        // The step's picture lies as a sticker at the middle of the sticker view
        val sticker = binding.stickerView
        // A true return means the sticker view took an ACTION_DOWN at its centre, where the
        // sticker lies.
        assertTrue(sticker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, sticker.width / 2f, sticker.height / 2f, 0)))

        binding.buttonNext.performClick()
        binding.buttonComplete.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The finish dialog's take-photo button opens the take-photo controls; their tap takes it
        screen.childFragmentManager.fragments.filterIsInstance<FinishSketchDialog>().single().binding.button.performClick()
        idleUntil { binding.layoutTakePhoto.visibility == View.VISIBLE }
        binding.layoutTakePhoto.performClick()
        // Taking the photo leads to the done destination; the wait ends there or at the 60 s
        // deadline, and the assertion checks which.
        idleUntil { activity.navController.currentDestination!!.id == R.id.sketchDoneFragment }
        assertEquals(R.id.sketchDoneFragment, activity.navController.currentDestination!!.id)

        activity.navController.navigate(R.id.lessonsFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val levels = host.childFragmentManager.primaryNavigationFragment as LessonSelectLevelFragment
        // The levels screen's progress text is polled until it leaves "0%", since it fills in
        // after further looper passes.
        idleUntil { levels.binding.progressText.text != "0%" }
        assertNotEquals("0%", levels.binding.progressText.text.toString())
        val statistics = StatisticFragment()
        // commitNow adds the statistics screen synchronously over android.R.id.content, so its
        // binding can be read without idling.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, statistics).commitNow()
        // The current streak reads 1 from the single lesson finished since the preferences were
        // cleared.
        assertEquals("1", statistics.binding.tvCurrentStreak.text.toString())
    }
}
