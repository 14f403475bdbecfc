/*
 * Handles clicks on the select-mode screen, with caseIndex choosing the behaviour. Case 0 opens a
 * ChooseDialog. Case 1 handles the draw button: premium users go straight to draw mode, while
 * others get a ThemePickerFragment or a full-screen ad, depending on the remote access key. In
 * every path it then logs a feature_use_start tracking event. Any other index treats the argument
 * as a list position and marks only that item as selected.
 */
package app.list

import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import app.callbacks.StyleAdapter
import app.choose.ChooseDialog
import app.helpers.logEvent
import app.helpers.showFullScreenAd
import app.dialog.ThemePickerFragment
import app.ui2.AppConfigs
import app.ui2.AppPrefs
import com.veltelix.ads.ads.databucket.FenviRenTrackingManager
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypeDraw
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.selectmode.SelectModeFragment
import kotlin.collections.Q_2

class SelectModeClickHandler(
    private val fragment: SelectModeFragment,
    private val caseIndex: Int
) : Function1<Any, Unit> {
    override fun invoke(it: Any) {
        val b = fragment
        when (caseIndex) {
            0 -> {
                val it = it as AppCompatImageView
                val dialog = ChooseDialog()
                dialog.show(b.childFragmentManager, ChooseDialog::class.java.simpleName)
            }
            1 -> {
                val it = it as Button
                b.logEvent("select_mode_click_draw")
                if (AppPrefs.isPremium) {
                    b.navigateToDrawMode()
                } else {
                    val key = AppConfigs.accessKey
                    // Falls back to SKETCH when the adapter is null or no item is selected.
                    val currentTypeDraw = b.adapter?.currentList?.find { value -> value.isSelected }?.typeDraw ?: TypeDraw.SKETCH
                    // The comparison ignores case, so "BASELINE" also takes the ad path. Any other
                    // key opens the theme picker seeded with the current path, key and draw type.
                    if (!key.equals("baseLine", ignoreCase = true)) {
                        val value = b.path.value
                        ThemePickerFragment().apply {
                            sketchPath = value
                            sketchSource = SelectModeAction(key, b, currentTypeDraw, 0)
                            styleAdapter = StyleAdapter(3, key, b)
                        }.show(b.childFragmentManager, ChooseDialog::class.java.simpleName)
                    } else {
                        b.showFullScreenAd("full_draw", Waterfall(b, 4))
                    }
                }
                // Tracking runs after both the premium and non-premium paths. Exceptions are only
                // printed, so a failure here cannot break the click.
                try {
                    val curList = b.adapter?.currentList
                    val item = curList?.find { modeSelect -> modeSelect.isSelected }
                    val array = listOf(
                        "feature_name" to "draw",
                        "feature_use_count" to AppPrefs.drawCompleteCount,
                        "feature_mode" to (item?.typeDraw?.typeName ?: TypeDraw.SKETCH.typeName),
                        "feature_from" to b.mainViewModel.drawFrom.nameFrom,
                        "feature_topic" to b.mainViewModel.currentTopic.value.toString()
                    )
                    FenviRenTrackingManager.logEvent("feature_use_start", Q_2.g(array.toTypedArray()))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                val index = it as Int
                // For example, with four items and index 2, every item is copied with isSelected
                // true only at position 2. An index out of range leaves all four unselected, and a
                // null adapter does nothing.
                b.adapter?.submitList(b.adapter?.currentList?.mapIndexed { i, item -> item.copy(isSelected = i == index) })
            }
        }
    }
}
