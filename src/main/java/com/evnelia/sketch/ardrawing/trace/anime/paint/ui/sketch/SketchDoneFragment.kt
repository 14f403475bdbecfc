/*
 * Shows a finished sketch recording or image whose path arrives in navigation arguments, and lets
 * the user save it to the gallery or share it. Playback follows the lifecycle: the video loops, a
 * tap toggles pause, onPause pauses it and onResume restarts it. A remote flag decides whether
 * recommended sketches from the shared MainViewModel replace the plain back button. When the
 * fragment is destroyed for good, a video file is deleted, but only after any pending gallery save
 * has finished with it.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import app.ui.adapter.UrlAdapter
import analytics.logScreenView
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import base.BaseFragment
import com.bumptech.glide.Glide
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import app.ui2.AppPrefs
import databinding.SketchDoneBinding
import ext.collectLatestInFragment
import ext.logFragmentEvent
import ext.saveMediaToGallery
import app.helpers.setDebouncedClickListener
import ext.shareMedia
import ext.showNativeAd
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import remote.AdLog
import review.requestInAppReview
import app.sketch.ui.SketchDoneFragmentArgs
import app.home.MainViewModel
import app.list.SelectModeFragmentArgs
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import java.io.File

/**
 * The fragment is its own UrlAdapter tap callback, through invoke.
 */
class SketchDoneFragment : BaseFragment<SketchDoneBinding>(), (String) -> Unit {
    val viewModel: MainViewModel by sharedViewModel()
    private val args: SketchDoneFragmentArgs by navArgs()
    /**
     * The same string is parsed as a video URI, loaded by Glide as an image, and its path is
     * deleted on destroy for videos.
     */
    val videoPath: String by lazy { args.path }
    val isVideo: Boolean by lazy { args.isVideo }
    private val isLessonDone by lazy { args.isFromLesson }
    private val recommendAdapter by lazy { UrlAdapter(this) }

    override fun inflateBinding(inflater: LayoutInflater, group: ViewGroup?): SketchDoneBinding {
        return SketchDoneBinding.inflate(inflater, group, false)
    }

    override fun setupViews() {
        // Lesson completion takes precedence over the media type when choosing which event to log.
        if (isLessonDone) {
            logFragmentEvent("sketch_lesson_done_show")
        } else if (isVideo) {
            logFragmentEvent("sketch_done_show_video")
        } else {
            logFragmentEvent("sketch_done_show")
        }

        // Setup UI
        binding.buttonBackToSketch.setOnClickListener { findNavController().popBackStack() }

        binding.toolbar.onNavigationIconClick = { findNavController().popBackStack() }

        binding.toolbar.onOptionsButtonClick = { findNavController().navigate(R.id.settingsFragment) }

        setDebouncedClickListener(binding.cardSave) { downloadMedia(videoPath) }
        setDebouncedClickListener(
            binding.cardShare
        ) { shareMedia(videoPath, isVideo) }

        // Handle media display
        binding.video.isVisible = isVideo
        binding.image.isVisible = !isVideo

        if (isVideo) {
            // Setup VideoView
            binding.video.setVideoURI(Uri.parse(videoPath))
            // Restarting on completion makes the video loop endlessly.
            binding.video.setOnCompletionListener { it.start() }
            binding.video.setOnClickListener {
                if (binding.video.isPlaying) binding.video.pause() else binding.video.start()
            }
        } else {
            Glide.with(binding.image.context).load(videoPath).transform(CenterCrop()).into(binding.image)
        }

        // The remote flag swaps between a recommendation panel, whose list is filled from
        // resultState after loadTrending, and a simple back button with a back icon.
        if (AdLog.getBoolean("is_show_recommend_sketch_done")) {
            context?.let {
                binding.toolbar.setCustomNavIcon(ContextCompat.getDrawable(it, R.drawable.ic_draw_sketch))
            }
            binding.buttonBackToSketch.isVisible = false
            binding.layoutRecommendSketch.isVisible = true
            binding.rvRecommendSketch.adapter = recommendAdapter
            collectLatestInFragment(viewModel.resultState) { recommendAdapter.submitList(it) }
            viewModel.loadTrending()
        } else {
            context?.let {
                binding.toolbar.setCustomNavIcon(
                    ContextCompat.getDrawable(it, R.drawable.sketch_ic_back_toolbar))
            }
            binding.buttonBackToSketch.isVisible = true
            binding.layoutRecommendSketch.isVisible = false
        }

        // Cleared after use, so the review prompt is shown at most once per set flag.
        if (viewModel.isTrackingEnabled) {
            AppPrefs.setHasRatedApp()
            viewModel.isTrackingEnabled = false
            requestInAppReview(this, null)
        }
        showNativeAd(binding.nativeAdView, "native_result", null)
    }

    /**
     * Only the most recent save is kept; onDestroy uses it to delay deleting the file.
     */
    private var saveJob: Job? = null

    fun downloadMedia(url: String) {
        // The scope is not tied to the fragment lifecycle, so a save keeps running after the
        // screen closes, and failures are only printed.
        saveJob = CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }).launch {
            saveMediaToGallery(url)
        }
    }

    override fun onDestroy() {
        // Deletion is skipped across configuration changes so a recreated fragment can still play
        // the file; a missing activity counts as a real exit.
        if (isVideo && activity?.isChangingConfigurations != true) {
            val path = Uri.parse(videoPath).path
            if (path != null) {
                // invokeOnCompletion returns a non-null handle, so the elvis branch runs only when
                // no save was ever started. A save that has already finished triggers the delete
                // immediately.
                saveJob?.invokeOnCompletion { File(path).delete() } ?: File(path).delete()
            }
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Only the video view needs pausing; images have no playback.
        if (isVideo) binding.video.pause()
    }

    override fun onResume() {
        super.onResume()
        // Resumes the loop when returning, for example from share or settings.
        if (isVideo) binding.video.start()
        logScreenView(requireContext(), javaClass.simpleName)
    }

    /** A recommended sketch's tap: opens it in select mode. */
    override fun invoke(url: String) {
        findNavController().navigate(R.id.selectModeFragment, SelectModeFragmentArgs(null, TypePhoto.REMOTE, url).toBundle())
    }
}
