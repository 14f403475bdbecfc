/*
 * Applies values pushed to the sketch screen, with mode choosing the target. Modes 0 to 6 take a
 * Boolean and set matching activated or visible states on the fragment's binding, and some also
 * switch the torch, the sticker lock or the bottom bar. Any other mode takes a ModelItem and loads
 * its url. Every mode casts p1 without a check, so a value of the wrong type throws
 * ClassCastException.
 */
package app.sketch.ui

import androidx.core.view.isVisible
import databinding.FragmentSketchVariantBBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantBFragment

class SketchVariantBUiUpdater(
    private val fragment: SketchVariantBFragment,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val isActive = (p1 as Boolean)
                with(fragment.binding as FragmentSketchVariantBBinding) {
                    layoutAdjustAlpha.isVisible = isActive
                    rowFour.isActivated = isActive
                }
            }
            1 -> {
                val isActive = p1 as Boolean
                with(fragment.binding as FragmentSketchVariantBBinding) {
                    // The lock, not the View's x position
                    stickerView.setLocked(isActive)
                    // Requests a redraw so the sticker view shows the new lock state.
                    stickerView.invalidate()
                    iconThree.isActivated = isActive
                }
            }
            2 -> {
                val isActive = p1 as Boolean
                // The torch is switched only when a camera has been bound. A null cameraControl
                // skips it, but the row and icon still update.
                fragment.cameraControl?.cameraControl?.enableTorch(isActive)
                with(fragment.binding as FragmentSketchVariantBBinding) {
                    rowTwo.isActivated = isActive
                    iconOne.isActivated = isActive
                }
            }
            3 -> {
                val isActive = p1 as Boolean
                with(fragment.binding as FragmentSketchVariantBBinding) {
                    rowOne.isActivated = isActive
                    buttonCollapse.isVisible = isActive
                }
                // Turning on hides the bottom bar and the banner. Turning off restores the bar
                // through resetBottomBar.
                if (isActive) {
                    fragment.updateBottomBar(false)
                    (fragment.binding as FragmentSketchVariantBBinding).banner.isVisible = false
                } else {
                    fragment.resetBottomBar()
                }
            }
            4 -> {
                val isActive = p1 as Boolean
                with(fragment.binding as FragmentSketchVariantBBinding) {
                    rowFive.isActivated = isActive
                    if (isActive) {
                        // Slides the preview up by its own height plus the bottom row, and also
                        // the banner when it is visible. For example, heights 300, 120 and 50 with
                        // the banner visible give -300 - (120 + 50) = -470.
                        previewLayout.animate()
                            .translationY(-previewLayout.height.toFloat() - if (banner.isVisible) (bottomRow.height + banner.height).toFloat() else bottomRow.height.toFloat())
                    } else {
                        // Animates the preview back to its resting offset.
                        previewLayout.animate().translationY(0f)
                    }
                }
            }
            5 -> {
                val isActive = p1 as Boolean
                with(fragment.binding as FragmentSketchVariantBBinding) {
                    rowThree.isActivated = isActive
                }
            }
            6 -> {
                val isVisible = p1 as Boolean
                with(fragment.binding as FragmentSketchVariantBBinding) {
                    buttonOriginal.isVisible = isVisible
                }
            }
            else -> {
                val sample = p1 as ModelItem
                fragment.logFragmentEventDefault("sketch_select_sketch_in_recommend")
                // The chosen recommendation is loaded in place, its controls shown.
                fragment.loadPhoto(sample.url, true)
            }
        }
    }
}
