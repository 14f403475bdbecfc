/*
 * Runs the crop step in a single activity start. prepareCropIntent builds the uCrop intent for a
 * 200 by 100 picture with a 1:1 ratio, UCropActivity is created with that intent, and its result
 * is read back through CropHelper. NATIVE graphics mode backs bitmaps with real pixels, so the
 * size of the cropped result can be checked.
 */
package app.editphoto

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.test.core.app.ApplicationProvider
import app.ui2.CropHelper
import com.yalantis.ucrop.UCropActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Edit photo: a picture cropped to the chosen ratio comes back to the screen as a drawable. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CropFlowTest {
    @Test
    fun squareCropOfAWidePictureComesBackSquare() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // A 200 by 100 picture: a square crop of it can be at most 100 on each side, its height.
        val picture = BitmapDrawable(context.resources, Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888))

        val intent = prepareCropIntent(context, picture, 1f, 1f)
        val activity = Robolectric.buildActivity(UCropActivity::class.java, intent).create().get()

        val result = shadowOf(activity)
        // The result is already set once create() returns; no later lifecycle step is run.
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val cropped = CropHelper.getCroppedDrawable(context, result.resultIntent)!!
        assertEquals(100, cropped.bitmap.width)
        assertEquals(100, cropped.bitmap.height)
    }
}
