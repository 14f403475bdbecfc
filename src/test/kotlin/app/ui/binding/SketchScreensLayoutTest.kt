package app.ui.binding

import android.graphics.Rect
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.camera.view.PreviewView
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.veltelix.ads.NativeAdView
import com.xiaopo.flying.sticker.StickerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * On the host's screen, each sketch screen's layout shows the camera preview filling the screen,
 * the picture over it, and every control inside the screen with a shape to see.
 */
@RunWith(RobolectricTestRunner::class)
class SketchScreensLayoutTest {
    @Test
    fun previewFillsScreenPictureOverItControlsOnScreen() {
        val layouts = mapOf(
            "camera" to R.layout.camera, "camera_screen" to R.layout.camera_screen,
            "fragment_sketch_variant_b" to R.layout.fragment_sketch_variant_b,
            "trace_fragment" to R.layout.trace_fragment, "sketch_lesson" to R.layout.sketch_lesson
        )
        for ((name, layout) in layouts) {
            val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            val root = LayoutInflater.from(ContextThemeWrapper(activity, R.style.AppTheme)).inflate(layout, null)
            activity.setContentView(root)
            val views = all(root)
            val preview = views.filterIsInstance<PreviewView>().single()
            // The trace screen's camera layer is shown by its code (Layer), as here
            generateSequence(preview as View) { it.parent as? View }.forEach { it.visibility = View.VISIBLE }
            root.measure(
                View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY)
            )
            root.layout(0, 0, 320, 470)
            val screen = Rect(0, 0, 320, 470)
            assertEquals("$name: preview", screen, frame(preview, root))
            views.filterIsInstance<StickerView>().forEach { picture ->
                assertEquals("$name: picture", screen, frame(picture, root))
                assertTrue("$name: picture drawn under the preview", views.indexOf(picture) > views.indexOf(preview))
            }
            // The ads' views are filled by the ad that loads into them
            val ads = views.filterIsInstance<NativeAdView>().flatMap { all(it) }.toSet()
            val controls = views.filter { it.isShown && (it is ImageView || it is TextView) && it !in ads }
            assertTrue("$name: no controls", controls.isNotEmpty())
            for (control in controls) {
                val where = frame(control, root)
                val id = runCatching { root.resources.getResourceEntryName(control.id) }.getOrDefault("?")
                assertTrue("$name: $id at $where is off the screen", !where.isEmpty && screen.contains(where))
                // A full-screen image view holds the picture the code loads (trace's ivBg)
                if (control is ImageView && where != screen) {
                    assertTrue("$name: $id shows nothing", control.drawable != null || control.background != null)
                }
            }
        }
    }

    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    /** The view's frame in [root]'s coordinates. */
    private fun frame(view: View, root: View): Rect {
        val rect = Rect(0, 0, view.width, view.height)
        var v: View = view
        while (v !== root) {
            rect.offset(v.left, v.top)
            v = v.parent as View
        }
        return rect
    }
}
