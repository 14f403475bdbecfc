/*
 * Robolectric test of the converting screen. It opens `convertingStyleFragment` with the arguments
 * the generate button sends and checks that `tvProgress` first shows the style type. It then moves
 * the main looper clock forward 5 s and expects select mode on top, with the same "path" and
 * `TypePhoto.LOCAL`.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.choosestyle

import android.os.Looper
import androidx.core.os.bundleOf
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Converting: the progress counts up to 100 % and hands the photo on to select mode. */
@RunWith(RobolectricTestRunner::class)
class ConvertingStyleFragmentTest {
    @Test
    fun progressEndsInSelectModeWithThePhoto() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The arguments the choose-style screen's generate button posts
        activity.navController.navigate(R.id.convertingStyleFragment,
            bundleOf("path" to "/sdcard/cat.png", "typePhoto" to TypePhoto.LOCAL, "styleType" to "SIMPLE_SKETCH"))
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val fragment = host.childFragmentManager.primaryNavigationFragment as ConvertingStyleFragment
        // Before any progress tick, the progress label holds the "styleType" argument as given.
        assertEquals("SIMPLE_SKETCH", fragment.binding.tvProgress.text.toString())

        // This advances the looper clock by 5 s and runs every task due in that time. The count-up
        // and the hand-off to select mode must both finish within that span.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS)
        val entry = activity.navController.currentBackStackEntry!!
        assertEquals(R.id.selectModeFragment, entry.destination.id)
        // Only "path" and "typePhoto" are passed on; "styleType" is not checked on the select-mode
        // entry.
        assertEquals(listOf("/sdcard/cat.png", TypePhoto.LOCAL), listOf(entry.arguments!!.getString("path"), entry.arguments!!.get("typePhoto")))
    }
}
