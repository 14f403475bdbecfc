/*
 * One Robolectric test of the Gallery card on the category screen. Clicking `secondCard` must
 * start an activity for result with `ACTION_GET_CONTENT`. The test takes that intent from the
 * shadow activity and answers it with `RESULT_OK` and a content Uri. It then checks that the top
 * back-stack entry is `selectModeFragment`, with the Uri string as "path" and `TypePhoto.LOCAL` as
 * "typePhoto".
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A photo picked through the category list's Gallery card goes on to select mode. */
@RunWith(RobolectricTestRunner::class)
class ListCategoryGalleryPickTest {
    @Test
    fun pickedPhotoOpensSelectMode() {
        // The same start-up path the other category tests use: build, end onboarding, idle,
        // navigate, idle.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.finishOnboarding()
        shadowOf(Looper.getMainLooper()).idle()
        activity.navController.navigate(R.id.drawingFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val screen = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as ListCategoryFragment

        screen.binding.secondCard.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Reads the picker intent the card click started, so it can be answered below.
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        val picked = Uri.parse("content://media/external/images/media/7")
        // The result is handed back for that exact intent, so it reaches the activity's result
        // handling just as a real picker reply would.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(picked))
        shadowOf(Looper.getMainLooper()).idle()

        val entry = activity.navController.currentBackStackEntry!!
        assertEquals(R.id.selectModeFragment, entry.destination.id)
        // The Uri goes on as its string form, so the "path" argument is compared as a string.
        assertEquals(picked.toString(), entry.arguments!!.getString("path"))
        // "typePhoto" is read with `get` and compared to the enum value, because it is stored as a
        // `TypePhoto` and not as a string.
        assertEquals(TypePhoto.LOCAL, entry.arguments!!.get("typePhoto"))
    }
}
