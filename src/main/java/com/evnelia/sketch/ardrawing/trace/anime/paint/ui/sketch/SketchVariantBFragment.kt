/*
 * Runs a drawing screen that shows a chosen photo over camera use cases. It also lets the user add
 * movable text, record, and switch plan options. setupViews loads the photo, then wires each view
 * to a small handler object that gets this fragment and a number, and observes seven plan flags.
 * Those handlers read and change the fragment's public fields, so those fields act as state shared
 * between the fragment and its handlers. The camera is bound on every onResume through a lazily
 * built future. onStart stamps a start time that onStop turns into a drawing duration, and onStop
 * also stops a recording that is still pending.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch

import androidx.camera.core.ImageCapture
import app.ui.adapter.ModelAdapter as SketchParentAdapter
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import analytics.logScreenView
import base.BaseFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SlideDirection
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SlideType
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import com.google.common.util.concurrent.ListenableFuture
import app.dispatch2.ViewTouchListener as PanelTouchListener
import app.dispatch2.DependencyProvider as SharedLazyValue
import app.dispatch2.SliderOpacityListener as SliderChangeHandler
import app.ui2.AppConfigs
import app.ui2.AppPrefs
import databinding.FragmentSketchVariantBBinding
import androidx.camera.video.Recording
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import androidx.camera.core.Camera
import app.bundle.BundleHandler as ValueLabelFormatter
import app.util.AppHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.sketch.ui.variantBDelayed
import app.sketch.ui.delayedSwitch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.remoteconfig.RemoteConfigReader
import app.sketch.ui.CameraStarter
import app.sketch.ui.ClearTextClickListener as HeaderClickHandler
import app.sketch.ui.VariantBImageTarget as PhotoLoadTarget
import app.sketch.ui.BackClickHandler as SketchBackHandler
import app.sketch.ui.SketchVariantBClickListener as SketchClickHandler
import app.sketch.ui.SketchEventHandler
import app.sketch.ui.SketchVariantBSupplier as SketchLazyValue
import app.sketch.ui.SketchVariantBUiUpdater as SketchStateCallback
import app.sketch.ui.SketchTextWatcher
import app.sketch.ui.SketchVariantBFragmentArgs
import app.sketch.ui.TextArtClickListener as TextActionListener
import app.sketch.ui.SketchScaleListener as TextScaleListener
import app.sketch.ui.SketchTouchListener as TextTouchListener
import app.helpers.AppUtils
import app.home.PlanToggleViewModel as CameraViewModel
import app.home.MainViewModel as DownloadViewModel
import app.home.MainViewModel
import app.home.PlanToggleViewModel

/**
 * The binding type given to BaseFragment is the one inflateBinding creates.
 */
class SketchVariantBFragment : BaseFragment<FragmentSketchVariantBBinding>() {

    /**
     * Shared with the activity. Its isPremium flag is read and reset once in setupViews, so the
     * controls are hidden only on the first setup after it was set.
     */
    private val mainViewModel: MainViewModel by sharedViewModel()
    val args by navArgs<SketchVariantBFragmentArgs>()
    /**
     * The navigation arguments are read lazily, so they are not touched until first use after the
     * fragment has its arguments.
     */
    private val photoPath by lazy { args.path }
    private val typePhoto by lazy { args.typePhoto }
    private val packModel by lazy { args.packModel }
    var cameraUseCaseBinder : VideoCapture<Recorder>? = null
    var cameraDelegate: ImageCapture? = null
    var cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
    var cameraSession : Recording? = null
    /**
     * Kotlin lazy with an initializer built from SharedLazyValue(2). bindCamera casts its value to
     * ListenableFuture, and a failed cast is caught there and shown as a toast.
     */
    val cameraFuture = lazy(SharedLazyValue(2))

    /**
     * Built with this fragment and a number, like the other handler objects in this class.
     */
    val eventRecord = SketchEventHandler(this, 2)

    val delayMillis = 200
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentSketchVariantBBinding.inflate(inflater, container, false)
    }

    private val cameraViewModel by viewModel<CameraViewModel>()
    private val downloadViewModel by sharedViewModel<DownloadViewModel>()
    /**
     * Created on first access in setupViews and cast to SketchParentAdapter there; a different
     * type would throw at that cast.
     */
    private val modelAdapter = lazy(SketchLazyValue(this, 1))

    /**
     * Each text view made by addTextView is appended here and also kept in viewsById under its
     * generated id.
     */
    val textViews = arrayListOf<TextView>()

    var pinchScale = 0f

    var labelView : TextView?= null

    var controlsVisible = true

    /**
     * Cancelled in onStop when a recording is still pending.
     */
    var recordJob: Job? = null

    var currentPath : String ?= null

    override fun setupViews() {
        AppUtils.logFragmentEventDefault(this, "sketch_show")
        // In full screen the top bar and the close button get status bar padding, because nothing
        // else keeps them clear of the status bar; otherwise the status bar colour is set instead.
        if (AppConfigs.isFullScreen()) {
            BaseFragment.addStatusBarPadding(this, binding.linearLayoutTop)
            BaseFragment.addStatusBarPadding(this@SketchVariantBFragment, binding.buttonCloseTakePhoto)
        }
        else {
            setStatusBarColor(2131099704, false)
        }

        // The progress bar is shown and isImageLoaded is cleared until the load target handles the
        // result; true is passed through to that target.
        loadPhoto(photoPath,true)

        // Cleared on each setup, so onStop does not try to stop a recording left from an earlier
        // view.
        isRecordingPending = false
        // The premium tag is hidden for premium users, and also when in-app purchase is turned
        // off, so nothing is shown that cannot be bought.
        if (AppPrefs.isPremium() || !AppConfigs.isIapEnabled()) {
            binding.tagPremium.visibility = View.INVISIBLE
        }
        // Increments the stored counter by one on every call to setupViews.
        AppPrefs.setTotalDrawnSketch(AppPrefs.getTotalDrawnSketch() + 1)


        // Only one guide is wired: the video guide or the static guide. Each shows only while
        // AppPrefs.isShowGuideSketch() is true, and otherwise its root is gone.
        if (AppConfigs.isShowVideoGuide()) {
            binding.includeVideoGuide.buttonVideoGuide.setOnClickListener(SketchClickHandler(this, 18))
            // The empty listener makes the guide content clickable, so taps on it are consumed and
            // do not reach the views beneath.
            binding.includeVideoGuide.videoGuideContent.setOnClickListener {  }
            if (AppPrefs.isShowGuideSketch()){
                AppUtils.logFragmentEventDefault(this@SketchVariantBFragment, "sketch_video_guide_show_first_time")
                // The guide appears shortly after setup, on the main thread, and is then marked seen.
                CoroutineScope(Dispatchers.IO).launch { variantBDelayed(this@SketchVariantBFragment) }
            }  else{
                binding.includeVideoGuide.root.visibility = View.GONE
            }

        } else {
            binding.includeGuide.imageCloseGuide.setOnClickListener(SketchClickHandler(this, 17))
            binding.includeGuide.guideContent.setOnClickListener {  }
            if (AppPrefs.isShowGuideSketch()){
                AppUtils.logFragmentEventDefault(this@SketchVariantBFragment, "sketch_guide_show_first_time")
                CoroutineScope(Dispatchers.IO).launch { delayedSwitch() }
            }  else{
                binding.includeGuide.root.visibility = View.GONE
            }
        }

        binding.bottomLayout.setOnClickListener(SketchClickHandler(this, 0))

        AppUtils.addBackPressCallback(this, SketchBackHandler(this, 0))

        binding.imageTwo.setOnClickListener(SketchClickHandler(this, 7))

        // This listener is replaced when addTextView sets buttonCancel again, since a view keeps
        // only its last click listener.
        binding.includedHeader.buttonCancel.setOnClickListener(SketchClickHandler(this, 10))

        binding.sliderLabel.addOnChangeListener(SliderChangeHandler(this, 3))

        binding.labelOne.setOnClickListener(SketchClickHandler(this, 12))

        binding.labelTwo.setOnClickListener(SketchClickHandler(this, 13))

        // Inside apply, this is the header binding, so HeaderClickHandler gets the header and not
        // the fragment.
        binding.includedHeader.apply {
            buttonClear.setOnClickListener(HeaderClickHandler(this, 1))
        }

        binding.rowTwo.setOnClickListener(SketchClickHandler(this, 14))
        binding.rowThree.setOnClickListener(SketchClickHandler(this, 15))

        // Each edit of the header text goes through SketchTextWatcher with this fragment.
        binding.includedHeader.editText.addTextChangedListener(SketchTextWatcher(this, 2))

        binding.buttonOriginal.setOnClickListener(SketchClickHandler(this, 6))
        binding.rowSix.setOnClickListener(SketchClickHandler(this, 11))
        binding.buttonRecord.setOnClickListener(SketchClickHandler(this, 16))
        binding.buttonStopRecord.setOnClickListener(SketchClickHandler(this, 19))
        binding.buttonExtend.setOnClickListener(SketchClickHandler(this, 20))
        binding.includedHeader.imageOption.setOnClickListener(SketchClickHandler(this, 21))
        binding.buttonComplete.setOnClickListener(SketchClickHandler(this, 22))
        binding.imageOne.setOnClickListener(SketchClickHandler(this, 23))
        binding.buttonCloseTakePhoto.setOnClickListener(SketchClickHandler(this, 24))
        binding.imageFour.setOnClickListener(SketchClickHandler(this, 1))
        binding.iconOne.setOnClickListener(SketchClickHandler(this, 2))
        binding.iconFour.setOnClickListener(SketchClickHandler(this, 3))
        binding.includedHeader.radioButtonFirst.setOnClickListener(SketchClickHandler(this, 4))
        binding.includedHeader.radioButtonSecond.setOnClickListener(SketchClickHandler(this, 5))

        // All seven observers are bound to viewLifecycleOwner, so they are removed when the view
        // is destroyed and added again on the next setup. Each gets its own index, 0 to 6.
        planToggle().isLifetime.observe(viewLifecycleOwner, Observer(SketchStateCallback(this, 0)::invoke))
        planToggle().isPremium.observe(viewLifecycleOwner, Observer(SketchStateCallback(this, 1)::invoke))
        planToggle().isYearly.observe(viewLifecycleOwner, Observer(SketchStateCallback(this, 2)::invoke))
        planToggle().isMonthly.observe(viewLifecycleOwner, Observer(SketchStateCallback(this, 3)::invoke))
        planToggle().isVisible.observe(viewLifecycleOwner, Observer(SketchStateCallback(this, 4)::invoke))
        planToggle().isTrial.observe(viewLifecycleOwner, Observer(SketchStateCallback(this, 5)::invoke))
        planToggle().isWeekly.observe(viewLifecycleOwner, Observer(SketchStateCallback(this, 6)::invoke))


        binding.sliderLabel.setLabelFormatter(ValueLabelFormatter(24))

        // Touches on the panel go to PanelTouchListener, which holds this fragment.
        binding.panelLayout.setOnTouchListener(PanelTouchListener(this, 4))

        AppUtils.loadBannerOrNativeAd(this@SketchVariantBFragment, "banner_draw", "native_draw", binding.banner, binding.nativeAdView)
        AppUtils.showNativeAdView(this@SketchVariantBFragment, binding.nativeAdView2, "native_draw_cl", null)

        binding.itemList.adapter = modelAdapter.value as SketchParentAdapter

        binding.cancelText.setOnClickListener(SketchClickHandler(this, 8))

        // An empty title is shown when no pack model was passed.
        binding.titleText.text = packModel?.title ?: ""


        binding.headerText.setOnClickListener(SketchClickHandler(this, 9))

        // The comparison with true shows the record button only when the remote flag reads exactly
        // true; any other result hides it.
        binding.buttonRecord.visibility =  if (RemoteConfigReader().getBoolean("is_record_enable") == true)  View.VISIBLE else View.GONE

        // The flag is reset before the call, so a later setup does not hide the controls again
        // unless the flag is set anew.
        if (mainViewModel.isPremium){
            mainViewModel.isPremium = false
            toggleControls(true)
        }
    }

    var startX = 0f
    var startY = 0f
    val planViewModel: PlanToggleViewModel by viewModel()

    var startTime : Long = 0

    var lastActionTime : Long = 0

    companion object {
        /**
         * Held in the companion, so one value is shared by every instance of this fragment.
         * loadPhoto sets it to false.
         */
        var isImageLoaded : Boolean = true
    }

    var originalDrawable: Drawable? = null

    var pendingCount = 0
    private var isFirstOpen = true
    var isRecordingPending = false
    /**
     * Maps each generated text view id to its view, filled by addTextView.
     */
    val viewsById = mutableMapOf<Int, View>()

    var scale = 1f

    /**
     * Picks how Glide loads the photo from typePhoto and hands the result to a PhotoLoadTarget
     * that carries showControls.
     */
    fun loadPhoto(path: String, showControls: Boolean) {
        binding.progressLoading.visibility = View.VISIBLE
        isImageLoaded = false

        val target = PhotoLoadTarget(this, showControls)

        when (typePhoto) {
            // Local, gallery and camera files skip both the disk and memory caches, so a file
            // rewritten at the same path is read again and not served stale.
            TypePhoto.LOCAL, TypePhoto.PHOTO, TypePhoto.CAMERA ->
                Glide
                    .with(this)
                    .load(path)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                        .into(target)
            // Remote paths are first wrapped by AppHelpers.buildDataResourceRequest, with the same
            // cache skipping.
            TypePhoto.REMOTE ->
                Glide
                    .with(this)
                    .load(AppHelpers.buildDataResourceRequest(path))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                        .into(target)
            // Web images keep Glide's default caching.
            TypePhoto.WEB ->
                Glide
                    .with(this)
                    .load(path)
                    .into(target)
        }
    }

    var scaleDetector: ScaleGestureDetector? = null
    var overlayText : TextView? = null

    /**
     * Builds a centred text view and registers it in both collections before it is added to
     * loadingLayout. It then constrains the view to its parent and points the header confirm and
     * cancel buttons at this new view.
     */
    fun addTextView(context: Context,text: String) {
        val textView = TextView(context).apply {
            val id = View.generateViewId()
            val constraintSet = ConstraintSet()
            text.also { this.text = it }
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(2131166288))
            // A null typeface makes the view use the default typeface.
            typeface = null
            setTextColor(context.resources.getColor(2131099704))
            setPadding(
                context.resources.getDimension(2131165184).toInt(),
                context.resources.getDimension(2131165730).toInt(),
                context.resources.getDimension(2131165730).toInt(),
                context.resources.getDimension(2131165730).toInt(),
            )
            // The field holds only one detector, so each new text view replaces it and pinch
            // scaling follows the view added last.
            scaleDetector = ScaleGestureDetector(requireContext(), TextScaleListener(this@SketchVariantBFragment, this, context, 2))
            binding.includedHeader.confirmButton.setOnClickListener(TextActionListener(this, this@SketchVariantBFragment, 0))
            binding.includedHeader.buttonCancel.setOnClickListener(TextActionListener(this, this@SketchVariantBFragment, 1))
            setOnTouchListener(TextTouchListener(this@SketchVariantBFragment, this, 2))
            // The id must be set before the constraints are built, because ConstraintSet addresses
            // views by id.
            this.id = id
            viewsById[this.id] = this
            textViews.add(this)
            binding.loadingLayout.addView(this)
            // Pin the new text view to all four sides of the parent layout
            constraintSet.clone(binding.loadingLayout)
            constraintSet.connect(this.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START,0)
            constraintSet.connect(this.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END,0)
            constraintSet.connect(this.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP,0)
            constraintSet.connect(this.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM,0)
            constraintSet.applyTo(binding.loadingLayout)
        }
    }

    /**
     * Every plan flag in this class is read through this accessor.
     */
    fun planToggle() = planViewModel

    /**
     * With isShow true this slides the top bar, the options and the complete button out with HIDE.
     * Only the first two slides get a CameraStarter callback carrying isShow. The original button
     * slides only while isWeekly is true.
     */
    fun slideControls(isShow: Boolean) {
        AppUtils.slideView(binding.linearLayoutTop, SlideDirection.UP, SlideType.HIDE, CameraStarter(isShow, this, 1))
        AppUtils.slideView(binding.layoutOptions, SlideDirection.DOWN, SlideType.HIDE, CameraStarter(isShow, this, 2))
        AppUtils.slideView(binding.buttonComplete, SlideDirection.UP, SlideType.HIDE)
        if (planToggle().isWeekly.value == true) AppUtils.slideView(binding.buttonOriginal, SlideDirection.DOWN, SlideType.HIDE)
    }


    /**
     * The new state is stored before the camera is bound or released with it. On hiding, the
     * yearly flag is toggled only if it is true, so it ends up off.
     */
    fun setOptionsVisible(visible: Boolean) {
        controlsVisible = visible

        // ---- CAMERA ----
        bindCamera(visible)

        if (!visible && planToggle().isYearly.value == true) planToggle().toggleYearly()
    }

    /**
     * Hides the take-photo layout and its close button at once, then slides the same views as
     * slideControls back in with SHOW, in the opposite directions.
     */
    fun slideOutControls(){
        binding.buttonCloseTakePhoto.visibility = View.GONE
        binding.layoutTakePhoto.visibility = View.GONE
        AppUtils.slideView(binding.linearLayoutTop, SlideDirection.DOWN, SlideType.SHOW)
        AppUtils.slideView(binding.layoutOptions, SlideDirection.UP, SlideType.SHOW)
        AppUtils.slideView(binding.buttonComplete, SlideDirection.DOWN, SlideType.SHOW)
        if (planToggle().isWeekly.value == true) AppUtils.slideView(binding.buttonOriginal, SlideDirection.UP, SlideType.SHOW)

    }

    /**
     * True hides the controls and also hides the extend button and sticker view; false shows the
     * controls and makes both of those visible.
     */
    fun toggleControls(isShow: Boolean) {
        if (isShow) slideControls(isShow) else slideOutControls()
        binding.buttonExtend.visibility = if (isShow) View.GONE else View.VISIBLE
        binding.stickerView.visibility = if (isShow) View.GONE else View.VISIBLE
    }


    override fun onResume() {
        super.onResume()
        logScreenView(requireContext(), SketchVariantBFragment::class.java.simpleName)
        bindCamera(true)
    }

    /** Shows or hides the bottom bar of options, as the extended view wants it. */
    fun updateBottomBar(visible: Boolean) {
        binding.layoutOptions.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Brings back the bottom bar and the banner that the extended view hid. */
    fun resetBottomBar() {
        updateBottomBar(true)
        binding.banner.visibility = View.VISIBLE
    }

    /**
     * Sets visibility at once with no slide animation, and hides the header used for editing text.
     */
    fun resetControls() {
        binding.linearLayoutTop.visibility = View.VISIBLE
        binding.layoutOptions.visibility = View.VISIBLE
        binding.buttonExtend.visibility = View.VISIBLE
        binding.includedHeader.root.visibility = View.GONE
        binding.buttonComplete.visibility = View.VISIBLE
    }

    // Binds or releases the camera once the camera provider future is ready
    fun bindCamera(isBind: Boolean) {
        // Returns without doing anything when the fragment is not attached to an activity.
        val activity = activity ?: return
        try {
            (cameraFuture.value as ListenableFuture<*>).addListener(CameraStarter(this@SketchVariantBFragment, isBind), ContextCompat.getMainExecutor(activity))
        } catch (e: Exception) {
            // Only failures while getting or casting the future, or while adding the listener, are
            // caught here; errors raised later inside the listener are not.
            e.printStackTrace()
            Toast.makeText(activity, getString(2132017231), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The bound camera handle is kept here for use by other code.
     */
    var cameraControl: Camera? = null

    override fun onStart() {
        super.onStart()
        // Restarted on each start, so a duration covers one visible session only.
        startTime = System.currentTimeMillis()
        // Keeps the screen on while the fragment is started; onStop clears the flag.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onStop() {
        super.onStop()
        // Closes and clears the recording, cancels its job, and swaps the stop button back to the
        // record button. Any failure is printed, and the rest of onStop still runs.
        if (isRecordingPending) {
            try {
                cameraSession?.close()
                cameraSession = null
                recordJob?.cancel(null)
                binding.buttonStopRecord.visibility = View.GONE
                binding.buttonRecord.visibility = View.VISIBLE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Get the end time and calculate the duration
        val endTime: Long = System.currentTimeMillis()
        // For example, a start at 10000 ms and a stop at 70000 ms add 60000 ms to the stored
        // drawing duration.
        val duration: Long = endTime - startTime
        AppPrefs.addDrawingDuration(duration)

        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

}
