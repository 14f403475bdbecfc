/*
 * Robolectric test of the choose-style screen. It opens `chooseStyleFragment` directly with a
 * camera photo's arguments, without ending onboarding. It picks the simple-sketch style and checks
 * that the label is recoloured. It then taps generate and checks that `convertingStyleFragment`
 * receives the same "path" and "typePhoto", plus "SIMPLE_SKETCH" as "styleType".
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.choosestyle

import android.os.Looper
import androidx.core.os.bundleOf
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Choose style: the camera's photo arrives, a style is picked and generating opens the conversion with it. */
@RunWith(RobolectricTestRunner::class)
class ChooseStyleFragmentTest {
    @Test
    fun pickedStyleGoesToConverting() {
        // Onboarding is not ended here, because the test navigates straight to the destination
        // under test.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // As the camera screen's "vB" import flow opens it
        activity.navController.navigate(R.id.chooseStyleFragment,
            bundleOf("path" to "/sdcard/cat.png", "typePhoto" to TypePhoto.CAMERA, "hasPhoto" to true))
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val fragment = host.childFragmentManager.primaryNavigationFragment as ChooseStyleFragment

        // The colour is read without idling the looper, so the pick must recolour the label during
        // the click itself.
        fragment.binding.btnSimpleSketch.performClick()
        assertEquals(activity.getColor(R.color.color_0407), fragment.binding.tvSimpleSketch.currentTextColor)
        fragment.binding.btnGenerateImage.performClick()
        // The idle lets the navigation posted by generate finish before the back stack is read.
        shadowOf(Looper.getMainLooper()).idle()

        val entry = activity.navController.currentBackStackEntry!!
        assertEquals(R.id.convertingStyleFragment, entry.destination.id)
        // The three values are compared as one list, so a failure shows all of them together.
        assertEquals(listOf("/sdcard/cat.png", TypePhoto.CAMERA, "SIMPLE_SKETCH"),
            listOf(entry.arguments!!.getString("path"), entry.arguments!!.get("typePhoto"), entry.arguments!!.getString("styleType")))
    }
}
