package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.lesson

import android.os.Looper
import app.dispatch2.LessonLevelClickListener
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Lesson list: a level picked on the level screen lists that level's shipped lessons. */
@RunWith(RobolectricTestRunner::class)
class ListLessonFragmentTest {
    @Test
    fun intermediateLevelListsItsLessons() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.lessonsFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val levels = host.childFragmentManager.primaryNavigationFragment as LessonSelectLevelFragment
        LessonLevelClickListener(levels, 1).onClick(levels.binding.mediumLayout)

        val expected = JSONArray(activity.assets.open("list_lesson_intermediate.json").reader().readText())
        val deadline = System.currentTimeMillis() + 5000
        var fragment: ListLessonFragment? = null
        while ((fragment?.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            fragment = host.childFragmentManager.primaryNavigationFragment as? ListLessonFragment
            Thread.sleep(20)
        }
        val shown = fragment!!.adapter.currentList.map { it.previewImageUrl }
        assertEquals((0 until expected.length()).map { expected.getJSONObject(it).getString("previewImageUrl") }, shown)
    }
}
