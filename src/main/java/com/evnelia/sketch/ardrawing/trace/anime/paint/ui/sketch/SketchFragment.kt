/*
 * Shows a camera preview together with a picture loaded from a path, places movable text views
 * over it, and holds the state for video recording. createBinding looks up every child view by id
 * and builds the binding, failing fast on the first one absent; setupViews then loads the picture
 * through Glide into an ImageTarget, attaches listener objects that receive this fragment plus an
 * integer selector, observes the plan flags and loads ads. Camera binding waits on the future held
 * by cameraStateLazy, with its listener run on the main executor. The listener objects read and
 * write shared fields here, such as cameraSelector, isRecording, the text view map and list, and
 * the touch and scale values. onStart and onStop bracket each visible period: the screen is kept
 * on, an active recording is stopped, and the elapsed time is added to the stored drawing
 * duration.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch

import kotlin.LazyThreadSafetyMode as LazyMode
import kotlin.Lazy as LazyValue2
import kotlin.NoWhenBranchMatchedException as UnreachableBranchException
import app.sketch.ui.CameraBindRunnable
import app.sketch.ui.ClearTextClickListener
import app.sketch.ui.SketchEventHandler as EventRecord
import androidx.camera.video.VideoRecordEvent
import androidx.core.util.Consumer
import app.sketch.ui.FragmentArgumentsGetter
import app.sketch.ui.SketchClickListener
import app.sketch.ui.SketchClickListener2
import app.sketch.ui.SketchDelayedCoroutine
import app.sketch.ui.SketchFragmentAction
import app.sketch.ui.SketchFragmentArgs
import app.sketch.ui.SketchGuideRunnable
import app.sketch.ui.SketchLoadCoroutine
import app.sketch.ui.SketchScaleListener
import app.sketch.ui.SketchSwitchCallback
import app.sketch.ui.SketchTextWatcher
import app.sketch.ui.SketchTouchListener
import app.home.PlanToggleViewModel
import app.util.AppHelpers
import util.pool.AdInstance
import analytics.FirebaseAnalyticsHolder
import androidx.constraintlayout.widget.ConstraintSet
import remote.AdLog
import androidx.navigation.NavArgsLazy as ViewModelLazy
import app.ui.binding.CameraScreenBinding
import app.ui.binding.IncludedHeaderBinding
import app.helpers.AppUtils
import app.di.LazyProvider
import app.bundle.BundleHandler
import app.dispatch2.DependencyProvider
import app.dispatch2.FunctionObserver
import app.dispatch2.ImageTarget
import app.dispatch2.SliderOpacityListener
import app.dispatch2.ViewTouchListener
import androidx.camera.core.ImageCapture as CameraDelegate
import androidx.camera.core.CameraSelector
import androidx.camera.core.Camera as CameraControl
import app.ui2.AppConfigs
import app.ui2.AppPrefs
import app.startup.NoOpClickListener
import base.BaseFragment
import androidx.core.content.ContextCompat as ColorResources
import androidx.camera.video.Recording as CameraSession
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import kotlinx.coroutines.Job as CoroutineJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import com.bumptech.glide.load.engine.DiskCacheStrategy as CacheStrategy
import com.google.common.util.concurrent.ListenableFuture
import androidx.camera.lifecycle.ProcessCameraProvider
import android.os.Bundle
import androidx.core.os.bundleOf
import app.sketch.ui.ShowSketchLayoutCoroutine
import app.sketch.ui.ShowSketchSecondaryLayoutCoroutine
import views.ViewFinder
import com.airbnb.lottie.LottieAnimationView
import com.veltelix.ads.NativeAdView
import com.bumptech.glide.Glide
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SlideDirection
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SlideType
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.slider.Slider
import com.google.android.material.textview.MaterialTextView
import app.ui.binding.AdContainerBinding as DownloadOfflineBinding
import com.xiaopo.flying.sticker.StickerView
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import java.util.ArrayList
import java.util.LinkedHashMap

class SketchFragment : BaseFragment<CameraScreenBinding>() {

    var selectedTextView: TextView? = null
    var recordingJob: CoroutineJob? = null
    /**
     * Navigation arguments decoded lazily from the Bundle that FragmentArgumentsGetter with
     * selector 0 returns; nothing is parsed until args is first read.
     */
    val argsLazy = ViewModelLazy(SketchFragmentArgs::class) { FragmentArgumentsGetter(this, 0)() as Bundle }

    /**
     * Starts on the back camera. isFrontCamera compares against DEFAULT_FRONT_CAMERA only, so any
     * other selector reads as not front.
     */
    var cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
    var pendingRecordCount = 0
    /**
     * Gates the cleanup in onStop; setupViews resets it to false each time the view is created.
     */
    var isRecording = false
    /**
     * Stamped in onStart and subtracted in onStop, so each visible period is measured on its own.
     */
    var startTimeMillis: Long = 0L

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CameraScreenBinding {
        // attachToRoot is false: the container only supplies layout parameters, and the caller
        // attaches the returned root.
        val root = inflater.inflate(R.layout.camera_screen, container, false)
        // Id of the view currently looked up, reported if it is missing
        var missingId = 2131361920
        // The successful path returns from createBinding inside this block, and return@run leaves
        // it at the first null lookup. Code after the block therefore runs only on failure. For
        // example, if the third lookup returns null, missingId still holds the id assigned just
        // before it, and the error names that view. Each assignment must stay ahead of its lookup,
        // or the message would name the wrong view.
        run {
            val banner = ViewFinder.findChildViewById(2131361920, root) as RelativeLayout? ?: return@run
            missingId = 2131361925
            // The result is discarded; the lookup only checks that the view exists, so a layout
            // without it fails here.
            ViewFinder.findChildViewById(2131361925, root) as Barrier? ?: return@run
            missingId = 2131362014
            val backButton = ViewFinder.findChildViewById(2131362014, root) as ImageView? ?: return@run
            missingId = 2131362019
            val shareButton = ViewFinder.findChildViewById(2131362019, root) as ImageView? ?: return@run
            missingId = 2131362022
            val buttonCloseTakePhoto = ViewFinder.findChildViewById(2131362022, root) as ImageView? ?: return@run
            missingId = 2131362027
            val buttonComplete = ViewFinder.findChildViewById(2131362027, root) as MaterialCardView? ?: return@run
            missingId = 2131362029
            val buttonConvert = ViewFinder.findChildViewById(2131362029, root) as MaterialTextView? ?: return@run
            missingId = 2131362037
            val buttonExtend = ViewFinder.findChildViewById(2131362037, root) as ImageView? ?: return@run
            missingId = 2131362041
            val toolsRow = ViewFinder.findChildViewById(2131362041, root) as LinearLayout? ?: return@run
            missingId = 2131362042
            val gridButton = ViewFinder.findChildViewById(2131362042, root) as ImageView? ?: return@run
            missingId = 2131362043
            val filterRow = ViewFinder.findChildViewById(2131362043, root) as LinearLayout? ?: return@run
            missingId = 2131362049
            val zoomButton = ViewFinder.findChildViewById(2131362049, root) as ImageView? ?: return@run
            missingId = 2131362054
            val bottomRow = ViewFinder.findChildViewById(2131362054, root) as LinearLayout? ?: return@run
            missingId = 2131362066
            val buttonOriginal = ViewFinder.findChildViewById(2131362066, root) as MaterialTextView? ?: return@run
            missingId = 2131362081
            val buttonRecord = ViewFinder.findChildViewById(2131362081, root) as MaterialTextView? ?: return@run
            missingId = 2131362083
            val sideRow = ViewFinder.findChildViewById(2131362083, root) as LinearLayout? ?: return@run
            missingId = 2131362084
            val switchCameraButton = ViewFinder.findChildViewById(2131362084, root) as ImageView? ?: return@run
            missingId = 2131362090
            val buttonStopRecord = ViewFinder.findChildViewById(2131362090, root) as MaterialTextView? ?: return@run
            missingId = 2131362096
            val galleryButton = ViewFinder.findChildViewById(2131362096, root) as ImageView? ?: return@run
            missingId = 2131362104
            val previewView = ViewFinder.findChildViewById(2131362104, root) as PreviewView? ?: return@run
            missingId = 2131362382
            val animationView = ViewFinder.findChildViewById(2131362382, root) as LottieAnimationView? ?: return@run
            missingId = 2131362488
            ViewFinder.findChildViewById(2131362488, root) as ImageView? ?: return@run
            missingId = 2131362489
            ViewFinder.findChildViewById(2131362489, root) as ImageView? ?: return@run
            missingId = 2131362494
            ViewFinder.findChildViewById(2131362494, root) as ImageView? ?: return@run
            missingId = 2131362503
            ViewFinder.findChildViewById(2131362503, root) as ImageView? ?: return@run
            missingId = 2131362508
            ViewFinder.findChildViewById(2131362508, root) as ImageView? ?: return@run
            missingId = 2131362509
            ViewFinder.findChildViewById(2131362509, root) as ImageView? ?: return@run
            missingId = 2131362653
            ViewFinder.findChildViewById(2131362653, root) as ConstraintLayout? ?: return@run
            missingId = 2131362663
            val includedBarLayout = ViewFinder.findChildViewById(2131362663, root) ?: return@run
            // An included layout is found as a plain view, then wrapped by its own binding class.
            val includedBar = AdInstance.bind(includedBarLayout)
            missingId = 2131362664
            val panelLayout = ViewFinder.findChildViewById(2131362664, root) as ConstraintLayout? ?: return@run
            missingId = 2131362679
            val layoutOptions = ViewFinder.findChildViewById(2131362679, root) as LinearLayout? ?: return@run
            missingId = 2131362698
            val layoutTakePhoto = ViewFinder.findChildViewById(2131362698, root) as ConstraintLayout? ?: return@run
            missingId = 2131362699
            val includedHeaderLayout = ViewFinder.findChildViewById(2131362699, root) ?: return@run
            val includedHeader = IncludedHeaderBinding.bind(includedHeaderLayout)
            missingId = 2131362704
            val adContainerLayout = ViewFinder.findChildViewById(2131362704, root) ?: return@run
            val adContainer = DownloadOfflineBinding.bind(adContainerLayout)
            missingId = 2131362722
            ViewFinder.findChildViewById(2131362722, root) as LinearLayout? ?: return@run
            missingId = 2131362731
            ViewFinder.findChildViewById(2131362731, root) as LinearLayout? ?: return@run
            missingId = 2131362733
            val linearLayoutTop = ViewFinder.findChildViewById(2131362733, root) as ConstraintLayout? ?: return@run
            missingId = 2131363077
            val nativeAd1 = ViewFinder.findChildViewById(2131363077, root) as NativeAdView? ?: return@run
            missingId = 2131363078
            val nativeAdView = ViewFinder.findChildViewById(2131363078, root) as NativeAdView? ?: return@run
            missingId = 2131363079
            val nativeAdView2 = ViewFinder.findChildViewById(2131363079, root) as NativeAdView? ?: return@run
            // An unchecked cast: a root of another type throws ClassCastException, not the
            // missing-view error.
            val rootLayout = root as ConstraintLayout
            missingId = 2131363211
            val progressLoading = ViewFinder.findChildViewById(2131363211, root) as ProgressBar? ?: return@run
            missingId = 2131363346
            val zoomSlider = ViewFinder.findChildViewById(2131363346, root) as Slider? ?: return@run
            missingId = 2131363392
            val stickerView = ViewFinder.findChildViewById(2131363392, root) as StickerView? ?: return@run
            missingId = 2131363408
            val tagPremium = ViewFinder.findChildViewById(2131363408, root) as ImageView? ?: return@run
            missingId = 2131363432
            ViewFinder.findChildViewById(2131363432, root) as MaterialTextView? ?: return@run
            missingId = 2131363433
            ViewFinder.findChildViewById(2131363433, root) as MaterialTextView? ?: return@run
            missingId = 2131363439
            ViewFinder.findChildViewById(2131363439, root) as MaterialTextView? ?: return@run
            missingId = 2131363445
            ViewFinder.findChildViewById(2131363445, root) as MaterialTextView? ?: return@run
            // The arguments are positional and must follow the constructor's parameter order.
            // rootLayout is passed twice, as the first argument and again after nativeAdView2.
            return CameraScreenBinding(
                rootLayout, banner, backButton,
                shareButton, buttonCloseTakePhoto, buttonComplete, buttonConvert, buttonExtend,
                toolsRow, gridButton, filterRow, zoomButton, bottomRow,
                buttonOriginal, buttonRecord, sideRow, switchCameraButton, buttonStopRecord,
                galleryButton, previewView, animationView, includedBar, panelLayout,
                layoutOptions, layoutTakePhoto, includedHeader, adContainer, linearLayoutTop,
                nativeAd1, nativeAdView, nativeAdView2, rootLayout, progressLoading,
                zoomSlider, stickerView, tagPremium
            )
        }
        // Turns the failing id into its resource name, so the message names the view.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        // Logged on every view creation, before any setup that could throw.
        AppUtils.logFragmentEventDefault(this, "sketch_show")
        // In full screen, the top bar and the close button get status-bar padding instead of a
        // coloured status bar.
        if (AppConfigs.isFullScreen()) {
            BaseFragment.addStatusBarPadding(this, binding!!.linearLayoutTop)
            BaseFragment.addStatusBarPadding(this, binding!!.buttonCloseTakePhoto)
        } else {
            setStatusBarColor(R.color.white, false)
        }
        // Requests camera binding with true, the same call setCameraActive(true) makes, but
        // isCameraEnabled is left as it is.
        listenCameraState(true)
        // The spinner stays visible until showLoading(false) or another caller hides it.
        binding!!.progressLoading.visibility = View.VISIBLE
        val imageTarget = ImageTarget(this, 1)
        // This is the first read of the photo type, so its lazy initialiser runs here.
        val typePhoto = typePhotoLazy.value as TypePhoto
        // A single strategy is shared by the branches that set one, so changing it affects
        // ordinals 0, 1, 3 and 4 together.
        val cacheStrategy = CacheStrategy.AUTOMATIC
        // This dispatch uses the enum ordinal, so reordering TypePhoto constants silently changes
        // which branch runs. Ordinal 1 (REMOTE) wraps the path in a data resource request, 0, 3
        // and 4 (LOCAL, PHOTO, CAMERA: files on the device) load it as a string, and 2 (WEB) loads
        // the string without the cache strategy and without the w() step.
        when (typePhoto.ordinal) {
            1 -> {
                val dataResourceRequest = AppHelpers.buildDataResourceRequest(pathLazy.value as String)
                // load receives the request object built from the path, not the path string
                // itself.
                Glide.with(this).load(dataResourceRequest).diskCacheStrategy(cacheStrategy).into(imageTarget)

            }

            0, 3, 4 -> {
                Glide.with(this).load(pathLazy.value as String).diskCacheStrategy(cacheStrategy).into(imageTarget)
            }

            2 -> {
                // No diskCacheStrategy call here, so Glide's default caching applies to this type.
                Glide.with(this).load(pathLazy.value as String).into(imageTarget)
            }

            else -> throw UnreachableBranchException()
        }
        // Clears any flag left from an earlier view, so onStop does not try to stop a recording
        // that does not exist.
        isRecording = false
        // The tag is hidden for premium users, or whenever in-app purchases are off. INVISIBLE
        // keeps its space in the layout.
        if (AppPrefs.isPremium() || !AppConfigs.isIapEnabled()) {
            binding!!.tagPremium.visibility = View.INVISIBLE
        }
        // Read-modify-write of a stored counter, adding one per view creation, including a view
        // rebuilt after returning from the back stack.
        AppPrefs.setTotalDrawnSketch(AppPrefs.getTotalDrawnSketch() + 1)

        // Two guide variants use different containers: the video guide uses adContainer, the other
        // uses includedBar. Each branch wires its own close button and swallows clicks on its
        // content. When the guide is not due, it hides only its own container.
        if (AppConfigs.isShowVideoGuide()) {
            (binding!!.adContainer.closeButton as MaterialButton).setOnClickListener(SketchClickListener2(this, 14))
            (binding!!.adContainer.content as ConstraintLayout).setOnClickListener(NoOpClickListener(1))
            if (AppPrefs.isShowGuideSketch()) {
                AppUtils.logFragmentEventDefault(this, "sketch_video_guide_show_first_time")
                // The first-time event is logged before the coroutine is launched on a new scope
                // with Dispatchers.Default.
                CoroutineScope(Dispatchers.Default).launch { SketchLoadCoroutine(this@SketchFragment) }
            } else {
                (binding!!.adContainer.root as ConstraintLayout).visibility = View.GONE
            }
        } else {
            (binding!!.includedBar.closeButton as ImageView).setOnClickListener(SketchClickListener2(this, 13))
            (binding!!.includedBar.content as ConstraintLayout).setOnClickListener(NoOpClickListener(1))
            if (AppPrefs.isShowGuideSketch()) {
                AppUtils.logFragmentEventDefault(this, "sketch_guide_show_first_time")
                CoroutineScope(Dispatchers.Default).launch { SketchDelayedCoroutine(this@SketchFragment) }
            } else {
                (binding!!.includedBar.root as ConstraintLayout).visibility = View.GONE
            }
        }

        // A remote flag picks the gallery button's handler: selector 15 when set, 17 otherwise.
        if (AdLog.getBoolean("is_show_feature_text_art")) {
            binding!!.galleryButton.setOnClickListener(SketchClickListener2(this, 15))
        } else {
            binding!!.galleryButton.setOnClickListener(SketchClickListener2(this, 17))
        }
        binding!!.backButton.setOnClickListener(SketchClickListener2(this, 0))
        // The on-screen back button and system back are wired separately: a selector-0 click
        // listener and a SketchGuideRunnable.
        AppUtils.addBackPressCallback(this, SketchGuideRunnable(this, 0))
        binding!!.zoomButton.setOnClickListener(SketchClickListener2(this, 6))
        (binding!!.includedHeader.buttonDone as AppCompatButton).setOnClickListener(SketchClickListener2(this, 7))
        // The slider's change listener and its label formatter, set further down, both apply to
        // zoomSlider.
        binding!!.zoomSlider.addOnChangeListener(SliderOpacityListener(this, 1))
        binding!!.bottomRow.setOnClickListener(SketchClickListener2(this, 8))
        (binding!!.includedHeader.buttonClear as AppCompatImageView).setOnClickListener(ClearTextClickListener(binding!!.includedHeader, 0))
        binding!!.filterRow.setOnClickListener(SketchClickListener2(this, 9))
        binding!!.toolsRow.setOnClickListener(SketchClickListener2(this, 10))
        (binding!!.includedHeader.editText as AppCompatEditText).addTextChangedListener(SketchTextWatcher(this, 0))
        binding!!.buttonConvert.setOnClickListener(SketchClickListener2(this, 11))
        binding!!.buttonOriginal.setOnClickListener(SketchClickListener2(this, 5))
        binding!!.sideRow.setOnClickListener(SketchClickListener2(this, 12))
        binding!!.buttonRecord.setOnClickListener(SketchClickListener2(this, 16))
        binding!!.buttonStopRecord.setOnClickListener(SketchClickListener2(this, 18))
        binding!!.buttonExtend.setOnClickListener(SketchClickListener2(this, 19))
        (binding!!.includedHeader.buttonClose as ImageView).setOnClickListener(SketchClickListener2(this, 20))
        binding!!.buttonComplete.setOnClickListener(SketchClickListener2(this, 21))
        binding!!.shareButton.setOnClickListener(SketchClickListener2(this, 22))
        binding!!.buttonCloseTakePhoto.setOnClickListener(SketchClickListener2(this, 23))
        binding!!.gridButton.setOnClickListener(SketchClickListener2(this, 1))
        binding!!.switchCameraButton.setOnClickListener(SketchClickListener2(this, 2))
        (binding!!.includedHeader.radioButtonFirst as RadioButton).setOnClickListener(SketchClickListener2(this, 3))
        (binding!!.includedHeader.radioButtonSecond as RadioButton).setOnClickListener(SketchClickListener2(this, 4))

        // Each flag is observed with viewLifecycleOwner, so observers detach when the view is
        // destroyed and are added again on the next setupViews. Selectors 0 to 4 follow the order
        // isPremium, isYearly, isMonthly, isTrial, isWeekly.
        planViewModel().isPremium.observe(viewLifecycleOwner, FunctionObserver(SketchSwitchCallback(this, 0), 4))
        planViewModel().isYearly.observe(viewLifecycleOwner, FunctionObserver(SketchSwitchCallback(this, 1), 4))
        planViewModel().isMonthly.observe(viewLifecycleOwner, FunctionObserver(SketchSwitchCallback(this, 2), 4))
        planViewModel().isTrial.observe(viewLifecycleOwner, FunctionObserver(SketchSwitchCallback(this, 3), 4))
        planViewModel().isWeekly.observe(viewLifecycleOwner, FunctionObserver(SketchSwitchCallback(this, 4), 4))
        binding!!.zoomSlider.setLabelFormatter(BundleHandler(22))
        // Touches on the panel go to ViewTouchListener with selector 3.
        binding!!.panelLayout.setOnTouchListener(ViewTouchListener(this, 3))

        val topBar = binding!!.banner
        val view1 = binding!!.nativeAdView
        // Both placement keys and both target views go to the helper in one call.
        AppUtils.loadBannerOrNativeAd(this, "banner_draw", "native_draw", topBar, view1)


        val view2 = binding!!.nativeAdView2
        // The second native slot passes nativeAd1 as an extra view.
        AppUtils.showNativeAdView(this, view2, "native_draw_cl", binding!!.nativeAd1)
    }

    fun animateControls(animate: Boolean) {
        // Only these two slides carry a CameraBindRunnable, built from the animate flag with
        // selectors 1 and 2.
        AppUtils.slideView(
            binding!!.linearLayoutTop,
            SlideDirection.UP,
            SlideType.HIDE,
            CameraBindRunnable(animate, this, 1)
        )

        AppUtils.slideView(
            binding!!.layoutOptions,
            SlideDirection.DOWN,
            SlideType.HIDE,
            CameraBindRunnable(animate, this, 2)
        )
        AppUtils.slideView(binding!!.buttonComplete, SlideDirection.DOWN, SlideType.HIDE)
        // A null weekly flag counts as false. Until the flag has a value, buttonConvert is the one
        // slid away.
        if (planViewModel().isWeekly.value == true) {
            AppUtils.slideView(binding!!.buttonOriginal, SlideDirection.DOWN, SlideType.HIDE)
        } else {
            AppUtils.slideView(binding!!.buttonConvert, SlideDirection.DOWN, SlideType.HIDE)
        }
    }

    fun showTakePhotoControls() {
        // These two go at once with GONE; only the drawing controls animate back in.
        binding!!.buttonCloseTakePhoto.visibility = View.GONE
        binding!!.layoutTakePhoto.visibility = View.GONE
        // Directions mirror animateControls: what hid sliding UP shows sliding DOWN, and the
        // reverse.
        AppUtils.slideView(binding!!.linearLayoutTop, SlideDirection.DOWN, SlideType.SHOW)
        AppUtils.slideView(binding!!.layoutOptions, SlideDirection.UP, SlideType.SHOW)
        AppUtils.slideView(binding!!.buttonComplete, SlideDirection.UP, SlideType.SHOW)
        if (planViewModel().isWeekly.value == true) {
            AppUtils.slideView(binding!!.buttonOriginal, SlideDirection.UP, SlideType.SHOW)
        } else {
            AppUtils.slideView(binding!!.buttonConvert, SlideDirection.UP, SlideType.SHOW)
        }
    }

    fun updateControls(show: Boolean) {
        // For example, updateControls(true) slides the controls away, then sets buttonExtend and
        // stickerView to GONE. updateControls(false) brings the controls back and makes both
        // VISIBLE again.
        if (show) {
            animateControls(true)
        } else {
            showTakePhotoControls()
        }
        binding!!.buttonExtend.visibility = if (show) View.GONE else View.VISIBLE
        binding!!.stickerView.visibility = if (show) View.GONE else View.VISIBLE
    }

    fun showControls() {
        // An instant switch with no slide. It is the exact mirror of hideControls, and the header
        // gets the opposite visibility. buttonOriginal is left untouched by both.
        binding!!.linearLayoutTop.visibility = View.VISIBLE
        binding!!.layoutOptions.visibility = View.VISIBLE
        binding!!.buttonExtend.visibility = View.VISIBLE
        binding!!.buttonConvert.visibility = View.VISIBLE
        binding!!.buttonComplete.visibility = View.VISIBLE
        (binding!!.includedHeader.root as ConstraintLayout).visibility = View.GONE
    }

    fun hideControls() {
        binding!!.linearLayoutTop.visibility = View.GONE
        binding!!.layoutOptions.visibility = View.GONE
        binding!!.buttonExtend.visibility = View.GONE
        binding!!.buttonConvert.visibility = View.GONE
        binding!!.buttonComplete.visibility = View.GONE
        (binding!!.includedHeader.root as ConstraintLayout).visibility = View.VISIBLE
    }

    /**
     * Computed once, so every later bind request adds a listener to the same future.
     */
    val cameraStateLazy = lazy(DependencyProvider(1))
    /**
     * Camera use cases and the active recording and camera, set outside this class body and read
     * in onStop.
     */
    var cameraBinder: VideoCapture<Recorder>? = null
    var cameraDelegate: CameraDelegate? = null
    var captureSession: CameraSession? = null
    var cameraControl: CameraControl? = null

    fun setCameraActive(active: Boolean) {
        // The flag is stored before binding is requested, so code running in the bind callback
        // sees the new value.
        isCameraEnabled = active
        listenCameraState(active)
        // toggleYearly is called only when deactivating and only while the yearly flag reads true.
        if (!active && planViewModel().isYearly.value == true) {
            planViewModel().toggleYearly()
        }
    }

    fun listenCameraState(bind: Boolean) {
        // Does nothing when the fragment has no activity.
        activity?.let { activity ->
            try {
                (cameraStateLazy.value as ListenableFuture<*>).addListener(CameraBindRunnable(this, bind), ColorResources.getMainExecutor(activity))
            } catch (e: Exception) {
                // Only failures while resolving the future or adding the listener land here.
                // Errors inside the runnable later are not caught by this block.
                e.printStackTrace()
                Toast.makeText(activity, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
            }
        }
    }


    var touchStartX = 0f
    var touchStartY = 0f
    /**
     * 1 is the identity scale, so an untouched view is drawn at its natural size.
     */
    var scale = 1f

    /** The text art's turn, in degrees, as the pinch gesture adds to it. */
    var rotation = 0f
    /**
     * Replaced on each addDynamicTextView call, so it holds the listener for the newest text view
     * only.
     */
    var scaleDetector: ScaleGestureDetector? = null


    @SuppressLint("ClickableViewAccessibility")
    fun addDynamicTextView(context: Context, text: String) {
        val textView = TextView(context)
        val id = View.generateViewId()
        val layoutParams = ConstraintSet()
        textView.apply {
            setText(text)
            gravity = Gravity.CENTER
            // The size is set in raw pixels from the dimension, so no second scaling is applied.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen._20ssp))
            setTypeface(null)
            setTextColor(context.resources.getColor(R.color.white))
            setPadding(
                context.resources.getDimension(R.dimen._24sdp).toInt(),
                context.resources.getDimension(R.dimen._8sdp).toInt(),
                context.resources.getDimension(R.dimen._8sdp).toInt(),
                context.resources.getDimension(R.dimen._8sdp).toInt()
            )
            // The header's Cancel and Done listeners are replaced here too, so they act on the
            // newest text view.
            scaleDetector = ScaleGestureDetector(requireContext(), SketchScaleListener(this@SketchFragment, textView, context, 0))
            (binding!!.includedHeader.buttonCancel as AppCompatButton).setOnClickListener(SketchClickListener(textView, this@SketchFragment, 0))
            (binding!!.includedHeader.buttonDone as AppCompatButton).setOnClickListener(SketchClickListener(textView, this@SketchFragment, 1))
            setOnTouchListener(SketchTouchListener(this@SketchFragment, textView, 0))
        }
        // The id must be set before the view is stored by id and before the constraints refer to
        // it.
        textView.id = id
        // Both collections keep every added view, the map by id and the list in insertion order;
        // nothing in this method removes one.
        textViewMap.put(id, textView)
        textViewList.add(textView)
        binding!!.loadingLayout.addView(textView)
        // clone runs after addView, so the copied constraint set includes the new child. applyTo
        // then writes the constraints back.
        layoutParams.clone(binding!!.loadingLayout)
        // 6 and 7 are ConstraintSet START and END, 3 and 4 are TOP and BOTTOM, and 0 is PARENT_ID.
        // Tying all four sides to the parent centres the view.
        layoutParams.connect(textView.id, 6, 0, 6, 0)
        layoutParams.connect(textView.id, 7, 0, 7, 0)
        layoutParams.connect(textView.id, 3, 0, 3, 0)
        layoutParams.connect(textView.id, 4, 0, 4, 0)
        layoutParams.applyTo(binding!!.loadingLayout)
    }

    fun planViewModel(): PlanToggleViewModel {
        // The field is typed Any, so it is cast to Lazy and then to the view model. The first call
        // creates the model.
        return (planViewModelLazy as LazyValue2<*>).value as PlanToggleViewModel
    }

    override fun onResume() {
        super.onResume()
        val context = requireContext()
        val analyticsHolder = FirebaseAnalyticsHolder.getInstance(context)
        // Logs a screen_view with fixed name and class on every resume, including returning from
        // the background.
        analyticsHolder.eventLogger.log(
            bundleOf(Pair("screen_name", "SketchFragment"), Pair("screen_class", "SketchFragment")),
            "screen_view"
        )
    }

    override fun onStart() {
        super.onStart()
        startTimeMillis = System.currentTimeMillis()
        // The keep-screen-on flag is added here and cleared in onStop, so it lasts only while the
        // screen is visible.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onStop() {
        super.onStop()
        // Exceptions during cleanup are caught, so the duration is still added and the screen flag
        // still cleared. captureSession is set to null only if close returns normally.
        if (isRecording) {
            try {
                captureSession?.close()
                captureSession = null
                recordingJob?.cancel(null)
                binding!!.buttonStopRecord.visibility = View.GONE
                binding!!.buttonRecord.visibility = View.VISIBLE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // For example, a start at 10,000 ms and a stop at 70,000 ms adds 60,000 ms to the stored
        // duration.
        val elapsedMillis = System.currentTimeMillis() - startTimeMillis
        AppPrefs.addDrawingDuration(elapsedMillis)
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Every text view added by addDynamicTextView, in the order added.
     */
    val textViewList: ArrayList<TextView> = arrayListOf()
    val maxTextLength = 200
    var currentPath: String? = null

    /**
     * A LinkedHashMap keyed by generated view id, iterating in insertion order.
     */
    val textViewMap = LinkedHashMap<Int, TextView>()
    var baseScale: Float = 0f
    var lastTextView: TextView? = null

    @Suppress("UNCHECKED_CAST")
    val eventRecord = EventRecord(this, 0) as Consumer<VideoRecordEvent>
    /**
     * Written by setCameraActive.
     */
    var isCameraEnabled = true
    var isReady = true
    var placeholderDrawable: Drawable? = null
    var lastTouchTime: Long = 0L
    /**
     * LazyMode.NONE initialises without synchronization, so the first read belongs on one thread,
     * as planViewModel's callers on the main thread do.
     */
    val planViewModelLazy: Any = lazy(LazyMode.NONE, LazyProvider(19, this, FragmentArgumentsGetter(this, 1)))

    /**
     * Selectors 0 and 1 supply the path and the photo type. setupViews is where both are first
     * read.
     */
    val pathLazy = lazy(SketchFragmentAction(this, 0))
    val typePhotoLazy = lazy(SketchFragmentAction(this, 1))

    /** The navigation arguments, path and photo type. */
    val args: SketchFragmentArgs
        get() = argsLazy.value

    /** The picture being sketched, as ImageTarget hands it over once loaded. */
    var loadedDrawable: Drawable? = null
    /**
     * An alias that always returns loadedDrawable.
     */
    val originalDrawable: Drawable?
        get() = loadedDrawable

    /** Set once the sketch is finished; a completed sketch's complete button only stops recording. */
    var isComplete = false

    /**
     * Compared with equals on the selector, so only DEFAULT_FRONT_CAMERA itself reads as front.
     */
    val isFrontCamera: Boolean
        get() = cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA

    /** The tool flags (lock, flip, flash, extend, original) the controls toggle. */
    fun cameraControl(): PlanToggleViewModel = planViewModel()

    /** Binds the camera again, the front one when [front] is set. */
    fun toggleCamera(front: Boolean) = listenCameraState(front)

    /** Shows the take-photo layout in place of the drawing controls, or brings the controls back. */
    fun setTakePhotoVisible(visible: Boolean) = updateControls(visible)

    fun showLoading(show: Boolean) {
        // GONE lets the layout close the spinner's space; VISIBLE restores it.
        binding.progressLoading.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Opens the text editor header over the drawing controls. */
    fun showTextArtPanel() = hideControls()

    /** Empties the text editor and closes it. */
    fun clearTextInput() {
        (binding.includedHeader.editText as AppCompatEditText).setText(null)
        // Also sets the drawing controls VISIBLE, since showControls does both.
        showControls()
    }

    fun setBannerVisible(visible: Boolean) {
        // Only the native ad view is toggled here; the banner keeps its visibility.
        binding.nativeAdView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun showBanner() {
        setBannerVisible(true)
        // Both views are made visible before reloading, so either can receive the ad.
        binding.banner.visibility = View.VISIBLE
        AppUtils.loadBannerOrNativeAd(this, "banner_draw", "native_draw", binding.banner, binding.nativeAdView)
    }

    fun showSketchLayoutCoroutine() {
        ShowSketchLayoutCoroutine(this, null).invokeSuspend(Unit)
    }

    fun showSketchSecondaryLayoutCoroutine() {
        ShowSketchSecondaryLayoutCoroutine(this, null).invokeSuspend(Unit)
    }

    /** The recording's clock: the job that ticks it and the seconds it has counted. */
    var timerJob: CoroutineJob? = null
    /**
     * Whole seconds in an Int. A minutes-and-seconds display derives from it by division, for
     * example 125 gives 2 and 5.
     */
    var elapsedSeconds = 0

    /** A touch on a text art shorter than this many milliseconds selects it. */
    val clickThreshold = 200

    /** The text of the text art last selected for editing. */
    var currentText = ""
}
