/*
 * Shows a chosen picture over a live camera preview so the user can trace it, and runs the
 * screen's panels, brightness and exit flow. setupContent opens a loading dialog and loads the
 * picture according to its TypePhoto: through Glide into the sticker view, or through
 * loadEndpointImage into ivBg. Either way the dialog closes on success or failure. The slider
 * writes opacity into AutoLockViewModel, and the opacity observer copies it back to the slider and
 * to the sticker view's alpha. toggleOptions switches between two states: toolbars slid away with
 * the camera preview bound, or the preview unbound with the toolbars slid back.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.trace

import app.sketch.ui.ButtonBindingDelegate
import app.sketch.ui.SketchLoadingDialog

import app.pool.ViewUtils

import app.trace.TraceFragmentArgs
import navigation.TraceFragmentDirections

import app.home.AutoLockViewModel
import app.home.MainViewModel

import databinding.TraceFragmentBinding
import app.trace.TraceRunnable

import base.BaseFragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.veltelix.ads.ads.databucket.FenviRenTrackingManager
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SlideDirection
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SlideType
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import com.xiaopo.flying.sticker.DrawableSticker

import app.ui2.AppConfigs
import app.ui2.AppPrefs

import app.util.loadEndpointImage

import remoteconfig.AdLog

import analytics.FirebaseAnalyticsHolder

import utils.addBackPressCallback
import utils.launchInFragment
import utils.logClickButton
import app.helpers.setDebouncedClickListener
import utils.showInterstitialAd
import utils.slideView

import kotlinx.coroutines.Job

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import com.bumptech.glide.load.engine.DiskCacheStrategy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

import java.util.Locale

/**
 * setupContent builds the screen and bindListeners wires it. The camera provider future,
 * cameraSelector, takePhotoVisible and startTime are state shared by the click handlers and the
 * camera callbacks.
 */
class TraceFragment : BaseFragment<TraceFragmentBinding>() {

    /**
     * Scoped to this fragment. It holds the opacity and auto-lock LiveData that bindListeners
     * observes.
     */
    private val viewModel: AutoLockViewModel by viewModel()
    /**
     * Shared with the hosting activity through Koin, so the mode, source and topic read when
     * logging come from earlier screens.
     */
    private val editorViewModel: MainViewModel by sharedViewModel()

    lateinit var cameraHelper: ProcessCameraProvider
    var viewModelFactory: Camera? = null

    /**
     * Reset when setupContent runs and again when the picture finishes loading. The current time
     * minus this value gives the duration sent with feature_use_end; a load at 10000 ms and an end
     * at 70000 ms give 60000.
     */
    private var startTime: Long = 0

    /**
     * Holds the coroutine that shows the loading dialog. It is cancelled before a new one is
     * launched and again in onDestroyView.
     */
    private var collectJob: Job? = null
    /**
     * The loading dialog itself, shared by both load branches so either one can dismiss it.
     */
    private var imageLoadListener: SketchLoadingDialog? = null
    private var layerBackgroundShown = false


    companion object {
        /**
         * Shows the guide dialog on the parent fragment manager. Any exception from show is
         * printed instead of crashing the screen.
         */
        fun showGuideDialog(fragment: TraceFragment) {
            try {
                val dialog = ButtonBindingDelegate()
                dialog.show(fragment.parentFragmentManager, null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private val args: TraceFragmentArgs by navArgs()
    /**
     * Lazy, so the navigation arguments are read only on first use, once the fragment already has
     * its arguments.
     */
    private val imagePath by lazy { args.path }
    private val typePhoto by lazy { args.typePhoto }
    /**
     * Starts on the back camera. The switch button flips it, and fadeLayerBackground reads it each
     * time it binds the preview.
     */
    private var cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
    /**
     * The single provider future used both to bind and to unbind the preview. The `!!` throws if
     * MainApplication.instance is null at first use.
     */
    private val cameraProviderFuture by lazy { ProcessCameraProvider.getInstance(MainApplication.instance!!) }
    /**
     * Chooses what buttonLayer does. The close buttons clear it, and buttonLayer sets it again in
     * its else branch.
     */
    private var takePhotoVisible: Boolean = true

    // Glide target that places the loaded picture on the sticker view
    private val traceTarget by lazy {
        object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                binding.stickerView.addSticker(DrawableSticker(resource))
            }

            /**
             * Nothing is removed from the sticker view when Glide clears this request.
             */
            override fun onLoadCleared(placeholder: Drawable?) {
            }
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): TraceFragmentBinding = TraceFragmentBinding.inflate(inflater, container, false)

    /**
     * The dialog is created before the load starts, because both load callbacks dismiss it.
     */
    override fun setupContent() {
        startTime = System.currentTimeMillis()
        if (AppConfigs.isFullScreen()) {
            // In full-screen mode, the top bar and the close button get status bar padding so they
            // are not drawn under it.
            addStatusBarPadding(this, binding.linearLayoutTop)
            addStatusBarPadding(this, binding.buttonCloseTakePhoto)
        }
        try {
            imageLoadListener = SketchLoadingDialog()
            // Cancelling first keeps a repeated setup from leaving a second coroutine that shows
            // the dialog again.
            collectJob?.cancel()
            collectJob = launchInFragment {
                imageLoadListener?.show(parentFragmentManager, null)
            }
            val target = traceTarget

            when (typePhoto) {
                TypePhoto.LOCAL, TypePhoto.PHOTO, TypePhoto.CAMERA -> {
                    // Both listener methods return false, so Glide still delivers the drawable to
                    // traceTarget or reports the failure there. DiskCacheStrategy.DATA keeps the
                    // source data on disk. imageLoadListener was assigned just above, so let
                    // always yields a listener here.
                    Glide.with(this).load(imagePath)
                        .listener(
                            imageLoadListener?.let { loading ->
                                object : RequestListener<Drawable> {
                                    override fun onLoadFailed(
                                        e: GlideException?,
                                        model: Any?,
                                        target: Target<Drawable>,
                                        isFirstResource: Boolean
                                    ): Boolean {
                                        loading.dismissLoading()
                                        return false
                                    }

                                    override fun onResourceReady(
                                        resource: Drawable,
                                        model: Any,
                                        target: Target<Drawable>?,
                                        dataSource: DataSource,
                                        isFirstResource: Boolean
                                    ): Boolean {
                                        // The timer restarts when the picture actually appears, so
                                        // time spent loading is not counted as tracing time.
                                        startTime = System.currentTimeMillis()
                                        loading.dismissLoading()
                                        return false
                                    }
                                }
                            }
                        ).diskCacheStrategy(DiskCacheStrategy.DATA).into(target)
                }

                TypePhoto.REMOTE, TypePhoto.WEB -> {
                    // Video frames go to ivBg, not the sticker view; a failed load only closes the
                    // loading dialog.
                    binding.ivBg.loadEndpointImage(imagePath,
                        {
                            // The first callback handles success and restarts the timer; the
                            // second only closes the dialog.
                            startTime = System.currentTimeMillis()
                           imageLoadListener?.dismissLoading()
                        },
                        { imageLoadListener?.dismissLoading() })
                }
            }
        } catch (e: Exception) {
            // A failure while starting the load is only printed, so the slider and option setup
            // below still runs.
            e.printStackTrace()
        }
        // Slider labels show whole percents: 42.7 is truncated to 42 and shown as "42%".
        binding.slider.setLabelFormatter { value ->
            String.format(Locale.getDefault(), "%d%%", value.toInt())
        }
        // The picture starts fully opaque until the opacity observer applies the view model's
        // value.
        binding.stickerView.alpha = 1.0f
        // When the remote flag is off, the options panel, guide button and complete button are
        // shown directly.
        if (!AdLog.isFeatureEnabled("is_full_feature_trace")) {
                ViewUtils.show(binding.layoutOptions)
            ViewUtils.show(binding.buttonGuide)
            ViewUtils.show(binding.buttonComplete)

        }
    }


    override fun bindListeners() {
        viewModel.autoLockEnabled.observe(viewLifecycleOwner) {
        }
        viewModel.autoLockDelay.observe(viewLifecycleOwner) {
        }
        // Hiding the auto-lock control resets the view model to its middle state, and so does
        // unlocking in the next observer.
        viewModel.autoLockVisible.observe(viewLifecycleOwner) { visible ->
            if (!visible) viewModel.resetToMiddle()
        }
        viewModel.autoLockLocked.observe(viewLifecycleOwner) { locked ->
            if (!locked) viewModel.resetToMiddle()
        }
        // Only user drags are written to the view model. The observer below sets the slider value
        // with fromUser false, so the two do not feed each other in a loop.
        binding.slider.addOnChangeListener { _, value, fromUser ->
            if (fromUser) viewModel.setOpacity(value)
        }
        // The picture's see-through level follows the opacity the view model keeps.
        viewModel.opacity.observe(viewLifecycleOwner) { opacity ->
            binding.slider.value = opacity
            // Opacity is kept as a percent, so 50 becomes an alpha of 0.5.
            binding.stickerView.alpha = opacity / 100f
        }
        // The back button and the system back gesture share one path.
        setDebouncedClickListener(binding.buttonBack) { onBackPressed() }
        addBackPressCallback {
           onBackPressed()
        }
        setDebouncedClickListener(binding.buttonLayer) {
            // When the flag is set, the camera panel opens; otherwise the flag is set again and
            // the toolbars are restored.
            if (takePhotoVisible) {
                toggleOptions(true)
            } else {
                takePhotoVisible = true
                toggleOptions(false)
            }
        }
        setDebouncedClickListener(binding.buttonGuide) {
            showGuideDialog(this)
        }
        // Flipping the selector alone does not change the preview. fadeLayerBackground then
        // unbinds and rebinds with the new selector.
        setDebouncedClickListener(binding.buttonSwitchCamera) {
            // Đổi hướng camera và rebind
            cameraSelector = if (cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA) {
                CameraSelector.DEFAULT_FRONT_CAMERA
            } else {
                CameraSelector.DEFAULT_BACK_CAMERA
            }
            fadeLayerBackground(takePhotoVisible)
        }
        setDebouncedClickListener(binding.buttonExtend) {
            // The extend button is made transparent before the toolbars are restored.
            binding.buttonExtend.alpha = 0f
            toggleOptions(false)
        }
        setDebouncedClickListener(binding.buttonOptions) {
            toggleOptions(true)
        }
        // Complete leaves for the feedback screen without going through onBackPressed or its ad.
        setDebouncedClickListener(binding.buttonComplete) {
          findNavController().navigate(TraceFragmentDirections.actionTraceFragmentToFeedbackFragment())
        }
        setDebouncedClickListener(binding.buttonCloseTakePhoto) {
            takePhotoVisible = false
            toggleOptions(false)
        }
        binding.buttonPickPhoto.setOnClickListener {
            // The gallery is opened from the block given to requestReview.
            requestReview {
                openGallerySingleImageShowAd(TypePhoto.LOCAL)
            }
        }
        setDebouncedClickListener(binding.buttonCloseTakePhoto) {
            takePhotoVisible = false
            toggleOptions(false)
        }
        // Behaves the same as the close-take-photo button: it clears the flag and restores the
        // toolbars.
        binding.buttonClose.setOnClickListener {
            takePhotoVisible = false
            toggleOptions(false)
        }
        binding.buttonTakePhoto.setOnClickListener {
            // Opens the camera screen with the CAMERA type, one of the types setupContent loads
            // through Glide.
            openCameraScreen(TypePhoto.CAMERA)
        }

    }

    private fun onBackPressed() {
        // While the take-photo panel is visible, back only closes it and the user stays on this
        // screen.
        if (binding.layoutTakePhoto.visibility == View.VISIBLE) {
            toggleOptions(false)
            return
        }
        logClickButton("sketch_click_back")
        // Counts exits from this screen; a stored 3 becomes 4.
        val count = AppPrefs.getTraceBackCount()
        AppPrefs.setTraceBackCount(count + 1)
            // Leaving happens only inside afterAd. The "clear_stick" result is set before
            // navigateUp so the previous screen can receive it when it returns.
            showInterstitialAd("full_sketch", afterAd = {
                parentFragmentManager.setFragmentResult("clear_stick", Bundle.EMPTY)
                findNavController().navigateUp()

            })

    }


    /**
     * Slides the top bar up and the options panel down. When hide is false, auto-lock is turned
     * off after the top bar finishes sliding.
     */
    private fun animateToolbars(hide: Boolean) {
        slideView(
            binding.linearLayoutTop,
            SlideDirection.UP,
            SlideType.HIDE,
            afterAction = {
                if (!hide) viewModel.setAutoLock(false)
            }
        )
        // Once the options have slid away, the take-photo panel shows in their place.
        slideView(
            binding.layoutOptions,
            SlideDirection.DOWN,
            SlideType.HIDE,
            afterAction = { TraceRunnable(hide, this, 1).run() }
        )
        // With the full-feature flag on, the options panel gets a second slide whose afterAction
        // runs TraceRunnable with 2, and the complete button slides up as well.
        if (AdLog.isFeatureEnabled("is_full_feature_trace")) {
            slideView(
                binding.layoutOptions,
                SlideDirection.DOWN,
                SlideType.HIDE,
                afterAction = { TraceRunnable(hide, this, 2).run() }
            )
            slideView(
                binding.buttonComplete,
                SlideDirection.UP,
                SlideType.HIDE
            )
        }
    }


    private fun setTakePhotoVisible(visible: Boolean) {
        takePhotoVisible = visible
        fadeLayerBackground(visible)
        if (!visible && viewModel.autoLockLocked.value == true) {
            val lockedState = viewModel.autoLockLocked
            lockedState.value = !(lockedState.value ?: false)
        }
    }


    /**
     * Hides the take-photo button and panel at once, then slides the top bar back in. The options
     * panel and complete button return only when the full-feature flag is on.
     */
    private fun hideTakePhotoUi() {
        binding.buttonCloseTakePhoto.visibility = View.GONE
        binding.layoutTakePhoto.visibility = View.GONE
        slideView(
            binding.linearLayoutTop,
            SlideDirection.DOWN,
            SlideType.SHOW
        )
        if (AdLog.isFeatureEnabled("is_full_feature_trace")) {
            slideView(
                binding.layoutOptions,
                SlideDirection.UP,
                SlideType.SHOW
            )
            slideView(
                binding.buttonComplete,
                SlideDirection.DOWN,
                SlideType.SHOW
            )
        }

    }

    /**
     * A true argument hides the toolbars and shows the camera preview; false stops the camera and
     * restores the toolbars. The sticker view and the extend button are visible only in the false
     * state.
     */
    private fun toggleOptions(show: Boolean) {
        if (show) {
            animateToolbars(true)
            fadeLayerBackground(true)
        } else {
            hideLayerBackground()
            hideTakePhotoUi()
        }
        binding.buttonExtend.visibility = if (!show) View.VISIBLE else View.GONE
        binding.stickerView.visibility = if (show == false) View.VISIBLE else View.GONE

    }

    override fun onDestroyView() {
        // Unbinds the camera and cancels the dialog coroutine before super.onDestroyView runs.
        hideLayerBackground()
        collectJob?.cancel()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Khôi phục độ sáng mặc định hệ thống

        val window = activity?.window
        val layoutParams = window?.attributes
        layoutParams?.screenBrightness = -1f // -1 nghĩa là dùng mặc định của hệ thống
        window?.attributes = layoutParams
    }

    /**
     * The screen goes to full brightness while this fragment is resumed, and onPause hands control
     * back to the system value.
     */
    override fun onResume() {
        super.onResume()

        val window = activity?.window
        val layoutParams = window?.attributes
        layoutParams?.screenBrightness =
            1f
        window?.attributes = layoutParams

        val context = requireContext()
        val screenName = TraceFragment::class.java.simpleName
        // Logs a screen_view event with this class's simple name as both screen name and screen
        // class.
        FirebaseAnalyticsHolder.getInstance(context).tracker.logEvent(
            bundleOf("screen_name" to screenName, "screen_class" to screenName),
            "screen_view"
        )
    }


    /**
     * Makes the layer background visible and binds the camera preview into backgroundView with the
     * current cameraSelector.
     */
    private fun fadeLayerBackground(visible: Boolean) {
        // Without an activity there is no main executor or context for the toast, so nothing is
        // done.
        val activity = activity ?: return
        try {
            ViewUtils.show(binding.layoutLayerBackground)
            // The listener runs on the main thread once the provider is ready, so get() here does
            // not block. unbindAll comes first so a camera switch replaces the old preview instead
            // of adding a second one. Binding to viewLifecycleOwner releases the camera with the
            // view. The surrounding try only covers scheduling this callback, so the callback
            // catches its own errors.
            cameraProviderFuture.addListener({
                // The callback can run after the view is gone. viewLifecycleOwner would throw
                // then, so the callback returns early.
                if (view == null) return@addListener
                try {
                    val cameraProvider = cameraProviderFuture.get()
                    cameraProvider.unbindAll()
                    val preview = Preview.Builder().build()
                    preview.setSurfaceProvider(binding.backgroundView.surfaceProvider)
                    cameraProvider.bindToLifecycle(viewLifecycleOwner, cameraSelector, preview)
                    // Records the requested state only after the bind succeeds.
                    layerBackgroundShown = visible
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(activity, getString(R.string.error_camera), Toast.LENGTH_SHORT).show()
                }

            }, ContextCompat.getMainExecutor(activity))
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(activity, getString(R.string.error_camera), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The layout is hidden before the activity check, so it hides even when the fragment is
     * detached.
     */
    private fun hideLayerBackground() {
        ViewUtils.hide(binding.layoutLayerBackground)
        val activity = activity ?: return
        try {
            // get() waits until the provider is ready if it is not already. unbindAll then stops
            // the preview and any other use case bound to it.
            val probs = cameraProviderFuture.get()
            probs.unbindAll()
            // After unbinding, the preview view is painted with the ios_br_black color.
            binding.backgroundView.setBackgroundColor(
                ContextCompat.getColor(
                    activity, R.color.ios_br_black
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun logFeatureUse(feature_end_type: String, feature_capture: String) {
        try {


            val preset = editorViewModel.mode.value.toString().lowercase(
                Locale.ROOT
            )
            val from = editorViewModel.from.nameFrom
            val topic = editorViewModel.topic.value.toString()
            val endTime = System.currentTimeMillis() - startTime
            FenviRenTrackingManager.sendEvent(
                "feature_use_end", hashMapOf(
                    "feature_name" to "draw",
                    "feature_use_count" to AppPrefs.getDrawCompleteCount(),
                    "feature_mode" to preset,
                    "feature_from" to from,
                    "feature_topic" to topic,
                    "feature_duration" to endTime,
                    "feature_end_type" to feature_end_type,
                    "feature_capture" to feature_capture

                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A read followed by a write to preferences; a stored 4 becomes 5.
     */
    fun incrementDrawCount() {
        AppPrefs.setDrawCompleteCount(AppPrefs.getDrawCompleteCount() + 1)
    }
}
