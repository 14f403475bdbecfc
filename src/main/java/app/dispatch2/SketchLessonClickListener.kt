/*
 * Routes every click on the sketch lesson screen through one index switch. Each branch logs an
 * analytics event first and then acts on the fragment, its binding or its view model. Step buttons
 * act only while the clicked view is activated. Photo capture records lesson completion in
 * preferences before writing a picture file. Back goes through an interstitial and then pops
 * through SketchLessonBackRunnable with index 1.
 */
package app.dispatch2

import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads.util.AdUtils
import app.cache.CaptureCallback
import app.helpers.AppUtils
import app.sketch.FinishSketchDialog
import databinding.SketchLessonBinding as StickerEditorBinding
import app.ui2.AppConfigs
import app.ui2.AppPrefs
import com.xiaopo.flying.sticker.DrawableSticker
import com.xiaopo.flying.sticker.StickerView
import androidx.core.content.ContextCompat as ColorResources
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.lesson.SketchLessonFragment

/** Huge click coordinator: handles back, step nav, photo capture, dialogs, flash, guides, etc. */
class SketchLessonClickListener(
  val fragment: SketchLessonFragment,
  @Suppress("unused") val index: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (index) {
            0 -> {
                AppUtils.logFragmentEventDefault(fragment, "sketch_lesson_click_back", null, 6)
                // Unlike SketchLessonBackRunnable index 0, this branch skips the take-photo layout
                // check and always goes through the ad.
                AppUtils.showInterstitialAd(fragment, "full_sketch", SketchLessonBackRunnable(fragment, 1))
            }

            1 -> {
                AppUtils.logFragmentEventDefault(fragment, "sketch_lesson_click_next", null, 6)
                // The activation state gates the step change, and the setter receives currentStep
                // plus one, so step 2 becomes 3.
                if (view.isActivated) fragment.setCurrentStep(fragment.currentStep + 1)
            }

            2 -> {
                AppUtils.logFragmentEventDefault(fragment, "sketch_lesson_click_previous", null, 6)
                // The same activation gate applies here, and the step moves back by one.
                if (view.isActivated) fragment.setCurrentStep(fragment.currentStep - 1)
            }

            3 -> {
                AppUtils.logFragmentEventDefault(fragment, "sketch_lesson_click_take_photo", null, 6)
                if (fragment.activity != null) {
                    val preferences = AppPrefs.appLazy
                    val lessonIdentifier = fragment.lesson.previewImageUrl
                    // Completion counts only once per preview URL, so TOTAL_DRAWN_LESSON goes from
                    // 4 to 5 on the first capture and later captures of the same lesson skip both
                    // writes.
                    if (!AppPrefs.isLessonDone(lessonIdentifier)) {
                        val storage = AppPrefs.getPrefs(AppPrefs.getApplication())
                        val completed = storage.getInt("TOTAL_DRAWN_LESSON", 0)
                        val editor = AppPrefs.getPrefs(AppPrefs.getApplication()).edit()
                        // Both values go through one editor, and each apply commits what has been
                        // put so far.
                        editor.putBoolean("LESSON_$lessonIdentifier", true).apply()
                        editor.putInt("TOTAL_DRAWN_LESSON", completed + 1).apply()
                    }
                }
                // The completion flag is written even when imageCapture is null, and the capture
                // itself runs only when it is set.
                fragment.imageCapture?.let { capture ->
                    val appInstance = MainApplication.instance!!
                    // The file name comes from the current time in milliseconds, which gives each
                    // capture a new name.
                    val filePath = AdUtils.getPicturesFile(
                        appInstance,
                        System.currentTimeMillis().toString()
                    )
                    val options = ImageCapture.Metadata().apply {
                        // Captures from the front camera are flagged in the output metadata as
                        // horizontally reversed.
                        isReversedHorizontal = fragment.cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA
                    }
                    val wrapper = ImageCapture.OutputFileOptions.Builder(filePath).setMetadata(options).build()
                    // Flash mode is set to auto before every capture.
                    capture.flashMode = ImageCapture.FLASH_MODE_AUTO
                    // Capture results are delivered on the activity's main executor to a
                    // CaptureCallback with kind 1, the file and the fragment.
                    capture.takePicture(
                        wrapper,
                        ColorResources.getMainExecutor(fragment.requireActivity()),
                        CaptureCallback(1, filePath, fragment)
                    )
                }
            }

            4 -> {
                AppUtils.logFragmentEventDefault(fragment, "sketch_lesson_click_back_take_photo", null, 6)
                // Leaving photo mode also turns the camera back on if it was off.
                fragment.setTakePhotoMode(false)
                if (!fragment.cameraEnabled) {
                    fragment.setCameraEnabled(true)
                }
            }

            5 -> {
                AppUtils.logFragmentEventDefault(fragment, "sketch_lesson_click_flash_take_photo", null, 6)
                // This branch calls the same view-model toggle as index 13.
                fragment.lessonViewModel.toggleYearly()
            }

            6 -> {
                AppUtils.logFragmentEventDefault(fragment, "sketch_lesson_click_revert_camera", null, 6)
                // Each click inverts cameraEnabled.
                fragment.setCameraEnabled(!fragment.cameraEnabled)
            }

            7 -> {
                AppUtils.logFragmentEventDefault(fragment, "sketch_lesson_click_guide", null, 6)
                // The config decides whether the video tutorial or the intro overlay opens, and
                // indices 10 and 12 hide them again.
                if (AppConfigs.isShowVideoGuide()) {
                    val guideView = (fragment.binding as StickerEditorBinding).layoutTutorial.container
                    guideView.setVisibility(View.VISIBLE)
                } else {
                    val guideView = (fragment.binding as StickerEditorBinding).layoutIntro.container
                    guideView.setVisibility(View.VISIBLE)
                }
            }

            8 -> {
                AppUtils.logFragmentEventDefault(fragment, "sketch_lesson_click_complete", null, 6)
                // Both dialog actions and the isLessonSketch flag are set before the dialog is
                // shown.
                val detailDialog = FinishSketchDialog().apply {
                    onPrimaryAction = LessonLazyInitializer(fragment, 1) // "take photo"
                    onSecondaryAction = DispatchingSupplier(view, 1) // "exit"
                    isLessonSketch = true
                }
                // The dialog is shown on the child fragment manager with no tag.
                detailDialog.show(fragment.childFragmentManager, null)
            }

            9 -> {
                AppUtils.logFragmentEventDefault(fragment, "sketch_lesson_click_lock", null, 6)
                fragment.lessonViewModel.togglePremium()
            }

            10 -> {
                AppUtils.logFragmentEventDefault(fragment, "sketch_lesson_video_guide_click_close", null, 6)
                val guideView = (fragment.binding as StickerEditorBinding).layoutTutorial.container
                guideView.setVisibility(View.GONE)
            }

            11 -> {
                AppUtils.logFragmentEventDefault(fragment, "sketch_lesson_click_flip", null, 6)
                // The trial value is set to null before the current sticker is flipped
                // horizontally.
                fragment.lessonViewModel.setTrial(null)
                (fragment.binding as StickerEditorBinding).stickerView.flipCurrentSticker(StickerView.FLIP_HORIZONTALLY)
            }

            12 -> {
                AppUtils.logFragmentEventDefault(fragment, "sketch_lesson_guide_click_close", null, 6)
                val guideView = (fragment.binding as StickerEditorBinding).layoutIntro.container
                guideView.setVisibility(View.GONE)
            }

            13 -> {
                AppUtils.logFragmentEventDefault(fragment, "sketch_lesson_click_flash", null, 6)
                fragment.lessonViewModel.toggleYearly()
            }

            14 -> {
                AppUtils.logFragmentEventDefault(fragment, "sketch_lesson_click_reset", null, 6)
                // Without a placeholder drawable, reset does nothing. Otherwise it replaces the
                // current sticker with a new DrawableSticker and sets trial and lifetime to false.
                fragment.placeholderDrawable?.let { lesson ->
                    val binding = fragment.binding as StickerEditorBinding
                    binding.stickerView.replace(DrawableSticker(lesson), false)
                    fragment.lessonViewModel.let { viewModel ->
                        viewModel.setTrial(false)
                        viewModel.setLifetime(false)
                    }
                }
            }

            else -> {
                // Every index above 14, and any negative index, falls into this branch.
                AppUtils.logFragmentEventDefault(fragment, "sketch_lesson_click_extend", null, 6)
                fragment.lessonViewModel.toggleExtend()
                // A banner is requested only when isMonthly is exactly false after the toggle, so
                // a null value skips it.
                if (fragment.lessonViewModel.isMonthly.value == false) {
                    val banner = (fragment.binding as StickerEditorBinding).banner
                    AppUtils.showBannerAd(fragment, banner, "banner")
                }
            }
        }
    }
}
