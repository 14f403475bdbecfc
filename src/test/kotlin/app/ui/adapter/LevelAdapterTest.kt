/*
 * Builds LevelAdapter with a lesson count of 4, submits two levels that need 4 and 5 lessons, and
 * binds a fresh view holder for each position. Level 1, whose requirement equals the count, shows
 * its label in text_local_color_primary. Level 2, one lesson short, is dimmed to black_50.
 */
package app.ui.adapter

import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import androidx.test.core.app.ApplicationProvider
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.LevelConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** LevelAdapter binds each level row, dimming the levels the lesson count has not reached. */
@RunWith(RobolectricTestRunner::class)
class LevelAdapterTest {

    @Test
    fun rowsShowTheLevelAndDimLockedOnes() {
        // The app theme is applied so the inflated rows resolve their theme attributes.
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
        val adapter = LevelAdapter(lessonCount = 4)
        adapter.submitList(
            listOf(
                LevelConfig(level = 1, requiredLessons = 4, badgeEnable = "badge/1_on.webp"),
                LevelConfig(level = 2, requiredLessons = 5, badgeDisable = "badge/2_off.webp"),
            )
        )
        // Idling the main looper runs anything submitList posted, so both items are in the adapter
        // before binding.
        shadowOf(Looper.getMainLooper()).idle()

        // View type 0 with a plain FrameLayout parent; each holder is bound to its own position.
        val rows = (0..1).map { position ->
            adapter.onCreateViewHolder(FrameLayout(context), 0).also { adapter.onBindViewHolder(it, position) }
        }
        val labels = rows.map { it.binding.tvLevel as AppCompatTextView }

        assertEquals("Lv.1", labels[0].text.toString())
        assertEquals(context.getColor(R.color.text_local_color_primary), labels[0].currentTextColor)
        assertEquals("Lv.2", labels[1].text.toString())
        assertEquals(context.getColor(R.color.black_50), labels[1].currentTextColor)
    }
}
