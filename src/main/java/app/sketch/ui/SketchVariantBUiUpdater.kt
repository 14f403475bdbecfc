package app.sketch.ui

import androidx.core.view.isVisible
import app.camera.torch.TorchControlImpl
import app.helpers.logDefault
import app.ui.binding.GalleryScreenBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantBFragment

/**
 * The mode picks which control to update. Modes 0–6 cast the value to Boolean and the remaining
 * modes to ModelItem, so a wrong type throws ClassCastException.
 */
class SketchVariantBUiUpdater(
    private val fragment: SketchVariantBFragment,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val isActive = (p1 as Boolean)
                with(fragment.binding as GalleryScreenBinding) {
                    layoutAdjustAlpha.isVisible = isActive
                    rowFour.isActivated = isActive
                }
            }
            1 -> {
                val isActive = p1 as Boolean
                with(fragment.binding as GalleryScreenBinding) {
                    // StickerView's own boolean field, not the View's x position
                    stickerView.x = isActive
                    stickerView.invalidate()
                    iconThree.isActivated = isActive
                }
            }
            2 -> {
                val isActive = p1 as Boolean
                (fragment.cameraControl?.torchControl() as TorchControlImpl?)?.setEnabled(isActive)
                with(fragment.binding as GalleryScreenBinding) {
                    rowTwo.isActivated = isActive
                    iconOne.isActivated = isActive
                }
            }
            3 -> {
                val isActive = p1 as Boolean
                with(fragment.binding as GalleryScreenBinding) {
                    rowOne.isActivated = isActive
                    buttonCollapse.isVisible = isActive
                }
                // Expanding hides both the bottom bar and the banner. Collapsing only calls
                // resetBottomBar.
                if (isActive) {
                    fragment.updateBottomBar(false)
                    (fragment.binding as GalleryScreenBinding).banner.isVisible = false
                } else {
                    fragment.resetBottomBar()
                }
            }
            4 -> {
                val isActive = p1 as Boolean
                with(fragment.binding as GalleryScreenBinding) {
                    rowFive.isActivated = isActive
                    if (isActive) {
                        // Slides the preview up by its own height plus the bottom row, and the
                        // banner when shown. For example, preview 400, row 120 and a visible 60
                        // banner give -580.
                        previewLayout.animate()
                            .translationY(-previewLayout.height.toFloat() - if (banner.isVisible) (bottomRow.height + banner.height).toFloat() else bottomRow.height.toFloat())
                    } else {
                        previewLayout.animate().translationY(0f)
                    }
                }
            }
            5 -> {
                val isActive = p1 as Boolean
                with(fragment.binding as GalleryScreenBinding) {
                    rowThree.isActivated = isActive
                }
            }
            6 -> {
                val isVisible = p1 as Boolean
                with(fragment.binding as GalleryScreenBinding) {
                    buttonOriginal.isVisible = isVisible
                }
            }
            else -> {
                val sample = p1 as ModelItem
                fragment.logDefault("sketch_select_sketch_in_recommend")
                // The chosen recommendation opens with the fragment-wide autoplay flag.
                fragment.openSketch(sample.url, SketchVariantBFragment.isAutoPlay)
            }
        }
    }
}
