/*
 * Installs a fragment factory on the activity before setup, so any SketchLessonFragment that
 * navigation creates is built as a plain Fragment. It then opens the level screen and fires a
 * LessonLevelClickListener for level 1 on the medium layout. It polls until the lesson list is the
 * primary fragment and its adapter has rows, then compares the shown previewImageUrls with
 * list_lesson_intermediate.json in order. Last, it taps the second lesson and checks the back
 * stack entry's destination and its Lesson argument.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.lesson

import android.Manifest
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.dispatch2.LessonLevelClickListener
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.Lesson
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Lesson list: a level picked on the level screen lists that level's shipped lessons, and a tap opens one. */
@RunWith(RobolectricTestRunner::class)
class ListLessonFragmentTest {
    @Test
    fun intermediateLevelListsItsLessons() {
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        // The lesson screen itself (camera and content host) has its own test: a blank one stands in
        controller.get().supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            // Only an exact class-name match is replaced; every other fragment goes through normal
            // instantiation.
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className == SketchLessonFragment::class.java.name) Fragment() else super.instantiate(classLoader, className)
        }
        val activity = controller.setup().get()
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        activity.navController.navigate(R.id.lessonsFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val levels = host.childFragmentManager.primaryNavigationFragment as LessonSelectLevelFragment
        // The level argument 1 is paired with the intermediate asset read below.
        LessonLevelClickListener(levels, 1).onClick(levels.binding.mediumLayout)

        val expected = JSONArray(activity.assets.open("list_lesson_intermediate.json").reader().readText())
        val deadline = System.currentTimeMillis() + 60_000
        var fragment: ListLessonFragment? = null
        // The loop continues while the fragment is missing or its adapter is empty. At the
        // deadline, fragment can still be null, and the !! below fails.
        while ((fragment?.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            fragment = host.childFragmentManager.primaryNavigationFragment as? ListLessonFragment
            Thread.sleep(20)
        }
        val shown = fragment!!.adapter.currentList.map { it.previewImageUrl }
        assertEquals((0 until expected.length()).map { expected.getJSONObject(it).getString("previewImageUrl") }, shown)

        fragment.binding.listLesson.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // idleFor advances the main looper's clock by 5 s and runs everything posted in that span,
        // including delayed tasks that idle() alone would leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS)
        val entry = activity.navController.currentBackStackEntry!!
        assertEquals(R.id.sketchLessonFragment, entry.destination.id)
        // The Lesson argument must be the one behind row 1, matched by previewImageUrl.
        assertEquals(shown[1], (entry.arguments!!.get("lesson") as Lesson).previewImageUrl)
    }
}
