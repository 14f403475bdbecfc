package app.sketch.ui

import android.view.View
import app.ads.log.AdLog
import app.ads.util.AdUtils
import app.cache.CaptureCallback
import app.cache.SwitchedWrapper
import androidx.core.content.ContextCompat as ColorResources
import app.drawable.DrawableWrapper
import app.helpers.AppUtils
import app.image.ImageRequestOptions
import app.pool.CameraSelector
import app.sketch.FinishSketchDialog
import app.ui.binding.GalleryScreenBinding
import app.ui2.AppConfigs
import app.ui2.AppPrefs
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantBFragment
import com.moloco.sdk.internal.services.encryption.CameraSessionBuilder
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.InlineInstallFactory

/**
 * Click listener shared by the buttons of [SketchVariantBFragment]; [type] selects the action.
 */
class SketchVariantBClickListener(
  private val fragment: SketchVariantBFragment,
  private val type: Int,
) : View.OnClickListener {
  /**
   * Every binding cast below assumes the fragment's binding is a GalleryScreenBinding; any other
   * class throws on click.
   */
  override fun onClick(v: View) {
    when (type) {
      0 -> {
        AppUtils.logFragmentEventDefault(fragment = fragment, event = "sketch_click_back")
        // Back handling is passed as the ad callback instead of running directly here.
        AppUtils.showInterstitialAd(
          fragment = fragment,
          format = "full_sketch",
          callback = BackClickHandler(fragment = fragment, type = 1),
        )
      }
      1 -> {
        fragment.planViewModel.toggleMonthly()
      }
      2 -> {
        AppUtils.logFragmentEventDefault(fragment = fragment, event = "sketch_click_flash_take_photo")
        fragment.planViewModel.toggleYearly()
      }
      3 -> {
        AppUtils.logFragmentEventDefault(fragment = fragment, event = "sketch_click_revert_camera")
        // The new facing is the opposite of isFrontCamera, read before the switch.
        fragment.setCameraFront(front = !fragment.isFrontCamera)
      }
      4 -> {
        AppUtils.logFragmentEventDefault(fragment = fragment, event = "text_art_tab_font")
        (fragment.binding as GalleryScreenBinding).includedHeader.fontPanel.visibility = View.VISIBLE
        (fragment.binding as GalleryScreenBinding).includedHeader.textPanel.visibility = View.GONE
        // Only the font tab hides the keyboard; the text tab leaves it open for typing.
        AppUtils.hideKeyboard(view = v)
      }
      5 -> {
        AppUtils.logFragmentEventDefault(fragment = fragment, event = "text_art_tab_text")
        (fragment.binding as GalleryScreenBinding).includedHeader.fontPanel.visibility = View.GONE
        (fragment.binding as GalleryScreenBinding).includedHeader.textPanel.visibility = View.VISIBLE
      }
      6 -> {
        AppUtils.logFragmentEventDefault(fragment = fragment, event = "sketch_click_original")
        // While no original drawable exists, the click does nothing, not even the premium reset.
        fragment.originalDrawable?.let { d ->
          fragment.planViewModel.setPremium(null)
          (fragment.binding as GalleryScreenBinding).stickerView
            .addSticker(DrawableWrapper(d), addToMorePath = true)
        }
      }
      7 -> {
        AppUtils.logFragmentEventDefault(fragment = fragment, event = "sketch_click_guide")
        if (AppConfigs.isVideoGuideEnabled()) {
          (fragment.binding as GalleryScreenBinding).adContainer.root.visibility = View.VISIBLE
        } else {
          (fragment.binding as GalleryScreenBinding).includedBar.root.visibility = View.VISIBLE
        }
      }
      8 -> {
        AppUtils.logFragmentEventDefault(fragment = fragment, event = "sketch_click_recommend")
        // A null visibility value counts as hidden, so the first click shows the panel.
        fragment.planViewModel.isVisible.value = !(fragment.planViewModel.isVisible.value ?: false)
        if ((fragment.binding as GalleryScreenBinding).rowFour.isActivated) {
          fragment.planViewModel.setRestored(null)
        }
      }
      9 -> {
        AppUtils.logFragmentEventDefault(fragment = fragment, event = "sketch_click_go_to_category")
        AppUtils.tryPopBackStack(fragment = fragment, id = 2131362736)
      }
      10 -> {
        AppUtils.logFragmentEventDefault(fragment = fragment, event = "text_art_click_apply")
        // The typed text is captured before the field is cleared, then applied and the editor
        // closed.
        val typed = (fragment.binding as GalleryScreenBinding).includedHeader.textInput.text
        (fragment.binding as GalleryScreenBinding).includedHeader.textInput.setText(null)
        fragment.applyText(fragment.requireContext(), typed.toString())
        fragment.closeTextEditor()
        AppUtils.hideKeyboard(view = v)
      }
      11 -> {
        AppUtils.logFragmentEventDefault(fragment = fragment, event = "sketch_click_reset")
        fragment.originalDrawable?.let { d ->
          (fragment.binding as GalleryScreenBinding).stickerView
            .addSticker(DrawableWrapper(d), addToMorePath = false)
          fragment.planViewModel.setTrial(false)
          fragment.planViewModel.setPremium(false)
        }
      }
      12 -> {
        // Unlike type 8, restored state is always cleared and visibility flips only while the
        // recommend button is active.
        fragment.planViewModel.setRestored(null)
        if ((fragment.binding as GalleryScreenBinding).recommendButton.isActivated) {
          fragment.planViewModel.isVisible.value = !(fragment.planViewModel.isVisible.value ?: false)
        }
      }
      13 -> {
        AppUtils.logFragmentEventDefault(fragment = fragment, event = "sketch_click_lock")
        fragment.planViewModel.togglePremium()
      }
      14 -> {
        AppUtils.logFragmentEventDefault(fragment = fragment, event = "sketch_click_flip")
        fragment.planViewModel.setTrial(null)
        (fragment.binding as GalleryScreenBinding).stickerView.flip()
      }
      15 -> {
        AppUtils.logFragmentEventDefault(fragment = fragment, event = "sketch_click_flash")
        fragment.planViewModel.toggleYearly()
      }
      16 -> {
        AppUtils.logFragmentEventDefault(fragment = fragment, event = "sketch_click_record")
        fragment.activity?.let { ctxActivity ->
          // Recording is open to everyone when purchases are off, otherwise only to premium users.
          val canRecord = AppConfigs.isIapEnabled() && AppPrefs.isPremium()
          if (canRecord || !AppConfigs.isIapEnabled()) {
            try {
              val outputFile = AdUtils.getVideosFile(
                context = ctxActivity,
                timestamp = System.currentTimeMillis().toString(),
              )
              // With no camera binder, cameraSession is set to null, replacing any earlier
              // session.
              fragment.cameraSession = fragment.cameraBinder?.let { binder ->
                val rawConfig = binder.imageConfig
                val fileOpts = InlineInstallFactory(outputFile).build()
                CameraSessionBuilder(ctxActivity, rawConfig, fileOpts)
                  .open(
                    executor = ColorResources.getMainExecutor(ctxActivity),
                    listener = fragment.eventRecord,
                  )
              }
            } catch (e: Exception) {
              AppUtils.showSavedToast(fragment = fragment)
              e.printStackTrace()
            }
          } else {
            // Without premium while purchases are on, a fragment result is posted instead of
            // recording.
            AppUtils.postFragmentResult(fragment = fragment, key = 2131362455, args = null)
          }
        }
      }
      17 -> {
        AppUtils.logFragmentEventDefault(fragment = fragment, event = "sketch_guide_click_close")
        (fragment.binding as GalleryScreenBinding).includedBar.root.visibility = View.GONE
      }
      18 -> {
        AppUtils.logFragmentEventDefault(fragment = fragment, event = "sketch_video_guide_click_close")
        (fragment.binding as GalleryScreenBinding).adContainer.root.visibility = View.GONE
      }
      19 -> {
        try {
          // Close errors are printed and swallowed so the click cannot crash the screen.
          fragment.cameraSession?.close()
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
      20 -> {
        AppUtils.logFragmentEventDefault(fragment = fragment, event = "sketch_click_extend")
        fragment.planViewModel.toggleMonthly()
        // An ad is requested only when monthly ends up false after the toggle; null also skips it.
        if (fragment.planViewModel.monthly.value == false) {
          AppUtils.showBannerOrNative(
            fragment = fragment,
            bannerPlacement = "banner_draw",
            nativePlacement = "native_draw",
            spinnerView = (fragment.binding as GalleryScreenBinding).banner,
            nativeAdView = (fragment.binding as GalleryScreenBinding).nativeAdView,
          )
        }
      }
      21 -> {
        AppUtils.logFragmentEventDefault(fragment = fragment, event = "text_art_click_x")
        fragment.closeTextEditor()
      }
      22 -> {
        AppUtils.logFragmentEventDefault(fragment = fragment, event = "sketch_click_complete")
        // The button is disabled first so repeated taps cannot start completion twice; nothing
        // here enables it again.
        v.setEnabled(false)
        if (fragment.isVideoMode) {
          try {
            fragment.cameraSession?.close()
          } catch (e: Exception) {
            e.printStackTrace()
          }
        } else {
          // With the flag on, the dialog's two buttons run suppliers 5 and 6; otherwise the
          // fragment is marked busy at once.
          if (AdLog.isFlagEnabled("is_confirm_complete_enable")) {
            val takeFn = SketchVariantBSupplier(fragmentType = 5, fragment = fragment)
            val exitFn = SketchVariantBSupplier(fragmentType = 6, fragment = fragment)
            FinishSketchDialog().also {
              it.setOnPrimaryClick(takeFn)
              it.setOnSecondaryClick(exitFn)
              it.setOnDialogDismiss(false)
              it.show(fragment.childFragmentManager, null)
            }
          } else {
            fragment.setBusy(busy = true)
          }
        }
      }
      23 -> {
        AppUtils.logFragmentEventDefault(fragment = fragment, event = "sketch_click_take_photo")
        // Capture is skipped entirely while no camera delegate is attached.
        if (fragment.cameraDelegate != null) {
          MainApplication.instance!!.let { ctx ->
            val imgFile = AdUtils.getPicturesFile(
              context = ctx,
              timestamp = System.currentTimeMillis().toString(),
            )
            val opts = ImageRequestOptions(
              aspectRatio = 4,
              preserveScale = false,
            ).also { it.setBack(fragment.cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA) }
            val wrapper = SwitchedWrapper(outputFile = imgFile, options = opts, flag = false, captureMode = 3)
            // Capture mode is set before takePicture so this capture uses it.
            fragment.cameraDelegate?.setCaptureMode(mode = 0)
            // The result is delivered on the main executor to the fragment through
            // CaptureCallback.
            fragment.cameraDelegate?.takePicture(
              switchedWrapper = wrapper,
              executor = ColorResources.getMainExecutor(fragment.requireActivity()),
              callback = CaptureCallback(captureMode = 8, outputFile = imgFile, captureTarget = fragment),
            )
          }
        }
      }
      else -> {
        // Fallback for every other type: clears busy and switches to the front camera only if the
        // back one is active.
        AppUtils.logFragmentEventDefault(fragment = fragment, event = "sketch_click_back_take_photo")
        fragment.setBusy(busy = false)
        if (!fragment.isFrontCamera) fragment.setCameraFront(front = true)
      }
    }
  }
}
