package app.sketch.ui

import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.camera.core.Camera
import app.helpers.AppUtils
import app.pool.ViewUtils
import app.ui2.AppConfigs
import app.ui2.AppPrefs
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapPosition
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SketchToolFunction
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.getIapNavId
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Dispatches on an action code fixed at construction. The type of value depends on the code:
 * RadioButton for 6, AppCompatButton for 17, Boolean for 8 to 14, String for 22, 24 and 25, and
 * Drawable for 23. Passing any other type throws ClassCastException.
 */
internal class SketchClickHandler(private val fragment: SketchVariantAFragment, private val action: Int) :
    Function1<Any?, Unit> {

    /**
     * Every capture routed here is sent to the share screen as a still photo that did not come
     * from a lesson.
     */
    fun onPhotoCaptured(path: String) {
        val bundle = Bundle().apply {
            putString("path", path)
            putBoolean("isVideo", false)
            putBoolean("isFromLesson", false)
        }
        AppUtils.postFragmentResult(fragment, R.id.sketch_to_share, bundle)
    }

    override fun invoke(value: Any?) {
        when (action) {
            0 -> {
                AppUtils.logFragmentEventDefault(fragment, "sketch_click_complete")
                // The recorder is closed before leaving the screen. A failure here is only
                // printed, so navigation still happens.
                if (fragment.isRecording) {

                    try {
                        fragment.recorder?.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                val levelComplete = fragment.isLevelComplete()
                if (levelComplete) {
                    // The "va" and "vb" branches clear this flag again. Variants that match
                    // neither branch leave it set.
                    fragment.sketchViewModel.isLoadingAd = true
                }
                val config = AppConfigs.levelDrawSketchConfig
                val variant = config.variant
                // The variant is matched by case-insensitive substring. Because "va" is tested
                // first, a value containing both goes down the "va" path.
                if (variant.lowercase().contains("va")) {
                    if (levelComplete) {
                        AppUtils.trackSketchComplete(fragment)
                        fragment.sketchViewModel.isLoadingAd = false
                        val newState = AdJsonUtils.buildLevelState(
                            AppPrefs.sketchCompleteCount, config.levels
                        )
                        fragment.sketchViewModel.currentLevelOverride = newState
                        fragment.sketchViewModel.isSketchMode = false
                        fragment.clearPanels()
                        AppUtils.postFragmentResult(fragment, R.id.sketch_to_complete, null)
                    } else {
                        fragment.clearPanels()
                        AppUtils.postFragmentResult(fragment, R.id.sketch_to_select, null)
                    }
                } else if (variant.lowercase().contains("vb")) {
                    if (levelComplete) {
                        AppUtils.trackSketchComplete(fragment)
                        fragment.sketchViewModel.isLoadingAd = false
                        val newState = AdJsonUtils.buildLevelState(
                            AppPrefs.sketchCompleteCount, config.levels
                        )
                        fragment.sketchViewModel.currentLevelOverride = newState
                        fragment.clearPanels()
                        // Unlike "va", which always turns sketch mode off, "vb" turns it back on
                        // only when the new state reports a level-up.
                        if (newState.justLeveledUp) {
                            fragment.sketchViewModel.isSketchMode = true
                        }
                        AppUtils.postFragmentResult(fragment, R.id.sketch_to_complete, null)
                    } else {
                        // Only "vb" drops the level override when the level is unfinished.
                        fragment.sketchViewModel.currentLevelOverride = null
                        fragment.clearPanels()
                        AppUtils.postFragmentResult(fragment, R.id.sketch_to_select, null)
                    }
                } else {
                    fragment.clearPanels()
                    AppUtils.postFragmentResult(fragment, R.id.sketch_to_select, null)
                }
            }

            1 -> {
                AppUtils.logFragmentEventDefault(fragment, "sketch_click_take_photo")
                // The captured path comes back through action 22.
                fragment.takePhoto(SketchClickHandler(fragment, 22))
            }

            2 -> {
                AppUtils.logFragmentEventDefault(fragment, "sketch_click_back_take_photo")
                fragment.setTakePhotoVisible(false)
                if (!fragment.isFirstResume) fragment.switchCamera(true)
            }

            3 -> {
                fragment.stateViewModel.toggleExtend()
            }

            4 -> {
                AppUtils.logFragmentEventDefault(fragment, "sketch_click_flash_take_photo")
                fragment.stateViewModel.toggleFlash()
            }

            5 -> {
                AppUtils.logFragmentEventDefault(fragment, "sketch_click_revert_camera")
                // The argument is the inverse of isFirstResume, while action 2 switches the camera
                // only when isFirstResume is false.
                fragment.switchCamera(!fragment.isFirstResume)
            }

            6 -> {
                val view = value as RadioButton
                AppUtils.logFragmentEventDefault(fragment, "text_art_tab_font")
                fragment.binding!!.includedHeader.fontPanel.visibility = View.VISIBLE
                fragment.binding!!.includedHeader.textPanel.visibility = View.GONE
                AppUtils.hideKeyboard(view)
            }

            7 -> {
                AppUtils.logFragmentEventDefault(fragment, "text_art_tab_text")
                fragment.binding!!.includedHeader.fontPanel.visibility = View.GONE
                fragment.binding!!.includedHeader.textPanel.visibility = View.VISIBLE
            }

            8 -> {
                val visible = value as Boolean
                val alphaLayout = fragment.binding!!.layoutAdjustAlpha
                if (visible) {
                    AppUtils.showGroupAnimated(alphaLayout)
                } else {
                    ViewUtils.hideView(alphaLayout)
                }
                // The opacity tool button stays activated exactly while the alpha panel is shown.
                val opacityView = fragment.hideSubPanel[SketchToolFunction.OPACITY]
                opacityView?.setActivated(visible)
            }

            9 -> {
                val enabled = value as Boolean
                val stickerView = fragment.binding!!.stickerView
                stickerView.x = enabled
                stickerView.invalidate()
            }

            10 -> {
                val enabled = value as Boolean
                // With no bound camera, the torch call is skipped, but the flash button still
                // reflects the requested state.
                val camera = fragment.cameraHelper.camera as Camera?
                camera?.cameraControl?.enableTorch(enabled)
                val flashView = fragment.hideSubPanel[SketchToolFunction.FLASH]
                flashView?.setActivated(enabled)
            }

            11 -> {
                val visible = value as Boolean
                val extendView = fragment.hideSubPanel[SketchToolFunction.EXTEND]
                extendView?.setActivated(visible)
                (fragment.binding!!.buttonCollapse).visibility =
                    if (visible) View.VISIBLE else View.GONE
                // Expanding hides the options and the banner. Collapsing hides and then shows the
                // capture controls.
                if (visible) {
                    fragment.updateOptionsVisibility(false)
                    fragment.binding!!.banner.visibility = View.GONE
                } else {
                    fragment.hideCaptureControls()
                    fragment.showCaptureControls()
                }
            }

            12 -> {
                val isFlipped = value as Boolean
                fragment.hideSubPanel[SketchToolFunction.FLIP]?.setActivated(isFlipped)
                (fragment.optionViewMap[SketchToolFunction.FLIP] as TextView?)?.let {
                    fragment.setOptionLabelActivated(
                        it, isFlipped
                    )
                }
            }

            13 -> {
                val hasRemoved = value as Boolean
                fragment.hideSubPanel[SketchToolFunction.REMOVE_BG]?.setActivated(hasRemoved)
                (fragment.optionViewMap[SketchToolFunction.REMOVE_BG] as TextView?)?.let {
                    fragment.setOptionLabelActivated(
                        it, hasRemoved
                    )
                }
            }

            14 -> {
                val show = value as Boolean
                fragment.binding!!.buttonOriginal.visibility = if (show) View.VISIBLE else View.GONE
            }

            15 -> {
                AppUtils.logFragmentEventDefault(fragment, "sketch_click_guide")
                // The two guide forms close through different actions: 27 closes the video guide
                // and 26 closes the text guide.
                if (AppConfigs.isShowVideoGuide) {
                    val videoView = fragment.binding!!.adContainer.video
                    AppUtils.setupVideoView(videoView, fragment.context, R.raw.video_sketch)
                    AppUtils.setDebouncedClickListener(
                        fragment.binding!!.adContainer.gotItButton,
                        SketchClickHandler(fragment, 27)
                    )
                    // An empty handler is set on the overlay so that it takes the taps itself.
                    AppUtils.setDebouncedClickListener(
                        fragment.binding!!.adContainer.videoLayout
                    ) {}
                    AppUtils.logFragmentEventDefault(fragment, "sketch_video_guide_show_first_time")
                    CoroutineScope(Dispatchers.IO).launch(block = SketchVariantDelayCoroutine(fragment))
                } else {
                    AppUtils.setDebouncedClickListener(
                        fragment.binding!!.includedBar.closeButton,
                        SketchClickHandler(fragment, 26)
                    )
                    AppUtils.setDebouncedClickListener(
                        fragment.binding!!.includedBar.guideLayout
                    ) {}
                    AppUtils.logFragmentEventDefault(fragment, "sketch_guide_show_first_time")
                    AppUtils.launchInFragment(
                        fragment, Dispatchers.Main, SketchVariantAInitJob(fragment)
                    )
                }
            }

            16 -> {
                HelperDialog().show(
                    fragment.childFragmentManager, HelperDialog::class.java.simpleName
                )
            }

            17 -> {
                val button = value as AppCompatButton
                AppUtils.logFragmentEventDefault(fragment, "text_art_click_apply")
                // The text is read before the field is cleared, then added as an overlay.
                val textContent = fragment.binding!!.includedHeader.inputField.text
                fragment.binding!!.includedHeader.inputField.setText(null as CharSequence?)
                fragment.addTextOverlay(fragment.requireContext(), textContent.toString())
                fragment.resetTextInput()
                AppUtils.hideKeyboard(button)
            }

            18 -> {
                AppUtils.logFragmentEventDefault(fragment, "sketch_click_original")
                fragment.originalDrawable?.let {
                    // The remove-background result is cleared before the original drawable is put
                    // back, so the two stay consistent.
                    fragment.stateViewModel.setRemoveBgResult(null)
                    fragment.binding!!.stickerView.q(DrawableWrapper(it), true)
                }
            }

            19 -> {
                val mainViewModel = fragment.sketchViewModel
                val position = IapPosition.NO_AD_SKETCH
                mainViewModel.setCurrentIapPosition(position)
                // first says whether to show the purchase screen. second chooses its navigation
                // id.
                val pair = mainViewModel.shouldShowIap(position)
                if (pair.first) {
                    AppUtils.postFragmentResult(
                        fragment, getIapNavId(pair.second), null
                    )
                }
            }

            20 -> {
                try {
                    fragment.recorder?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            21 -> {
                fragment.selectedFunction?.let { fragment.selectTool(it) }
            }

            22 -> {
                onPhotoCaptured(value as String)
            }

            23 -> {
                val drawable = value as Drawable
                val binding = fragment.binding
                binding?.progressBar?.visibility = View.GONE

                // The footer height is passed alongside the drawable. It is 0 when there is no
                // binding.
                val drawableHeight = binding?.footerLayout?.height ?: 0
                val drawableWrapper = DrawableWrapper(drawable)
                binding?.stickerView?.e(drawableWrapper, drawableHeight)

                // The drawable is kept so that action 18 can restore it, and any cached version is
                // dropped.
                fragment.originalDrawable = drawable
                fragment.cachedDrawable = null
                fragment.stickerState = drawableWrapper
                // Any pending capture job is cancelled because the new drawable replaces its
                // result.
                fragment.captureJob?.cancel(null as CancellationException?)

                val hideIndicator = fragment.hideRecordIndicator
                if (hideIndicator != null && hideIndicator.isVisible) {
                    val hideIndicator1 = fragment.hideRecordIndicator
                    // State loss is allowed, so the dialog can be dismissed even after state has
                    // been saved.
                    hideIndicator1?.dismissAllowingStateLoss()
                }
            }

            24 -> {
                val path = value as String
                fragment.clearPanels()
                // Only a completed level keeps the capture for sharing. Otherwise the file is
                // deleted off the main thread.
                if (fragment.isLevelComplete()) {
                    onPhotoCaptured(path)
                } else {
                    AppUtils.launchInFragment(
                        fragment, Dispatchers.IO, SketchVariantADeleteFileJob(path, fragment)
                    )
                }
            }

            25 -> {
                onPhotoCaptured(value as String)
            }

            26 -> {
                AppUtils.logFragmentEventDefault(fragment, "sketch_guide_click_close")
                val rootView = fragment.binding!!.includedBar.root
                rootView.visibility = View.GONE
                // Closing either guide sets clearOptions.
                fragment.clearOptions = true
            }

            27 -> {
                AppUtils.logFragmentEventDefault(fragment, "sketch_video_guide_click_close")
                fragment.binding!!.adContainer.root.visibility = View.GONE
                // The prepared listener is cleared before playback is stopped.
                fragment.binding!!.adContainer.video.setOnPreparedListener(null as MediaPlayer.OnPreparedListener?)
                fragment.binding!!.adContainer.video.stopPlayback()
                fragment.clearOptions = true
            }

            28 -> {
                // Codes 6 and 7 both reach the default branch of SketchDelayedAction, which
                // refreshes state after the ad.
                AppUtils.showInterstitialAd(fragment, "full_sketch", SketchDelayedAction(fragment, 6))
            }

            else -> {
                AppUtils.showInterstitialAd(fragment, "full_sketch", SketchDelayedAction(fragment, 7))
            }
        }
    }
}
