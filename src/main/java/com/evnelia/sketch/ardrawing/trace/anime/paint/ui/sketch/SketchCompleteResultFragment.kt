/*
 * Shows the screen that follows a finished sketch: toolbar and button navigation, a camera capture
 * of the user's drawing, an optional level-progress panel, a list of recommended sketches, a
 * one-time in-app review request and a native ad. Everything is wired in setupViews, which reads
 * and updates the shared MainViewModel, so the isSketchMode and isTrackingEnabled flags it clears
 * are seen by other screens. A camera capture runs in two steps: launchCamera stores the target
 * file path in photoPath, and the launcher callback later passes that same path to the view model.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch

import app.ui.adapter.UrlAdapter
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import app.ui2.AppConfigs
import app.ui2.AppPrefs
import databinding.SketchCompleteResultBinding
import ext.collectLatestInFragment
import app.helpers.setDebouncedClickListener
import ext.showNativeAd
import app.ads.util.AdUtils
import app.util.loadEndpointImage
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import remote.AdLog
import review.requestInAppReview
import app.home.MainViewModel
import app.list.SelectModeFragmentArgs
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto

/**
 * Implementing (String) -> Unit lets the fragment pass itself to UrlAdapter as the tap handler for
 * recommended items, through invoke below.
 */
class SketchCompleteResultFragment : BaseFragment<SketchCompleteResultBinding>(), (String) -> Unit {
    val viewModel: MainViewModel by sharedViewModel()
    private val adapter by lazy { UrlAdapter(this) }
    /**
     * Written by launchCamera before the camera starts and read back in the result callback, so it
     * always names the file of the latest launch.
     */
    var photoPath = ""
    private val takePhotoLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { isSaved ->
            if (isSaved) viewModel.onPhotoTaken(photoPath)
        }

    override fun inflateBinding(inflater: LayoutInflater, group: ViewGroup?): SketchCompleteResultBinding {
        return SketchCompleteResultBinding.inflate(inflater, group, false)
    }

    override fun setupViews() {
        binding.toolbar.onOptionsButtonClick = { findNavController().navigate(R.id.settingsFragment) }

        binding.toolbar.onNavigationIconClick = { findNavController().popBackStack() }

        setDebouncedClickListener(binding.btnSketchAgain) { findNavController().popBackStack() }

        setDebouncedClickListener(binding.btnTakePhoto) { launchCamera() }

        // A remote flag picks which of the two focus layouts is visible; exactly one of them is
        // shown.
        val isFocusTakePhotoComplete = AdLog.getBoolean("is_focus_take_photo_complete")

        binding.llFocusTakePhoto.isVisible = isFocusTakePhotoComplete
        binding.llFocusSketch.isVisible = !isFocusTakePhotoComplete

        val levelState = viewModel.getCurrentLevel()
        val levelConfig = AppConfigs.getLevelDrawSketchConfig()
        // The level panel only appears for the "vB" variant, compared without regard to case.
        val showPupilLevels = levelConfig.variant.equals("vB", ignoreCase = true)

        // The panel is hidden in sketch mode, and that branch also clears isSketchMode, so the
        // flag affects only one visit to this screen.
        if (!viewModel.isSketchMode && showPupilLevels) {
            binding.llProgress.isVisible = true
            val nextLevel = levelState.nextLevel
            Log.v("TestData", "updateLevelProgress: ${nextLevel?.badgeEnable}")

            binding.ivProgressThumb.loadEndpointImage(nextLevel?.badgeEnable.toString())
            val requiredLessons = nextLevel?.requiredLessons
            // Negative counts are shown as 0.
            val completedLesson = levelState.sketchCount.coerceAtLeast(0).toInt()

            binding.tvProgress.text = "$completedLesson/$requiredLessons"
            val currentLevel = levelState.currentLevel
            if (currentLevel != null) {
                // With no next level, the label falls back to the current level plus one.
                binding.tvLevel.text = getString(R.string.level_x, nextLevel?.level ?: (currentLevel.level + 1))
            }
            val required = levelState.requiredForNextLevel
            if (nextLevel != null && required > 0) {
                // Example: 3 completed of 5 required gives 300 / 5 = 60. With no requiredLessons
                // the divisor is 1, so 3 gives 300, which the clamp below turns into 100.
                val progress = (completedLesson * 100) / (requiredLessons ?: 1)
                binding.progressLevel.max = 100
                binding.progressLevel.progress = progress.coerceIn(0, 100)
                // Example: required 5 and progressInCurrentLevel 2 shows "3" lessons more to reach
                // the next level.
                val remaining = required - levelState.progressInCurrentLevel
                binding.tvNextLevel.text = getString(R.string.lessons_more_to_reach_level_x, remaining, nextLevel.level)
            } else {
                binding.progressLevel.progress = 100
                binding.tvNextLevel.text = ""
            }
        } else {
            viewModel.isSketchMode = false
            binding.llProgress.isVisible = false
        }


        binding.rvSketch.adapter = adapter

        collectLatestInFragment(viewModel.resultState) { adapter.submitList(it) }


        viewModel.loadTrending()

        // The flag is cleared right after use, so the review prompt fires at most once per set
        // flag.
        if (viewModel.isTrackingEnabled) {
            AppPrefs.setHasRatedApp()
            viewModel.isTrackingEnabled = false
            requestInAppReview(this, null)
        }
        showNativeAd(binding.nativeAdView, "native_result", null)
    }

    fun launchCamera() {
        // Returns silently when the fragment is not attached to a context.
        var it = context ?: return
        val imageFile = AdUtils.getPicturesFile(it, System.currentTimeMillis().toString())
        photoPath = imageFile.absolutePath
        // The authority string must match a FileProvider declared for the app; otherwise
        // getUriForFile throws IllegalArgumentException.
        val photoURI = FileProvider.getUriForFile(
            it,
            getString(R.string.authorities),
            imageFile
        )
        takePhotoLauncher.launch(photoURI)
    }

    /** A recommended sketch's tap: opens it in select mode. */
    override fun invoke(url: String) {
        findNavController().navigate(R.id.selectModeFragment, SelectModeFragmentArgs(null, TypePhoto.REMOTE, url).toBundle())
    }
}
