/*
 * Routes taps on the sketch screen to one action per actionId, which is fixed when the listener is
 * built, so one class serves many buttons of SketchFragment. Most branches first log a named event
 * through logFragmentEventDefault, then work on the fragment's binding views, its cameraControl()
 * object or its capture fields. Camera state toggles go through cameraControl(), while video
 * recording and photo capture use cameraBinder, cameraDelegate and captureSession. Two branches
 * hand work to other classes: back navigation passes SketchGuideRunnable case 1 to the
 * interstitial ad call, and the completion dialog calls SketchFragmentAction cases 2 and 3.
 */
package app.sketch.ui

import android.view.View
import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.video.FileOutputOptions
import androidx.core.content.ContextCompat
import app.cache.CaptureCallback
import app.helpers.AppUtils
import app.ui2.AppConfigs
import app.ui2.AppPrefs
import app.sketch.FinishSketchDialog
import com.xiaopo.flying.sticker.DrawableSticker
import remoteconfig.isFeatureEnabled
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchFragment

/**
 * actionId selects the branch in onClick; any value without its own case, such as 23 or a negative
 * number, falls to the else branch, which leaves the take-photo layout.
 */
class SketchClickListener2(private val fragment: SketchFragment, private val actionId: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                fragment.apply {
                    logFragmentEventDefault("sketch_click_back")
                    // SketchGuideRunnable case 1 pops back to the first of selectModeFragment,
                    // sketch or homeFragment found in the back stack, so leaving the screen goes
                    // through the interstitial call.
                    showInterstitialAd("full_sketch", SketchGuideRunnable(this, 1))
                }
            }

            // Cases 1 and 10 both toggle the flash and differ only in the logged event name.
            1 -> {
                fragment.apply {
                    logFragmentEventDefault("sketch_click_flash_take_photo")
                    cameraControl().apply {
                        toggleFlash()
                    }
                }
            }

            2 -> {
                fragment.apply {
                    logFragmentEventDefault("sketch_click_revert_camera")
                    // The argument is the negation of isFrontCamera, e.g. false while
                    // isFrontCamera is true.
                    toggleCamera(!isFrontCamera)
                }
            }

            // Cases 3 and 4 act as a pair of tabs: after either one runs, exactly one of
            // textArtPanel and textInputPanel is visible.
            3 -> {
                fragment.apply {
                    logFragmentEventDefault("text_art_tab_font")
                    binding.includedHeader.textArtPanel.visibility = View.VISIBLE
                    binding.includedHeader.textInputPanel.visibility = View.GONE
                    // Only the font tab hides the keyboard; the text tab in case 4 leaves it as it
                    // is.
                    hideKeyboard(view)
                }
            }

            4 -> {
                fragment.apply {
                    logFragmentEventDefault("text_art_tab_text")
                    binding.includedHeader.textArtPanel.visibility = View.GONE
                    binding.includedHeader.textInputPanel.visibility = View.VISIBLE
                }
            }

            5 -> {
                fragment.apply {
                    logFragmentEventDefault("sketch_click_original")
                    // With no originalDrawable the tap only logs the event.
                    originalDrawable?.let { drawable ->
                        cameraControl().apply {
                            // updateOriginal gets null here, whereas the reset in case 12 passes
                            // false.
                            updateOriginal(null)
                        }
                        // The sticker is rebuilt from the drawable and swapped in with true as the
                        // second argument; case 12 makes the same swap with false.
                        binding.stickerView.replace(
                            DrawableSticker(drawable),
                            true
                        )
                    }
                }
            }

            6 -> {
                fragment.apply {
                    logFragmentEventDefault("sketch_click_guide")
                    // The remote setting picks which guide opens: the video guide in adContainer
                    // or the bar guide in includedBar; cases 14 and 13 hide each of them again.
                    if (AppConfigs.isShowVideoGuide()) {
                        binding.adContainer.root.visibility = View.VISIBLE
                    } else {
                        binding.includedBar.root.visibility = View.VISIBLE
                    }
                }
            }

            7 -> {
                fragment.apply {
                    logFragmentEventDefault("text_art_click_apply")
                    // The typed text becomes a new dynamic text view, after which the field is
                    // emptied, clearTextInput runs and the keyboard is hidden.
                    val text = binding.includedHeader.editText.text
                    binding.includedHeader.editText.setText(null)
                    addDynamicTextView(requireContext(), text.toString())
                    clearTextInput()
                    hideKeyboard(view)
                }
            }

            8 -> {
                fragment.apply {
                    logFragmentEventDefault("sketch_click_lock")
                    cameraControl().apply {
                        toggleLock()
                    }
                }
            }

            9 -> {
                fragment.apply {
                    logFragmentEventDefault("sketch_click_flip")
                    cameraControl().apply {
                        // updateFlipped receives null here, and false in the reset of case 12.
                        updateFlipped(null)
                    }
                    binding.stickerView.n()
                }
            }

            10 -> {
                fragment.apply {
                    logFragmentEventDefault("sketch_click_flash")
                    cameraControl().apply {
                        toggleFlash()
                    }
                }
            }

            // Only logs the event; this branch has no other effect.
            11 -> {
                fragment.apply {
                    logFragmentEventDefault("sketch_click_convert")
                }
            }

            12 -> {
                fragment.apply {
                    logFragmentEventDefault("sketch_click_reset")
                    // Reset runs only when originalDrawable exists: the sticker is replaced from
                    // it and both the flipped and original flags are set to false.
                    originalDrawable?.let { drawable ->
                        binding.stickerView.replace(
                            DrawableSticker(drawable),
                            false
                        )
                        cameraControl().apply {
                            updateFlipped(false)
                            updateOriginal(false)
                        }
                    }
                }
            }

            13 -> {
                fragment.apply {
                    logFragmentEventDefault("sketch_guide_click_close")
                    binding.includedBar.root.visibility = View.GONE
                }
            }

            14 -> {
                fragment.apply {
                    logFragmentEventDefault("sketch_video_guide_click_close")
                    binding.adContainer.root.visibility = View.GONE
                }
            }

            15 -> {
                fragment.apply {
                    logFragmentEventDefault("sketch_click_text_art")
                    binding.includedHeader.textTitle.visibility = View.VISIBLE
                    showTextArtPanel()
                }
            }

            16 -> {
                fragment.apply {
                    logFragmentEventDefault("sketch_click_record")
                    // Nothing past the log runs if the fragment is not attached to an activity.
                    activity?.let {
                        // Recording is free when IAP is off; otherwise only premium users may record
                        if (AppConfigs.isIapEnabled() && AppPrefs.isPremium()) {
                            try {
                                // Each recording gets a file whose name is the current time in
                                // milliseconds.
                                val videoFile = getVideosFile(
                                    it,
                                    System.currentTimeMillis().toString()
                                )
                                // captureSession becomes null when cameraBinder is null, since the
                                // let block is skipped; otherwise it holds the started recording,
                                // whose events reach eventRecord on the main thread.
                                captureSession =
                                    cameraBinder?.let { videoCapture ->
                                        videoCapture.output
                                            .prepareRecording(
                                                it,
                                                FileOutputOptions.Builder(videoFile).build()
                                            )
                                            .start(
                                                ContextCompat.getMainExecutor(it),
                                                eventRecord
                                            )
                                    }
                            } catch (ex: Exception) {
                                // Any exception from creating the file or starting the recording
                                // is shown as a toast and printed rather than thrown out of
                                // onClick.
                                AppUtils.showResourceToast(this)
                                ex.printStackTrace()
                            }
                        } else {
                            if (AppConfigs.isIapEnabled()) {
                                // With IAP on and no premium, no recording starts; the fragment
                                // posts a result under this request key with a null payload
                                // instead.
                                postFragmentResult(
                                    requestKey = 2131362455,
                                    result = null
                                )
                            } else {
                                // With IAP off, the same recording steps run as in the premium
                                // branch.
                                try {
                                    val videoFile = getVideosFile(
                                        it,
                                        System.currentTimeMillis().toString()
                                    )
                                    captureSession =
                                        cameraBinder?.let { videoCapture ->
                                            videoCapture.output
                                                .prepareRecording(
                                                    it,
                                                    FileOutputOptions.Builder(videoFile).build()
                                                )
                                                .start(
                                                    ContextCompat.getMainExecutor(it),
                                                    eventRecord
                                                )
                                        }
                                } catch (ex: Exception) {
                                    AppUtils.showResourceToast(this)
                                    ex.printStackTrace()
                                }
                            }
                        }
                    }
                }
            }

            // Uses context, so nothing is shown if the fragment is detached.
            17 -> {
                fragment.apply {
                    context?.let {
                        Toast.makeText(
                            it,
                            getString(R.string.no_record_while_filtering),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
            }

            18 -> {
                fragment.apply {
                    try {
                        // Closing the active recording ends it; a null captureSession means no
                        // call, and an exception is only printed.
                        captureSession?.close()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }

            19 -> {
                fragment.apply {
                    logFragmentEventDefault("sketch_click_extend")
                    cameraControl().apply {
                        toggleExtend()
                    }
                    // The banner or native ad is loaded only when isMonthly holds false; a null
                    // value is not equal to false, so no ad is loaded then.
                    if (cameraControl().isMonthly.value == false) {
                        binding.let {
                            showBannerOrNative(
                                bannerScreenName = "banner_draw",
                                nativeScreenName = "native_draw",
                                container = it.banner,
                                nativeAdView = it.nativeAdView
                            )
                        }
                    }
                }
            }

            20 -> {
                fragment.apply {
                    logFragmentEventDefault("text_art_click_x")
                    // Clears the text input without adding any text, unlike case 7.
                    clearTextInput()
                }
            }

            21 -> {
                fragment.apply {
                    logFragmentEventDefault("sketch_click_complete")
                    // The tapped view is disabled first; a disabled view receives no click events,
                    // so repeat taps cannot run this branch again while it stays disabled.
                    view.isEnabled = false
                    // When the sketch is already complete, the tap only closes the recording
                    // session.
                    if (isComplete) {
                        try {
                            captureSession?.close()
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    } else {
                        // With the remote flag on, completion is confirmed in FinishSketchDialog,
                        // whose primary and secondary actions run SketchFragmentAction cases 2 and
                        // 3; without the flag, the take-photo layout opens at once.
                        if (isFeatureEnabled("is_confirm_complete_enable")) {
                            FinishSketchDialog().apply {
                                onPrimaryAction = SketchFragmentAction(fragment, 2)
                                onSecondaryAction = SketchFragmentAction(fragment, 3)
                                isLessonSketch = false
                                show(fragment.childFragmentManager, null)
                            }
                        } else {
                            setTakePhotoVisible(true)
                        }
                    }
                }
            }

            22 -> {
                fragment.apply {
                    logFragmentEventDefault("sketch_click_take_photo")
                    // The capture is skipped when cameraDelegate is null.
                    cameraDelegate?.let {
                        val outputFile = getPicturesFile(
                            MainApplication.instance!!,
                            System.currentTimeMillis().toString()
                        )
                        // The saved image is marked as horizontally reversed only when the front
                        // camera selector is in use.
                        val saveOpts = ImageCapture.Metadata()
                            .apply {
                                isReversedHorizontal = cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA
                            }
                            .let {
                                ImageCapture.OutputFileOptions.Builder(outputFile)
                                    .setMetadata(it)
                                    .build()
                            }

                        // Flash mode is set to auto before each capture.
                        cameraDelegate?.flashMode = ImageCapture.FLASH_MODE_AUTO
                        // The result arrives on the main thread and goes to CaptureCallback case
                        // 7, which gets the output file and this fragment.
                        cameraDelegate?.takePicture(
                            saveOpts,
                            ContextCompat.getMainExecutor(requireActivity()),
                            CaptureCallback(
                                captureMode = 7,
                                outputFile = outputFile,
                                captureTarget = this
                            )
                        )
                    }
                }
            }

            else -> {
                // Leaving the take-photo view hides its layout and, only when isFrontCamera is
                // false, calls toggleCamera(true).
                fragment.apply {
                    logFragmentEventDefault("sketch_click_back_take_photo")
                    setTakePhotoVisible(false)
                    if (!isFrontCamera) {
                        toggleCamera(true)
                    }
                }
            }
        }
    }
}
