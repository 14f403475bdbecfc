/*
 * Drives the edit screen in one Robolectric main activity. It writes an 80 by 40 blue PNG to the
 * app's files directory and navigates to the edit destination with that path, then waits for the
 * view model to load the picture and picks the square ratio from the crop tab. Instead of leaving
 * the crop to the system, the test builds the started UCropActivity itself and hands its result
 * back to the host activity. Finally it checks the preview's size and the Continue button. The
 * main looper is idled after each step because navigation, clicks and results are posted rather
 * than run at once.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.editphoto

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.CropRatioType
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import com.yalantis.ucrop.UCropActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Edit photo: the 1:1 crop ratio crops the 2:1 picture square, and the screen shows the crop with its Continue in sight. */
@RunWith(RobolectricTestRunner::class)
class EditPhotoFragmentTest {
    @Test
    fun squareRatioCropsThePicture() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val picture = File(activity.filesDir, "photo.png")
        picture.outputStream().use {
            // The 80 by 40 size gives the 2:1 shape. A square crop keeps the shorter side, so the
            // preview is expected to be 40 by 40.
            Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // As the camera screen's import flow "vA" opens it
        activity.navController.navigate(R.id.editPhotoFragment, bundleOf("path" to picture.path, "typePhoto" to TypePhoto.CAMERA))
        // Idling runs the navigation's fragment transaction before the nav host's child fragment
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val fragment = host.childFragmentManager.primaryNavigationFragment as EditPhotoFragment
        // The crop tab needs a loaded picture. idleUntil fails the test if originalDrawable is
        // still null after 60 s.
        idleUntil { fragment.viewModel.originalDrawable != null }

        fragment.binding.tabCrop.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The ratio row's adapter position is taken as the enum entry's index, so this relies on
        // the ratio list showing CropRatioType.entries in declaration order.
        val square = CropRatioType.entries.indexOf(CropRatioType.SQUARE)
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the !!
        // turns that into a failure here.
        fragment.binding.layoutCropRatios.findViewHolderForAdapterPosition(square)!!.itemView.performClick()
        // The crop screen (uCrop) runs on the intent the edit screen starts, and its result comes back
        val shadowActivity = shadowOf(activity)
        // peekNextStartedActivityForResult leaves the request queued, and the next line takes it
        // off the queue.
        idleUntil { shadowActivity.peekNextStartedActivityForResult() != null }
        val request = shadowActivity.nextStartedActivityForResult
        // The crop activity is built from the exact intent the edit screen started, so it gets the
        // source and options the edit screen put in it.
        val crop = Robolectric.buildActivity(UCropActivity::class.java, request.intent).setup().get()
        val result = shadowOf(crop)
        // The result is already RESULT_OK after setup alone, with no tap on the crop screen.
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // Delivers uCrop's result code and intent to the host activity, as the system would once
        // the crop screen closes.
        shadowActivity.receiveResult(request.intent, result.resultCode, result.resultIntent)
        shadowOf(Looper.getMainLooper()).idle()

        val drawable = fragment.binding.previewImage.drawable
        assertEquals(listOf(40, 40), listOf(drawable.intrinsicWidth, drawable.intrinsicHeight))
        // Continue stays on the host's screen below the crop tab's ratios
        assertTrue(fragment.binding.button.getGlobalVisibleRect(Rect()))
    }

    /**
     * Polls every 20 ms, idling the main looper each time, for up to 60 s. The final assertTrue
     * evaluates done() once more and fails the test if the condition never held.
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
