/*
 * Handles every button on the camera screen through one click listener, choosing the behaviour
 * from a fixed action code. Capture writes a photo to capturedPhoto.png in the app cache
 * directory, and done rebuilds that same path to pass the photo on. Flash and revert read and
 * change the fragment's isFlashOn and isRevertActive flags, and cancel restores the capture
 * layout.
 */
package camera

import app.options.ImageRequestOptions

import E.t_2

import app.list.SelectModeAction

import app.ui2.AppPrefs

import app.cache.SwitchedWrapper

import app.ui.binding.CameraBinding

import android.view.View

import app.helpers.AppUtils

import app.actions.IndexedAction

import app.dialog.ConfirmDialogFragment
import app.dialog.SketchDialogFragment

import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.FeatureFrom
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapPosition
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SlideDirection
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SlideType
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.getIapNavId
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.camera.CameraFragment

import java.io.File

import androidx.core.content.ContextCompat as ColorResources

/**
 * Codes 0 to 4 mean capture, flash, revert, back and done, and any other code acts as cancel.
 */
class CameraClickListener(
    val fragment: CameraFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // The loading layout is shown before checking cameraDelegate, so it still appears
                // when the delegate is null and nothing is captured.
                AppUtils.logFragmentEventDefault(fragment,"camera_click_capture")
                // Show loading indicator
                (fragment.binding as CameraBinding).layoutLoading.visibility = View.VISIBLE

                // Capture image
                fragment.cameraDelegate?.let {
                    // MainApplication.instance!! throws if the application instance is unset, and
                    // mkdirs only runs when the cache directory is missing.
                    val outputFile = File("${MainApplication.instance!!.cacheDir.absolutePath}/").apply {
                        if (!exists()) mkdirs()
                    }
                    // The file name is fixed, so each capture overwrites the last one, and the
                    // done branch finds the photo by rebuilding this path.
                    val photoPath ="${outputFile.absolutePath}/capturedPhoto.png"
                    val photoFile = File(photoPath)

                    val outputOptions = ImageRequestOptions(4, false)
                    // The horizontal flip is requested only when the current selector equals
                    // t_2.b.
                    outputOptions.isReversedHorizontal = fragment.cameraSelector == t_2.b

                    // The main executor runs the result callback on the activity's main thread,
                    // and both wrappers get the same photoFile.
                    it.takePicture(
                        SwitchedWrapper(photoFile, outputOptions, false, 3),
                        ColorResources.getMainExecutor(fragment.requireActivity()),
                        SwitchedWrapper(fragment, photoFile, false, 27)
                    )
                }
            }

            1 -> {
                AppUtils.logFragmentEventDefault(fragment,"camera_click_flash")
                // Toggle flash on/off
                fragment.setFlashEnabled(!fragment.isFlashOn)
            }

            2 -> {
                AppUtils.logFragmentEventDefault(fragment,"camera_click_revert")
                // Flips the revert flag and passes the new value to updateRevertState.
                val oldVal = fragment.isRevertActive
                val newVal = !oldVal
                fragment.isRevertActive = newVal
                fragment.updateRevertState(newVal)

                // Flash is forced off only when revert goes from on to off, so turning revert on
                // leaves flash as it was.
                if (oldVal){
                    if (fragment.isFlashOn){
                        // Toggle flash to off
                        fragment.setFlashEnabled(!fragment.isFlashOn)
                    }
                }
            }

            3 -> {
                AppUtils.logFragmentEventDefault(fragment,"camera_click_back")
                AppUtils.popBackStackSafely(fragment)
            }

            4 -> {
                AppUtils.logFragmentEventDefault(fragment,"camera_click_done")

                // Get photo path
                fragment.mainViewModel.setFeatureFrom(FeatureFrom.CAMERA)
                // Rebuilds the capture path without checking that the file exists.
                val outputFile = File("${MainApplication.instance!!.cacheDir.absolutePath}/").apply {
                    if (!exists()) mkdirs()
                }
                val photoPath ="${outputFile.absolutePath}/capturedPhoto.png"
                // realPath is the same path in File's normalized form.
                val realPath=File(photoPath).path
                // Premium users finish with the photo at once and skip the experiment variants.
                if (AppPrefs.isPremium()){
                    fragment.finishWithPhoto(realPath, TypePhoto.LOCAL)
                }else{
                    // Experiment config for the gallery/camera segment
                    val galleryCameraConfig = (fragment.appRepository.getGalleryCameraSegmentConfig())
                    // A null config gives a null variant and falls to the else branch, like any
                    // unknown variant string.
                    when (galleryCameraConfig?.variant) {
                        "baseline" -> {
                            fragment.finishWithPhoto(realPath, TypePhoto.LOCAL)
                        }

                        "vA" -> {
                            // Variant vA asks for confirmation, and confirming runs
                            // WatchAdsClickAction with index 0.
                            val dialog = ConfirmDialogFragment().apply {
                                onConfirm = WatchAdsClickAction(fragment, realPath, 0)
                                onCancel = IndexedAction(25)
                            }
                            dialog.show(fragment.childFragmentManager, "DrawPhotoAdsDialog")
                        }

                        "vB" -> {
                            // Variant vB previews the photo in a sketch dialog, and cancelling
                            // runs SelectModeAction with the config and path.
                            val sketchDialogFragment = SketchDialogFragment().apply {
                                sketchPath = realPath
                                onConfirm = WatchAdsClickAction(fragment, realPath, 1)
                                onCancel = SelectModeAction(1, galleryCameraConfig, fragment, realPath)
                            }
                            sketchDialogFragment.show(fragment.childFragmentManager, "DrawPhotoHybridDialog")
                        }

                        "vC" -> {
                            // The !! holds because the variant matched "vC", and a null or empty
                            // iap value finishes with the photo and leaves onClick.
                            val iap = galleryCameraConfig!!.iap.orEmpty()
                            if (iap.isEmpty()) {
                                fragment.finishWithPhoto(realPath, TypePhoto.LOCAL)
                                return
                            }
                            // The photo and placement position are stored in the view model before
                            // the result is posted with the id from getIapNavId.
                            fragment.mainViewModel.setPhoto(realPath, TypePhoto.LOCAL)
                            fragment.mainViewModel.positionPlaced = IapPosition.GALLERY_CAMERA_SEGMENT
                            AppUtils.postFragmentResult(fragment, iap.getIapNavId(), null)
                        }

                        else -> {
                            // Fallback to baseline if config is missing or invalid
                            fragment.finishWithPhoto(realPath, TypePhoto.LOCAL)
                        }
                    }
                }
            }

            else -> {
                // Cancel slides the capture controls back up and hides the done layout and the
                // captured preview.
                AppUtils.logFragmentEventDefault(fragment,"camera_click_cancel")
                (fragment.binding as CameraBinding).let { view ->
                    AppUtils.slideView(view.layoutTakePhoto, SlideDirection.UP, SlideType.SHOW)
                    // Hide the captured Image layout
                    view.layoutDone.visibility = View.GONE
                    view.imageCapturedPhoto.visibility = View.GONE
                }
            }
        }
    }

}
