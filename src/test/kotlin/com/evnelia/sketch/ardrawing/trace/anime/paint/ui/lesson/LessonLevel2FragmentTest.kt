/*
 * Walks through real screens from the category list to a lesson, waiting at each step because the
 * category rows, the lesson list and each navigation arrive only after further main-looper passes.
 * The expected lessons are read from the bundled list_lesson_beginner.json asset and compared, in
 * order, by previewImageUrl with the adapter's current list. Camera permission is granted through
 * the application's shadow right before the tap that leads to the lesson screen.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.lesson

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListCategoryFragment
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The category screen's "Learn" card opens the lesson levels; the easy level lists the beginner
 * lessons as rows, and a tapped one opens its steps.
 */
@RunWith(RobolectricTestRunner::class)
class LessonLevel2FragmentTest {
    /**
     * Returns the first non-null result of find, retrying every 20 ms with a looper idle for up to
     * 60 s. After the deadline it calls find once more and may return null. Callers turn that into
     * a failure with !! or assertEquals.
     */
    private fun <T> waitFor(find: () -> T?): T? {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            find()?.let { return it }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return find()
    }

    @Test
    fun learnCardLeadsToTheBeginnerLessons() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // There is no idle here; the waitFor below does the idling.
        activity.navController.navigate(R.id.drawingFragment)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        waitFor {
            // The as? and ?. operators make the lookup yield null while the category fragment or
            // its binding is not there yet, so waitFor keeps polling.
            val rows = (host.childFragmentManager.primaryNavigationFragment as? ListCategoryFragment)?.binding?.rcvCategory
            // Only attached children are searched, so the card whose packName reads "Learn" must
            // be among the laid-out rows.
            rows?.let { (0 until it.childCount).map(it::getChildAt) }
                ?.firstOrNull { it.findViewById<TextView>(R.id.packName)?.text == "Learn" }
        }!!.performClick()
        val levels = waitFor { host.childFragmentManager.primaryNavigationFragment as? LessonSelectLevelFragment }!!
        levels.binding.easyLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val expected = JSONArray(activity.assets.open("list_lesson_beginner.json").reader().readText())
            .let { a -> (0 until a.length()).map { a.getJSONObject(it).getString("previewImageUrl") } }
        val list = host.childFragmentManager.primaryNavigationFragment as LessonLevel2Fragment
        // takeIf yields null until the list equals the expected one, so partial or empty
        // submissions keep the wait going.
        val shown = waitFor { list.adapter.currentList.map { it.previewImageUrl }.takeIf { it == expected } }
        assertEquals(expected, shown)

        // The rows are laid out, and a tapped lesson opens its steps
        val row = waitFor { list.binding.recyclerView.getChildAt(0) }!!
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        row.performClick()
        // The takeIf keeps waitFor polling until the destination is the lesson screen; a timeout
        // returns null and fails the equality.
        assertEquals(R.id.sketchLessonFragment, waitFor { activity.navController.currentDestination!!.id.takeIf { it == R.id.sketchLessonFragment } })
    }
}
