/*
 * Applies a Boolean state change from SketchFragment to its views, as a function that receives the
 * new value. actionId fixes which state it follows: lock, torch, extend, filter, or original
 * versus converted image. Each branch sets the activated or visibility state of the matching
 * controls from the value, rather than flipping them.
 */
package app.sketch.ui

import android.view.View
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchFragment

class SketchSwitchCallback(private val fragment: SketchFragment, private val actionId: Int) : ((Any?) -> Unit) {

    override fun invoke(value: Any?) {
        // The flags are LiveData of Boolean; an unset one reads as false.
        val p1 = value == true
        when (actionId) {
            0 -> {
                fragment.apply {
                    binding.stickerView.apply {
                        setLocked(p1)
                        // invalidate redraws the sticker view after its lock state changes.
                        invalidate()
                    }
                    binding.bottomRow.apply { isActivated = p1 }
                }
            }

            1 -> {
                fragment.apply {
                    // The torch call is skipped while either camera control reference is null.
                    cameraControl?.cameraControl?.enableTorch(p1)
                    binding.toolsRow.apply { isActivated = p1 }
                    binding.gridButton.isActivated = p1
                }
            }

            2 -> {
                fragment.apply {
                    binding.buttonExtend.isActivated = p1
                    // Extended mode hides the banner both through setBannerVisible and directly;
                    // leaving it calls showBanner.
                    if (p1) {
                        setBannerVisible(false)
                        binding.banner.visibility = View.GONE
                    } else {
                        showBanner()
                    }
                }
            }

            3 -> {
                fragment.apply {
                    binding.filterRow.isActivated = p1
                }
            }

            else -> {
                fragment.apply {
                    binding.buttonConvert.apply {
                        // The convert and original buttons always end in opposite states: true
                        // shows original and hides convert, false does the reverse.
                        visibility = if (p1) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }

                    }
                    binding.buttonOriginal.apply {
                        visibility = if (p1) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    }
                }
            }
        }
    }
}
