/*
 * Routes one click or callback of the sketch screen to its behaviour, chosen by an integer action
 * code fixed when the handler is built. Actions cover finishing a sketch, camera controls, the
 * text-art panel, tool toggles, the first-time guides, purchases and interstitial ads. The value
 * argument means something different per action: a RadioButton for 6, a Boolean for 8 to 14, an
 * AppCompatButton for 17, a file path for 22, 24 and 25, and a Drawable for 23; other actions
 * ignore it. Handlers build further handlers as follow-up callbacks: action 1 passes code 22 to
 * takePhoto, and action 15 wires code 26 or 27 to the guide close buttons. Most branches
 * dereference fragment.binding with !!, so they need the view binding to be present.
 */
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
import com.xiaopo.flying.sticker.DrawableSticker
import app.level.buildLevelState
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers

/**
 * Implements Function1 so one instance can be handed to any API that takes a one-argument
 * callback; since the action is fixed per instance, each behaviour needs its own instance.
 */
internal class SketchClickHandler(private val fragment: SketchVariantAFragment, private val action: Int) :
    Function1<Any?, Unit> {

    /**
     * Builds the share-screen arguments, marking the result as a still photo not taken from a
     * lesson, and posts them with the sketch_to_share destination; actions 22, 25 and a
     * long-enough action 24 all end here.
     */
    fun onPhotoCaptured(path: String) {
        val bundle = Bundle().apply {
            putString("path", path)
            putBoolean("isVideo", false)
            putBoolean("isFromLesson", false)
        }
        AppUtils.postFragmentResult(fragment, R.id.sketch_to_share, bundle)
    }

    /**
     * Each branch casts value without checking, so a value of the wrong type throws, and so does
     * null where a non-null type such as Boolean is cast.
     */
    override fun invoke(value: Any?) {
        when (action) {
            0 -> {
                AppUtils.logFragmentEventDefault(fragment, "sketch_click_complete")
                // An active recording is closed before leaving the screen; an exception from close
                // is only printed, so completion still continues.
                if (fragment.isRecording) {

                    try {
                        fragment.recording?.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                val levelComplete = fragment.isDrawingLongEnough()
                if (levelComplete) {
                    // The va and vb branches reset isLoadingAd to false straight away, so it stays
                    // true only when the variant matches neither.
                    fragment.sharedViewModel().isLoadingAd = true
                }
                val config = AppConfigs.levelDrawSketchConfig
                val variant = config.variant
                // The variant is matched by case-insensitive substring with "va" tested first, so
                // a value containing both, such as "va_vb", takes the va path, and one containing
                // neither goes straight to the selection screen.
                if (variant.lowercase().contains("va")) {
                    if (levelComplete) {
                        AppUtils.trackSketchComplete(fragment)
                        fragment.sharedViewModel().isLoadingAd = false
                        // The level state is rebuilt from the stored completion count and the
                        // configured levels, then stored as currentLevelOverride for the
                        // completion screen.
                        val newState = buildLevelState(
                            AppPrefs.sketchCompleteCount, config.levels
                        )
                        fragment.sharedViewModel().currentLevelOverride = newState
                        // In this variant sketch mode is always turned off on completion, while vb
                        // turns it on only after a level-up and otherwise leaves it unchanged.
                        fragment.sharedViewModel().isSketchMode = false
                        fragment.closeSubPanel()
                        AppUtils.postFragmentResult(fragment, R.id.sketch_to_complete, null)
                    } else {
                        fragment.closeSubPanel()
                        AppUtils.postFragmentResult(fragment, R.id.sketch_to_select, null)
                    }
                } else if (variant.lowercase().contains("vb")) {
                    if (levelComplete) {
                        AppUtils.trackSketchComplete(fragment)
                        fragment.sharedViewModel().isLoadingAd = false
                        val newState = buildLevelState(
                            AppPrefs.sketchCompleteCount, config.levels
                        )
                        fragment.sharedViewModel().currentLevelOverride = newState
                        fragment.closeSubPanel()
                        if (newState.justLeveledUp) {
                            fragment.sharedViewModel().isSketchMode = true
                        }
                        AppUtils.postFragmentResult(fragment, R.id.sketch_to_complete, null)
                    } else {
                        // Only the vb variant clears the level override when the drawing is too
                        // short; the va path leaves any earlier override in place.
                        fragment.sharedViewModel().currentLevelOverride = null
                        fragment.closeSubPanel()
                        AppUtils.postFragmentResult(fragment, R.id.sketch_to_select, null)
                    }
                } else {
                    fragment.closeSubPanel()
                    AppUtils.postFragmentResult(fragment, R.id.sketch_to_select, null)
                }
            }

            1 -> {
                AppUtils.logFragmentEventDefault(fragment, "sketch_click_take_photo")
                // The new handler with code 22 becomes the capture callback, so the saved photo's
                // path goes on to onPhotoCaptured.
                fragment.takePhoto(SketchClickHandler(fragment, 22))
            }

            2 -> {
                AppUtils.logFragmentEventDefault(fragment, "sketch_click_back_take_photo")
                fragment.setTakePhotoMode(false)
                // After leaving take-photo mode the front camera is selected again if the back one
                // is active.
                if (!fragment.cameraHelper.isFrontCamera) fragment.cameraHelper.switchCamera(true)
            }

            3 -> {
                fragment.sketchViewModel().toggleExtend()
            }

            4 -> {
                AppUtils.logFragmentEventDefault(fragment, "sketch_click_flash_take_photo")
                fragment.sketchViewModel().toggleFlash()
            }

            5 -> {
                AppUtils.logFragmentEventDefault(fragment, "sketch_click_revert_camera")
                // The argument is the inverse of the current facing, while action 2 switches the
                // camera only from the back one.
                fragment.cameraHelper.switchCamera(!fragment.cameraHelper.isFrontCamera)
            }

            6 -> {
                // The tapped tab is used only as the argument to hideKeyboard.
                val view = value as RadioButton
                AppUtils.logFragmentEventDefault(fragment, "text_art_tab_font")
                // Actions 6 and 7 always show one text panel and hide the other, so the two are
                // never visible together.
                fragment.binding!!.layoutAddText.textArtPanel.visibility = View.VISIBLE
                fragment.binding!!.layoutAddText.textInputPanel.visibility = View.GONE
                AppUtils.hideKeyboard(view)
            }

            7 -> {
                AppUtils.logFragmentEventDefault(fragment, "text_art_tab_text")
                fragment.binding!!.layoutAddText.textArtPanel.visibility = View.GONE
                fragment.binding!!.layoutAddText.textInputPanel.visibility = View.VISIBLE
            }

            8 -> {
                // Actions 8 to 14 mirror a Boolean state into the views; for example, true here
                // shows the alpha layout with an animation and marks the opacity tool as active.
                val visible = value as Boolean
                val alphaLayout = fragment.binding!!.layoutAdjustAlpha
                if (visible) {
                    AppUtils.showGroupAnimated(alphaLayout)
                } else {
                    ViewUtils.hideView(alphaLayout)
                }
                // If no view is registered for OPACITY, the icon update is skipped.
                val opacityView = fragment.toolViews[SketchToolFunction.OPACITY]
                opacityView?.setActivated(visible)
            }

            9 -> {
                val enabled = value as Boolean
                val stickerView = fragment.binding!!.stickerView
                // The sticker view is redrawn after the lock flag changes.
                stickerView.isLocked = enabled
                stickerView.invalidate()
            }

            10 -> {
                val enabled = value as Boolean
                // When no camera is bound yet the torch request is skipped, but the flash icon
                // still follows the flag.
                val camera = fragment.cameraHelper.camera as Camera?
                camera?.cameraControl?.enableTorch(enabled)
                val flashView = fragment.toolViews[SketchToolFunction.FLASH]
                flashView?.setActivated(enabled)
            }

            11 -> {
                val visible = value as Boolean
                val extendView = fragment.toolViews[SketchToolFunction.EXTEND]
                extendView?.setActivated(visible)
                (fragment.binding!!.buttonCollapse).visibility =
                    if (visible) View.VISIBLE else View.GONE
                // Extended mode hides the controls and the banner; leaving it hides the option
                // selector and shows the controls again, and the banner is not made visible here.
                if (visible) {
                    fragment.hideControls(false)
                    fragment.binding!!.banner.visibility = View.GONE
                } else {
                    fragment.hideOptionSelector()
                    fragment.showControls()
                }
            }

            12 -> {
                val isFlipped = value as Boolean
                // The tool icon and its label are both driven by the same flag.
                fragment.toolViews[SketchToolFunction.FLIP]?.setActivated(isFlipped)
                (fragment.toolLabels[SketchToolFunction.FLIP] as TextView?)?.let {
                    fragment.setToolLabelSelected(
                        it, isFlipped
                    )
                }
            }

            13 -> {
                val hasRemoved = value as Boolean
                fragment.toolViews[SketchToolFunction.REMOVE_BG]?.setActivated(hasRemoved)
                (fragment.toolLabels[SketchToolFunction.REMOVE_BG] as TextView?)?.let {
                    fragment.setToolLabelSelected(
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
                // Which guide appears depends on isShowVideoGuide: the video guide's close button
                // gets code 27 and the other guide's gets 26, while each content view gets a no-op
                // listener so that taps on the guide body do nothing.
                if (AppConfigs.isShowVideoGuide()) {
                    AppUtils.setDebouncedClickListener(
                        fragment.binding!!.adContainer.buttonVideoGuide,
                        SketchClickHandler(fragment, 27)
                    )
                    AppUtils.setDebouncedClickListener(
                        fragment.binding!!.adContainer.videoGuideContent
                    ) {}
                    AppUtils.logFragmentEventDefault(fragment, "sketch_video_guide_show_first_time")
                    // The delay coroutine runs on the main dispatcher and is launched through the
                    // fragment.
                    AppUtils.launchInFragment(fragment, Dispatchers.Main) { sketchVariantDelayCoroutine(fragment) }
                } else {
                    AppUtils.setDebouncedClickListener(
                        fragment.binding!!.includedBar.closeButton as View,
                        SketchClickHandler(fragment, 26)
                    )
                    AppUtils.setDebouncedClickListener(
                        fragment.binding!!.includedBar.content as View
                    ) {}
                    AppUtils.logFragmentEventDefault(fragment, "sketch_guide_show_first_time")
                    AppUtils.launchInFragment(fragment, Dispatchers.Main) { sketchVariantAInitJob(fragment) }
                }
            }

            16 -> {
                // The support entry, as the category screen's support button opens it: the request list.
                AppUtils.postFragmentResult(fragment, R.id.action_global_to_logRequestFragment, null)
            }

            17 -> {
                val button = value as AppCompatButton
                AppUtils.logFragmentEventDefault(fragment, "text_art_click_apply")
                val textContent = fragment.binding!!.layoutAddText.editText.text
                // The input field is cleared before the sticker is added, so the next time the
                // panel opens it starts empty.
                fragment.binding!!.layoutAddText.editText.setText(null as CharSequence?)
                fragment.addTextView(fragment.requireContext(), textContent.toString())
                fragment.hideAddTextLayout()
                AppUtils.hideKeyboard(button)
            }

            18 -> {
                AppUtils.logFragmentEventDefault(fragment, "sketch_click_original")
                // This does nothing until an original drawable has been stored by action 23; once
                // one exists, the sketch-view state is hidden and the current sticker is replaced
                // by a fresh sticker of the original.
                fragment.originalDrawable?.let {
                    fragment.sketchViewModel().setVisible(false)
                    fragment.binding!!.stickerView.replace(DrawableSticker(it), true)
                }
            }

            19 -> {
                val mainViewModel = fragment.sharedViewModel()
                val position = IapPosition.NO_AD_SKETCH
                // NO_AD_SKETCH is recorded as the current purchase position before the check, and
                // navigation happens only when shouldShowIap's first is true, in which case its
                // second is asserted non-null.
                mainViewModel.setCurrentIapPosition(position)
                val pair = mainViewModel.shouldShowIap(position)
                if (pair.first) {
                    AppUtils.postFragmentResult(
                        fragment, pair.second!!.getIapNavId(), null
                    )
                }
            }

            20 -> {
                try {
                    fragment.recording?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            21 -> {
                // The currently selected tool, if there is one, is applied again.
                fragment.selectedFunction?.let { fragment.selectTool(it) }
            }

            22 -> {
                onPhotoCaptured(value as String)
            }

            23 -> {
                val drawable = value as Drawable
                val binding = fragment.binding
                // Action 23 receives the loaded image: it hides the progress bar, adds the image
                // as a sticker, and records it as the original.
                binding?.progressLoading?.visibility = View.GONE

                val drawableHeight = binding?.layoutOptions?.height ?: 0
                val drawableWrapper = DrawableSticker(drawable)
                binding?.stickerView?.addSticker(drawableWrapper)

                fragment.originalDrawable = drawable
                // Any background-removed drawable is cleared, so the remove-background state
                // starts over for the new image.
                fragment.removedBackgroundDrawable = null
                fragment.imageSticker = drawableWrapper
                // Once the image is in place, the collecting job is cancelled with no cause.
                fragment.collectJob?.cancel(null as CancellationException?)

                val hideIndicator = fragment.loadingDialog
                if (hideIndicator != null && hideIndicator.isVisible) {
                    val hideIndicator1 = fragment.loadingDialog
                    // dismissAllowingStateLoss avoids the IllegalStateException that dismiss
                    // raises after the fragment's state has been saved.
                    hideIndicator1?.dismissAllowingStateLoss()
                }
            }

            24 -> {
                val path = value as String
                fragment.closeSubPanel()
                // The photo is shared only when the drawing ran long enough; otherwise the file at
                // path is deleted on the IO dispatcher.
                if (fragment.isDrawingLongEnough()) {
                    onPhotoCaptured(path)
                } else {
                    AppUtils.launchInFragment(fragment, Dispatchers.IO) { sketchVariantADeleteFileJob(path, fragment) }
                }
            }

            25 -> {
                // Unlike action 24, action 25 shares the photo with no length check.
                onPhotoCaptured(value as String)
            }

            26 -> {
                AppUtils.logFragmentEventDefault(fragment, "sketch_guide_click_close")
                val rootView = fragment.binding!!.includedBar.root
                rootView.visibility = View.GONE
                // Closing either guide marks the screen ready for the loading dialog.
                fragment.isInitialized = true
            }

            27 -> {
                AppUtils.logFragmentEventDefault(fragment, "sketch_video_guide_click_close")
                fragment.binding!!.adContainer.root.visibility = View.GONE
                fragment.isInitialized = true
            }

            28 -> {
                // Both this branch and the fallback show the "full_sketch" interstitial with a
                // follow-up of code 6 or 7, and SketchDelayedAction handles both codes by
                // navigating back.
                AppUtils.showInterstitialAd(fragment, "full_sketch", SketchDelayedAction(fragment, 6))
            }

            else -> {
                AppUtils.showInterstitialAd(fragment, "full_sketch", SketchDelayedAction(fragment, 7))
            }
        }
    }
}
