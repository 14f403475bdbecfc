/*
 * Handles clicks for the variant-B sketch screen's buttons, with a type fixed at construction
 * choosing the action; any type without its own branch falls to the last branch. Most branches
 * first log an analytics event, then change state on fragment.planViewModel, show or hide panels
 * in the binding, or drive the camera. The session that recording (type 16) stores in
 * fragment.cameraSession is closed later by types 19 and 22. Type 3 and the last branch both read
 * fragment.controlsVisible.
 */
package app.sketch.ui

import android.view.View
import app.ads.util.AdUtils
import app.cache.CaptureCallback
import androidx.core.content.ContextCompat as ColorResources
import app.helpers.AppUtils
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.video.FileOutputOptions
import app.sketch.FinishSketchDialog
import databinding.FragmentSketchVariantBBinding
import app.ui2.AppConfigs
import app.ui2.AppPrefs
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantBFragment
import com.xiaopo.flying.sticker.DrawableSticker
import com.xiaopo.flying.sticker.StickerView
import remoteconfig.isFeatureEnabled

/**
 * Click listener shared by the buttons of [SketchVariantBFragment]; [type] selects the action.
 */
class SketchVariantBClickListener(
  private val fragment: SketchVariantBFragment,
  private val type: Int,
) : View.OnClickListener {
  /**
   * Every binding cast below assumes the fragment's binding is a FragmentSketchVariantBBinding; any
   * other class throws on click.
   */
  override fun onClick(v: View) {
    // Types 1, 12 and 19 log no event.
    when (type) {
      0 -> {
        AppUtils.logFragmentEventDefault(fragment = fragment, eventName = "sketch_click_back")
        // Navigation waits for the interstitial: BackClickHandler in mode 1 runs only when the ad
        // flow reports completion.
        AppUtils.showInterstitialAd(
          fragment = fragment,
          placementId = "full_sketch",
          onAdComplete = BackClickHandler(fragment = fragment, mode = 1),
        )
      }
      1 -> {
        fragment.planViewModel.toggleDetails()
      }
      2 -> {
        AppUtils.logFragmentEventDefault(fragment = fragment, eventName = "sketch_click_flash_take_photo")
        // Types 2 and 15 both call toggleYearly and differ only in the event they log.
        fragment.planViewModel.toggleYearly()
      }
      3 -> {
        AppUtils.logFragmentEventDefault(fragment = fragment, eventName = "sketch_click_revert_camera")
        // The new facing is the opposite of the current one (controlsVisible, set when the front camera
        // was bound), read before the switch.
        fragment.setOptionsVisible(!fragment.controlsVisible)
      }
      4 -> {
        AppUtils.logFragmentEventDefault(fragment = fragment, eventName = "text_art_tab_font")
        (fragment.binding as FragmentSketchVariantBBinding).includedHeader.textArtPanel.visibility = View.VISIBLE
        (fragment.binding as FragmentSketchVariantBBinding).includedHeader.textInputPanel.visibility = View.GONE
        // The keyboard is hidden because the text input panel has just been hidden.
        AppUtils.hideKeyboard(v = v)
      }
      5 -> {
        AppUtils.logFragmentEventDefault(fragment = fragment, eventName = "text_art_tab_text")
        (fragment.binding as FragmentSketchVariantBBinding).includedHeader.textArtPanel.visibility = View.GONE
        (fragment.binding as FragmentSketchVariantBBinding).includedHeader.textInputPanel.visibility = View.VISIBLE
      }
      6 -> {
        AppUtils.logFragmentEventDefault(fragment = fragment, eventName = "sketch_click_original")
        // With no original drawable this is a no-op. Otherwise the current sticker is replaced
        // with the original, passing true, whereas reset (type 11) passes false.
        fragment.originalDrawable?.let { d ->
          fragment.planViewModel.setPremium(null)
          (fragment.binding as FragmentSketchVariantBBinding).stickerView
            .replace(DrawableSticker(d), true)
        }
      }
      7 -> {
        AppUtils.logFragmentEventDefault(fragment = fragment, eventName = "sketch_click_guide")
        // A config check picks the video guide or the static guide, and types 18 and 17 close each
        // one in turn.
        if (AppConfigs.isShowVideoGuide()) {
          (fragment.binding as FragmentSketchVariantBBinding).includeVideoGuide.root.visibility = View.VISIBLE
        } else {
          (fragment.binding as FragmentSketchVariantBBinding).includeGuide.root.visibility = View.VISIBLE
        }
      }
      8 -> {
        AppUtils.logFragmentEventDefault(fragment = fragment, eventName = "sketch_click_recommend")
        // Types 8 and 12 mirror each other. Each calls its own setter with null and calls the
        // other's setter only when the other row is activated, and isActivated is read after its
        // own call.
        fragment.planViewModel.setVisible(null)
        if ((fragment.binding as FragmentSketchVariantBBinding).rowFour.isActivated) {
          fragment.planViewModel.updateOriginal(null)
        }
      }
      9 -> {
        AppUtils.logFragmentEventDefault(fragment = fragment, eventName = "sketch_click_go_to_category")
        // Pops the back stack through AppUtils to the given destination id.
        AppUtils.tryPopBackStack(fragment = fragment, actionId = 2131362736)
      }
      10 -> {
        AppUtils.logFragmentEventDefault(fragment = fragment, eventName = "text_art_click_apply")
        // The text is read before the field is cleared. There is no empty check, so an empty field
        // still reaches addTextView as an empty string.
        val typed = (fragment.binding as FragmentSketchVariantBBinding).includedHeader.editText.text
        (fragment.binding as FragmentSketchVariantBBinding).includedHeader.editText.setText(null)
        fragment.addTextView(fragment.requireContext(), typed.toString())
        fragment.resetControls()
        AppUtils.hideKeyboard(v = v)
      }
      11 -> {
        AppUtils.logFragmentEventDefault(fragment = fragment, eventName = "sketch_click_reset")
        // Reset does nothing without an original drawable. Otherwise it swaps the sticker back,
        // then sets both trial and premium to false.
        fragment.originalDrawable?.let { d ->
          (fragment.binding as FragmentSketchVariantBBinding).stickerView
            .replace(DrawableSticker(d), false)
          fragment.planViewModel.setTrial(false)
          fragment.planViewModel.setPremium(false)
        }
      }
      12 -> {
        fragment.planViewModel.updateOriginal(null)
        if ((fragment.binding as FragmentSketchVariantBBinding).rowFive.isActivated) {
          fragment.planViewModel.setVisible(null)
        }
      }
      13 -> {
        AppUtils.logFragmentEventDefault(fragment = fragment, eventName = "sketch_click_lock")
        fragment.planViewModel.togglePremium()
      }
      14 -> {
        AppUtils.logFragmentEventDefault(fragment = fragment, eventName = "sketch_click_flip")
        // Clears trial state before flipping only the currently selected sticker horizontally.
        fragment.planViewModel.setTrial(null)
        (fragment.binding as FragmentSketchVariantBBinding).stickerView.flipCurrentSticker(StickerView.FLIP_HORIZONTALLY)
      }
      15 -> {
        AppUtils.logFragmentEventDefault(fragment = fragment, eventName = "sketch_click_flash")
        fragment.planViewModel.toggleYearly()
      }
      16 -> {
        AppUtils.logFragmentEventDefault(fragment = fragment, eventName = "sketch_click_record")
        fragment.activity?.let { ctxActivity ->
          // Recording is open to everyone when purchases are off, otherwise only to premium users.
          val canRecord = AppConfigs.isIapEnabled() && AppPrefs.isPremium()
          // This condition reduces to "purchases off, or premium". For example, with purchases on
          // and a non-premium user it is false, and the click posts a fragment result instead of
          // recording.
          if (canRecord || !AppConfigs.isIapEnabled()) {
            try {
              // Each recording file is named by the current time in milliseconds.
              val outputFile = AdUtils.getVideosFile(
                context = ctxActivity,
                name = System.currentTimeMillis().toString(),
              )
              // If cameraUseCaseBinder is null, let returns null and cameraSession is set to null,
              // replacing any session stored before.
              fragment.cameraSession = fragment.cameraUseCaseBinder?.let { binder ->
                val rawConfig = binder.output
                val fileOpts = FileOutputOptions.Builder(outputFile).build()
                // Recording events are delivered to fragment.eventRecord on the activity's main
                // executor.
                rawConfig.prepareRecording(ctxActivity, fileOpts)
                  .start(
                    ColorResources.getMainExecutor(ctxActivity),
                    fragment.eventRecord,
                  )
              }
            } catch (e: Exception) {
              // A failure anywhere in file creation or recording start shows a toast instead of
              // crashing.
              AppUtils.showResourceToast(fragment = fragment)
              e.printStackTrace()
            }
          } else {
            // Users who may not record get a fragment result posted through AppUtils, and nothing
            // is recorded.
            AppUtils.postFragmentResult(fragment = fragment, actionId = 2131362455, bundle = null)
          }
        }
      }
      17 -> {
        AppUtils.logFragmentEventDefault(fragment = fragment, eventName = "sketch_guide_click_close")
        (fragment.binding as FragmentSketchVariantBBinding).includeGuide.root.visibility = View.GONE
      }
      18 -> {
        AppUtils.logFragmentEventDefault(fragment = fragment, eventName = "sketch_video_guide_click_close")
        (fragment.binding as FragmentSketchVariantBBinding).includeVideoGuide.root.visibility = View.GONE
      }
      19 -> {
        try {
          // Closing the stored session stops it; any exception is only printed, and a null session
          // makes this a no-op.
          fragment.cameraSession?.close()
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
      20 -> {
        AppUtils.logFragmentEventDefault(fragment = fragment, eventName = "sketch_click_extend")
        // isMonthly is read after the toggle, so the ads are shown only when the toggled value is
        // false, not when it is null or true.
        fragment.planViewModel.toggleDetails()
        if (fragment.planViewModel.isMonthly.value == false) {
          AppUtils.showBannerOrNative(
            fragment = fragment,
            placementBG = "banner_draw",
            placementNative = "native_draw",
            bannerContainer = (fragment.binding as FragmentSketchVariantBBinding).banner,
            nativeContainer = (fragment.binding as FragmentSketchVariantBBinding).nativeAdView,
          )
        }
      }
      21 -> {
        AppUtils.logFragmentEventDefault(fragment = fragment, eventName = "text_art_click_x")
        // Closes the text-art input without adding text, unlike apply (type 10).
        fragment.resetControls()
      }
      22 -> {
        AppUtils.logFragmentEventDefault(fragment = fragment, eventName = "sketch_click_complete")
        // The button is disabled first so repeated taps are ignored; nothing in this listener
        // enables it again.
        v.setEnabled(false)
        // While a recording is pending, complete only closes the session and shows no dialog.
        if (fragment.isRecordingPending) {
          try {
            fragment.cameraSession?.close()
          } catch (e: Exception) {
            e.printStackTrace()
          }
        } else {
          // A remote feature flag chooses a confirmation dialog or showing the controls directly.
          if (isFeatureEnabled("is_confirm_complete_enable")) {
            // The two actions are SketchVariantBSupplier instances for this fragment, told apart
            // only by selectors 5 and 6.
            val takeFn = SketchVariantBSupplier(selector = 5, fragment = fragment)
            val exitFn = SketchVariantBSupplier(selector = 6, fragment = fragment)
            FinishSketchDialog().also {
              it.onPrimaryAction = takeFn
              it.onSecondaryAction = exitFn
              it.isLessonSketch = false
              // The dialog is shown on the child fragment manager with no tag.
              it.show(fragment.childFragmentManager, null)
            }
          } else {
            fragment.toggleControls(isShow = true)
          }
        }
      }
      23 -> {
        AppUtils.logFragmentEventDefault(fragment = fragment, eventName = "sketch_click_take_photo")
        // Without a camera delegate the capture button does nothing.
        if (fragment.cameraDelegate != null) {
          // A null application instance throws here.
          MainApplication.instance!!.let { ctx ->
            val imgFile = AdUtils.getPicturesFile(
              context = ctx,
              name = System.currentTimeMillis().toString(),
            )
            // Front-camera captures are saved mirrored; any other selector, or a front camera
            // selector not equal to DEFAULT_FRONT_CAMERA, is saved unmirrored.
            val opts = ImageCapture.Metadata().also { it.isReversedHorizontal = fragment.cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA }
            val wrapper = ImageCapture.OutputFileOptions.Builder(imgFile).setMetadata(opts).build()
            // Flash mode is set before takePicture so this capture uses it.
            fragment.cameraDelegate?.flashMode = ImageCapture.FLASH_MODE_AUTO
            // The result goes to CaptureCallback in mode 8 with the same file, on the activity's
            // main executor; requireActivity throws if the fragment is detached.
            fragment.cameraDelegate?.takePicture(
              wrapper,
              ColorResources.getMainExecutor(fragment.requireActivity()),
              CaptureCallback(captureMode = 8, outputFile = imgFile, captureTarget = fragment),
            )
          }
        }
      }
      else -> {
        // Leaving photo mode hides the controls. The options are turned back on only if
        // controlsVisible is false.
        AppUtils.logFragmentEventDefault(fragment = fragment, eventName = "sketch_click_back_take_photo")
        fragment.toggleControls(isShow = false)
        if (!fragment.controlsVisible) fragment.setOptionsVisible(true)
      }
    }
  }
}
