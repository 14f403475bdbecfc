/*
 * Shows a lesson's step images as a movable sticker over a live CameraX preview, so the user can
 * trace each step on paper. setUpListeners binds the back camera, preloads every step image, shows
 * step 0 and wires the buttons, most of them to SketchLessonClickListener with a kind number.
 * setCurrentStep loads one step into the sticker view with Glide and sets the next, previous and
 * complete buttons for that position. bindCamera is the single path to the camera; cameraSelector
 * and cameraEnabled are kept here so a facing flip can rebind with the same on/off state. Time
 * between onStart and onStop is added to AppPrefs, and the screen is kept on meanwhile.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.lesson

import analytics.FirebaseAnalyticsHolder
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.navArgs
import base.BaseFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SlideDirection
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SlideType
import com.google.firebase.analytics.FirebaseAnalytics
import com.xiaopo.flying.sticker.DrawableSticker
import app.ui2.AppConfigs
import app.ui2.AppPrefs
import databinding.SketchLessonBinding as StickerEditorBinding
import extensions.handleBackPressed
import extensions.loadBanner
import extensions.logEvent
import extensions.slide
import app.dispatch2.SketchLessonFragmentArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.AppHelpers
import app.home.PlanToggleViewModel
import app.dispatch2.SketchLessonBackRunnable
import app.dispatch2.SketchLessonClickListener

class SketchLessonFragment : BaseFragment<StickerEditorBinding>() {

    private val lessonViewModelProvider by navArgs<SketchLessonFragmentArgs>()

    /**
     * Lazy, so the nav arguments are only read on first use; currentStep indexes into its steps
     * list.
     */
    val lesson by lazy { lessonViewModelProvider.lesson }

    private var cameraProvider: ProcessCameraProvider? = null

    /**
     * Read by bindCamera on every bind; toggleCameraFacing flips it between back and front.
     */
    var cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

    /**
     * Lazy because requireContext throws before the fragment is attached. Every bindCamera call
     * adds a listener to this one future, so late calls still run once it has completed.
     */
    private val cameraProviderFuture by lazy { ProcessCameraProvider.getInstance(requireContext()) }

    /**
     * Remembered so a camera flip rebinds only when the camera was on.
     */
    var cameraEnabled = true
        private set

    /**
     * Replaced with a new use case on each enabled bind and stays null until the first one.
     */
    var imageCapture: ImageCapture? = null

    /**
     * Set only when a step image finishes loading, so it holds the last image shown.
     */
    var placeholderDrawable: Drawable? = null

    /**
     * Kept so the previous request can be cleared before a new step loads, which stops a slow
     * earlier load from replacing the newer step.
     */
    private var stepTarget: CustomTarget<Drawable>? = null

    val lessonViewModel: PlanToggleViewModel by viewModel()

    private var startTimeMillis: Long = 0

    /**
     * Zero-based; the heading shows it plus one.
     */
    var currentStep = 0
        private set

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?) = StickerEditorBinding.inflate(inflater, container, false)

    override fun setUpListeners() {
        logEvent("sketch_lesson_show")
        if (AppConfigs.isFullScreen()) {
            addStatusBarPadding(this, binding.linearLayoutTop)
        } else {
            setStatusBarColor(R.color.primaryColor, false)
        }

        // May run before the provider is ready; the listener then waits on the future instead of
        // failing.
        bindCamera(true)

        // Preload every step image so switching steps is instant
        for (step in lesson.steps) {
            Glide.with(this)
                .load(AppHelpers.buildDataResourceRequest(step))
                .preload()
        }

        // setCurrentStep indexes lesson.steps, so the lesson needs at least one step by this
        // point.
        setCurrentStep(0)

        // The clicks go to SketchLessonClickListener's kinds; back closes the take-photo controls
        // first.
        binding.buttonBack.setOnClickListener(SketchLessonClickListener(this, 0))
        handleBackPressed { SketchLessonBackRunnable(this, 0).run() }

        if (AppConfigs.isShowVideoGuide()) {
            binding.layoutTutorial.buttonStart.setOnClickListener(SketchLessonClickListener(this, 10))
            // Swallow clicks so they don't reach the views underneath
            binding.layoutTutorial.container.setOnClickListener { }
            // The config picks one guide; the other stays hidden.
            binding.layoutIntro.container.visibility = View.GONE
        } else {
            binding.layoutIntro.buttonClose.setOnClickListener(SketchLessonClickListener(this, 12))
            // Swallow clicks so they don't reach the views underneath
            binding.layoutIntro.container.setOnClickListener { }
            binding.layoutTutorial.container.visibility = View.GONE
        }

        binding.buttonCapture.setOnClickListener { setTakePhotoMode(true) }
        binding.buttonCloseTakePhoto.setOnClickListener(SketchLessonClickListener(this, 4))
        binding.layoutTakePhoto.setOnClickListener(SketchLessonClickListener(this, 3))
        binding.buttonFlipCamera.setOnClickListener { toggleCameraFacing() }
        binding.buttonReset.setOnClickListener(SketchLessonClickListener(this, 14))
        binding.buttonMirror.setOnClickListener(SketchLessonClickListener(this, 11))
        binding.buttonComplete.setOnClickListener(SketchLessonClickListener(this, 8))

        // A value of 40 gives the label "40%" and a sticker alpha of 0.4.
        binding.slider.setLabelFormatter { value -> "${value.toInt()}%" }
        binding.slider.addOnChangeListener { _, value, _ ->
            binding.stickerView.alpha = value / 100f
        }

        binding.buttonCamera.setOnClickListener(SketchLessonClickListener(this, 6))
        binding.buttonLock.setOnClickListener {
            // This toggles only the sticker view; the button's activated look follows
            // lessonViewModel.isLocked below.
            binding.stickerView.setLocked(!binding.stickerView.isLocked)
        }
        binding.buttonFlash.setOnClickListener(SketchLessonClickListener(this, 13))
        binding.buttonOpacity.setOnClickListener {
            binding.slider.visibility = if (binding.slider.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        // Passing false hides the bars without showing the take-photo controls.
        binding.buttonExtend.setOnClickListener { hideBars(false) }

        // Observing with viewLifecycleOwner stops these updates once the view is destroyed, so the
        // binding is never touched after that.
        lessonViewModel.isLocked.observe(viewLifecycleOwner) { isActive -> binding.buttonLock.isActivated = isActive }
        lessonViewModel.isFlashOn.observe(viewLifecycleOwner) { isActive -> binding.buttonFlash.isActivated = isActive }
        lessonViewModel.isMirrored.observe(viewLifecycleOwner) { isActive -> binding.buttonMirror.isActivated = isActive }
        lessonViewModel.isTorchAvailable.observe(viewLifecycleOwner) { isActive -> binding.buttonFlash.isEnabled = isActive }

        // Next and previous act while the button is activated (setNextActive, setPreviousActive).
        binding.buttonNext.setOnClickListener(SketchLessonClickListener(this, 1))
        binding.buttonPrevious.setOnClickListener(SketchLessonClickListener(this, 2))

        // Touches anywhere in the content area go to the sticker view, and its return value
        // decides whether the touch is consumed.
        binding.layoutContent.setOnTouchListener { _, event -> binding.stickerView.onTouchEvent(event) }

        loadBanner(binding.banner, "banner_draw")
    }

    // Slides the top bar and the options out of view; in take-photo mode the photo controls appear afterwards
    fun hideBars(showTakePhoto: Boolean) {
        // The take-photo controls are made visible in the callbacks passed to slide, so they
        // appear only when those callbacks run.
        binding.linearLayoutTop.slide(SlideDirection.UP, SlideType.HIDE) {
            if (showTakePhoto) {
                binding.buttonCloseTakePhoto.visibility = View.VISIBLE
            }
        }
        binding.layoutOptions.slide(SlideDirection.DOWN, SlideType.HIDE) {
            if (showTakePhoto) {
                binding.layoutTakePhoto.visibility = View.VISIBLE
            }
        }
    }

    fun setCameraEnabled(enabled: Boolean) {
        cameraEnabled = enabled
        bindCamera(enabled)
        // toggleFlash flips the state, so it is called only when the flash is on; turning the
        // camera off therefore always leaves the flash off.
        if (!enabled && lessonViewModel.isFlashOn.value == true) {
            lessonViewModel.toggleFlash()
        }
    }

    /**
     * For 3 steps: index 0 gives next on, previous off, complete hidden; index 1 gives both on;
     * index 2 gives next off, previous on, complete shown. With one step, index 0 passes both
     * checks, so the second one wins: next and previous are off and complete is shown.
     */
    fun setCurrentStep(index: Int) {
        currentStep = index
        if (index == 0) {
            setNextActive(true)
            setPreviousActive(false)
            binding.buttonComplete.visibility = View.GONE
        }
        if (index == lesson.steps.size - 1) {
            setNextActive(false)
            setPreviousActive(index > 0)
            binding.buttonComplete.visibility = View.VISIBLE
        } else if (index != 0) {
            setNextActive(true)
            setPreviousActive(true)
            binding.buttonComplete.visibility = View.GONE
        }

        // Index 1 of 3 steps passes 2 and 3 to the string.
        binding.textStep.text =
            getString(R.string.sketch_lesson_step_heading, currentStep + 1, lesson.steps.size)

        val stepUri = lesson.steps[currentStep]
        // The spinner stays visible until the load either succeeds or fails.
        binding.progressLoading.visibility = View.VISIBLE

        stepTarget?.let { Glide.with(this).clear(it) }
        stepTarget = Glide.with(this)
            .load(AppHelpers.buildDataResourceRequest(stepUri))
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    binding.progressLoading.visibility = View.GONE
                    placeholderDrawable = resource
                    // Clearing first leaves only the current step's image on the view.
                    binding.stickerView.removeAllStickers()
                    binding.stickerView.addSticker(DrawableSticker(resource))
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    binding.progressLoading.visibility = View.GONE
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    /**
     * The photo controls are hidden at once, while the bars slide back into view.
     */
    fun showBars() {
        binding.buttonCloseTakePhoto.visibility = View.GONE
        binding.layoutTakePhoto.visibility = View.GONE
        binding.linearLayoutTop.slide(SlideDirection.DOWN, SlideType.SHOW)
        binding.layoutOptions.slide(SlideDirection.UP, SlideType.SHOW)
    }

    // In take-photo mode the bars, the steps and the traced image are hidden
    fun setTakePhotoMode(enabled: Boolean) {
        if (enabled) {
            hideBars(true)
            binding.layoutSteps.slide(SlideDirection.DOWN, SlideType.HIDE)
        } else {
            showBars()
            binding.layoutSteps.slide(SlideDirection.UP, SlideType.SHOW)
        }
        // The extend button and the traced image are shown exactly when take-photo mode is off.
        binding.buttonExtend.visibility = if (!enabled) View.VISIBLE else View.GONE
        binding.stickerView.visibility = if (!enabled) View.VISIBLE else View.GONE
    }

    private fun toggleCameraFacing() {
        // Any selector other than the default back camera switches to the back camera.
        cameraSelector = if (cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA)
            CameraSelector.DEFAULT_FRONT_CAMERA
        else
            CameraSelector.DEFAULT_BACK_CAMERA

        // Uses the remembered state, so a disabled camera stays unbound and the new facing only
        // takes effect once it is enabled again.
        bindCamera(cameraEnabled)
    }

    override fun onResume() {
        super.onResume()
        // The fragment's simple class name is sent as both the screen name and the screen class.
        FirebaseAnalyticsHolder.getInstance(requireContext()).logger().logEvent(bundleOf(
            Pair(FirebaseAnalytics.Param.SCREEN_NAME, SketchLessonFragment::class.java.simpleName),
            Pair(FirebaseAnalytics.Param.SCREEN_CLASS, SketchLessonFragment::class.java.simpleName)
        ), FirebaseAnalytics.Event.SCREEN_VIEW)
    }

    override fun onStart() {
        super.onStart()
        startTimeMillis = System.currentTimeMillis()
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onStop() {
        super.onStop()
        // A start at 1000 ms and a stop at 61000 ms add 60000 ms to the stored drawing time.
        val duration = System.currentTimeMillis() - startTimeMillis
        AppPrefs.addDrawingDuration(duration)
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * The listener runs on the main executor once the provider future completes, so calls made
     * before it is ready are queued rather than dropped. A disabled call still unbinds, leaving
     * the preview empty. One that runs after the view is gone (the lesson left early) binds nothing.
     */
    fun bindCamera(enabled: Boolean) {
        // Without an activity nothing is bound or unbound, and no message is shown.
        val context = activity
        if (context != null) {
            try {
                cameraProviderFuture.addListener({
                    // The listener can run after the view is destroyed, and then binding and
                    // viewLifecycleOwner would no longer be usable.
                    if (view == null) return@addListener
                    try {
                        val provider = cameraProviderFuture.get()
                        cameraProvider = provider
                        // Unbinding first lets the new selector and use cases replace the old
                        // ones; the bind follows the view lifecycle, so the camera stops when the
                        // view goes away.
                        provider.unbindAll()
                        if (enabled) {
                            val cameraPreview = Preview.Builder().build()
                            cameraPreview.setSurfaceProvider(binding.cameraPreview.surfaceProvider)
                            val capture = ImageCapture.Builder().build()
                            imageCapture = capture
                            provider.bindToLifecycle(viewLifecycleOwner, cameraSelector, cameraPreview, capture)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(context, getString(R.string.sketch_lesson_no_camera_found), Toast.LENGTH_SHORT).show()
                    }
                }, ContextCompat.getMainExecutor(context))
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(context, getString(R.string.sketch_lesson_no_camera_found), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The button and its card are always switched together, and the click listener acts only while
     * the button is activated.
     */
    fun setNextActive(active: Boolean) {
        binding.buttonNext.isActivated = active
        binding.cardNext.isActivated = active
    }

    fun setPreviousActive(active: Boolean) {
        binding.buttonPrevious.isActivated = active
        binding.cardPrevious.isActivated = active
    }
}
