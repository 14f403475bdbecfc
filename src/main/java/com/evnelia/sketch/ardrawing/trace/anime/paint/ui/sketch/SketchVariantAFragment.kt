/*
 * Runs a camera-based tracing screen: a camera preview under a sticker holding the chosen picture,
 * with a toolbar built from remote screen config, text overlays, video recording, photo capture,
 * grid and zoom options, and analytics and ads around them. initView does the wiring once the
 * binding exists. It creates CameraHelper, starts loading the picture through Glide, builds the
 * toolbar into toolViews, and attaches click listeners and view-model observers. Tool taps go
 * through onToolClick, which clears the transient UI and then handles a toggle itself or passes
 * the function to handleToolFunction. Shared fields hold the state: selectedFunction,
 * optionFunction, gridIndex, recording, and the drawables. onStart and onStop bound a session
 * whose sessionStartTime drives the duration, rating and finish-dialog decisions.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch

import app.callbacks2.CallbackDispatcher as ActivityResultHandler
import androidx.activity.result.contract.ActivityResultContracts
import android.content.Context
import android.os.Handler
import app.sketch.ui.SketchLoadingDialog
import app.sketch.ui.LoadImageErrorDialog
import app.sketch.ui.ShowVariantALayoutCoroutine
import app.sketch.ui.ShowVariantASecondaryLayoutCoroutine
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnticipateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageCapture
import androidx.camera.video.Recording
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import base.BaseFragment
import androidx.camera.core.ImageCaptureException
import com.veltelix.ads.ads.databucket.FenviRenTrackingManager
import app.drarelix.Iap1PackTheme as NoAdsStyles
import com.xiaopo.flying.sticker.DrawableSticker
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.CustomerSupportPlacement
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.EndType
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapPosition
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SketchToolFunction
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SketchToolScreenConfig
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SlideDirection
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SlideType
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.getIapNavId
import com.google.android.material.textview.MaterialTextView
import app.pool.ViewUtils
import app.remoteconfig.RemoteConfigReader
import databinding.FragmentSketchVariantABinding
import app.di.LazyProvider as ViewModelProducer
import app.sketch.FinishSketchDialog as FinishDrawingDialog
import app.sketch.FinishSketchDialog as LeaveDrawingDialog
import app.dialog.AppRatingDialogFragment as RateDialog
import app.helpers.AppUtils
import app.helpers.setDebouncedClickListener
import extensions.animateFocus
import extensions.animateFocusWithLock
import app.ads.util.AdUtils as FileHelper
import androidx.camera.video.FileOutputOptions
import remoteconfig.isFeatureEnabled
import androidx.core.content.res.ResourcesCompat
import app.bundle.BundleHandler as SliderLabelFormatter
import app.ui2.EndActionRunnable
import app.ui2.CameraHelper
import app.ui2.AppPrefs as PrefsHelper
import app.ui2.AppConfigs as RemoteConfigHelper
import app.util.AppHelpers
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import app.dispatch2.SliderOpacityListener as OpacitySliderListener
import data.repository.AppRepository as ConfigRepository
import app.sketch.ui.delayedHide
import app.sketch.ui.PreviewCenterTask as CenterFocusRunnable
import app.sketch.ui.launchCrop
import app.sketch.ui.AnimatorEndDispatcher as GuideAnimatorListener
import app.sketch.ui.ToolOptionClickAction as OptionClickAction
import app.sketch.ui.SketchEventHandler as RecordEventListener
import app.sketch.ui.removeBackground
import app.sketch.ui.SketchVariantALambda as SketchAction
import app.sketch.ui.SketchClickHandler as SketchCallback
import app.sketch.ui.CameraControlAction as SketchClickAction
import app.sketch.ui.sketchLoadingCoroutine
import app.sketch.ui.SketchDrawableTarget as SketchImageTarget
import app.sketch.ui.SketchVariantALazyProvider as SketchLazyProvider
import app.sketch.ui.SketchDelayedAction as SketchTask
import app.sketch.ui.SketchTouchListener2
import app.sketch.ui.SketchTouchListener as TextTouchListener
import sketch.SketchVariantAFragmentArgs
import app.sketch.ui.TakePhotoVisibilityTask as SlideEndAction
import app.sketch.ui.SketchGestureListener as StickerGestureListener
import app.sketch.ui.TextArtApplyAction as TextEditAction
import app.sketch.ui.SketchTextWatcher as TextInputWatcher
import app.sketch.ui.SketchScaleListener as TextScaleListener
import app.sketch.ui.MultiActionFunction as ToolClickAction
import com.xiaopo.flying.sticker.DrawableSticker as ImageSticker
import app.sketch.ui.ClearTextClickListener as ClearTextAction
import app.home.MainViewModel
import app.home.PlanToggleViewModel as SketchViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Sketch tool screen - Variant A.
 */
class SketchVariantAFragment : BaseFragment<FragmentSketchVariantABinding>() {

    /**
     * Passes false for attachToParent, so the inflated root is returned unattached and the
     * container is used only for layout params.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSketchVariantABinding {
        return FragmentSketchVariantABinding.inflate(inflater, container, false)
    }

    val logTag = "SketchVariantAFragment"

    /**
     * NONE means the lazy value is built without locking, so its first read must happen on a
     * single thread; reads go through sketchViewModel(), which casts the result to
     * SketchViewModel.
     */
    val sketchViewModelLazy: Lazy<Any?> =
        lazy(LazyThreadSafetyMode.NONE, ViewModelProducer(21, this, SketchLazyProvider(this, 3)))
    /**
     * Read through sharedViewModel(), which casts it to MainViewModel; it supplies analytics
     * fields, IAP decisions, the rating flag and customer-support placement.
     */
    val mainViewModelLazy: Lazy<Any?> =
        lazy(LazyThreadSafetyMode.NONE, ViewModelProducer(20, this, SketchLazyProvider(this, 0)))
    /**
     * navArgs reads the fragment's arguments bundle on first access and throws if no arguments
     * were set.
     */
    val args: SketchVariantAFragmentArgs by navArgs()
    /**
     * Uses SYNCHRONIZED, unlike the view-model lazies. Only the sketchToolScreenConfig getter
     * reads it, and that getter catches any exception from the cast or the lookup.
     */
    val configRepositoryLazy: Lazy<Any?> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED, SketchLazyProvider(this, 1))
    /**
     * Cast to String where initView hands the path to Glide.
     */
    val sketchPathLazy: Lazy<Any?> = lazy(SketchAction(this, 0))
    /**
     * Cast to TypePhoto in initView, where its ordinal picks the Glide loading branch.
     */
    val typePhotoLazy: Lazy<Any?> = lazy(SketchAction(this, 1))

    /**
     * Set in initView; logFeatureUseEnd reports feature_duration as milliseconds elapsed since
     * this value.
     */
    var startTime = 0L
    /**
     * Assigned by startRecording (null when no video use case is bound), then closed and cleared
     * in onStop while isRecording is true.
     */
    var recording: Recording? = null
    /**
     * Assigned in initView. focusAt, setCameraEnabled, takePhoto, showOptionSelector and
     * handleToolFunction read it, and any of them would throw UninitializedPropertyAccessException
     * if it ran before initView.
     */
    lateinit var cameraHelper: CameraHelper
    /**
     * Gets one entry per addTextView call, in creation order, alongside textViewMap.
     */
    val textViews = ArrayList<TextView>()
    var touchOffsetX = 0f
    val clickThreshold = 200
    var lastTouchTime = 0L
    var imagePath: String? = null
    /**
     * Keyed by the id that View.generateViewId gave each added text view; insertion order is kept.
     */
    val textViewMap = LinkedHashMap<Int, View>()
    var textScale = 1f
    var selectedTextView: TextView? = null
    var scaleGestureDetector: ScaleGestureDetector? = null

    var startSpan: Float = 0f

    var editingTextView: TextView? = null

    /** The text being edited in the text art panel, as the plain sketch screen keeps it. */
    var currentText = ""

    /**
     * The single Glide target that every TypePhoto branch in initView loads into.
     */
    val imageTargetLazy: Lazy<Any?> = lazy(SketchAction(this, 2))

    /**
     * Passed to PendingRecording.start in startRecording, so recording events are delivered to it
     * on the main executor.
     */
    val recordEventListener = RecordEventListener(this, 1)
    var touchOffsetY = 0f
    /**
     * Reset in every onStart. onStop, checkRateCondition, isDrawingLongEnough and onBackClick all
     * measure elapsed time from it, so each visible stretch of the screen counts on its own.
     */
    var sessionStartTime = 0L

    /**
     * The function whose option row is open. showOptionSelector sets it, hideOptionSelector clears
     * it, and toggleOptionSelector compares against it to decide between closing and rebuilding.
     */
    var optionFunction: SketchToolFunction? = null
    /**
     * Set by onToolClick only for the LOCK, FLASH, FLIP and REMOVE_BG toggles.
     */
    var lastToggleFunction: SketchToolFunction? = null
    /**
     * Cancelled in onStop together with the active recording.
     */
    var recordTimerJob: Job? = null
    /**
     * Cancelled before initView launches a new loading coroutine and again in onDestroyView, so
     * this field tracks at most one such job.
     */
    var collectJob: Job? = null
    /**
     * Set to true near the end of initView, after the image load has started and the premium views
     * are set up.
     */
    var isInitialized = false
    /**
     * Looked up by selectTool to swap label backgrounds; a function without an entry changes
     * selectedFunction but no label.
     */
    val toolLabels = LinkedHashMap<SketchToolFunction, TextView>()

    var pendingCount = 0
    /**
     * Read by onStop, handleToolFunction and onToolClick to decide whether to stop a recording or
     * keep btnRecord2 visible; initView resets it to false.
     */
    var isRecording = false
    /**
     * -1 means no grid; 0, 1 and 2 pick 3, 4 and 5 lines in updateGrid, and showOptionSelector
     * highlights the matching option.
     */
    var gridIndex = -1
    /**
     * The default setter would compile to setCameraEnabled(boolean) and clash on the JVM with the
     * method of that name below, so it is renamed.
     */
    @set:JvmName("updateCameraEnabledFlag")
    var isCameraEnabled = true
    var isFirstLoad = true

    //tool setting
    var originalDrawable: Drawable? = null   //for original image
    /**
     * Cached once computed, so toggleRemoveBackground can switch back to it without running
     * background removal again.
     */
    var removedBackgroundDrawable: Drawable? = null   //for transparent image

    /**
     * When null, updateStickerDrawable does nothing and cropImage falls back to originalDrawable.
     */
    var imageSticker: ImageSticker? = null
    var isEditingText = false

    /**
     * The tool whose label is highlighted; selectTool moves the highlight and closeSubPanel clears
     * the field.
     */
    var selectedFunction: SketchToolFunction? = null

    /**
     * Created near the end of initView with a StickerGestureListener.
     */
    var gestureDetector: GestureDetector? = null

    /** The loading dialog shown while the picture is slow to load (see sketchLoadingCoroutine). */
    var loadingDialog: SketchLoadingDialog? = null

    /** Receives the messages the dialogs' interstitials send once they load; none is set here. */
    var mActionHandler: Handler? = null

    /**
     * Calls invokeSuspend on ShowVariantALayoutCoroutine directly, on the calling thread, with no
     * coroutine scope or dispatcher involved.
     */
    fun showVariantALayout() {
        ShowVariantALayoutCoroutine(this, null).invokeSuspend(Unit)
    }

    /**
     * Same direct invokeSuspend call, for ShowVariantASecondaryLayoutCoroutine.
     */
    fun showVariantASecondaryLayout() {
        ShowVariantASecondaryLayoutCoroutine(this, null).invokeSuspend(Unit)
    }

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment is created; results are delivered to ActivityResultHandler(this, 12).
     */
    val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 12))

    /**
     * Returns early when the view is gone or the indicator is not visible, so repeated calls do
     * not restart the animation. The leftover zero scale and alpha do no harm, since
     * showStatusIndicator resets both before animating in.
     */
    fun hideStatusIndicator() {
        val viewBinding = binding ?: return
        val indicator = viewBinding.layoutStatusIndicator
        if (indicator.visibility != View.VISIBLE) return
        // Shrinks and fades over 250 ms with an anticipating curve that pulls back before
        // collapsing; only once the animation ends is the view set GONE.
        indicator.animate()
            .scaleX(0f)
            .scaleY(0f)
            .alpha(0f)
            .setDuration(250)
            .setInterpolator(AnticipateInterpolator(1.5f))
            .withEndAction(EndActionRunnable({ indicator.visibility = View.GONE }, 1))
            .start()
    }

    /**
     * Order matters: the old subPanelFunction is read before it is cleared, so its toolbar item
     * can still be deactivated. Callers that want a new sub-panel, such as the OPACITY branch, set
     * subPanelFunction after this returns.
     */
    fun closeSubPanel() {
        // Deselect sub-panel toggle if open
        val function = subPanelFunction
        subPanelFunction = null
        selectedFunction = null
        // toolViews only holds functions from the remote tool list, so a function missing from it
        // is skipped quietly.
        if (function != null) toolViews[function]?.isActivated = false
        hideOptionSelector()
        hideStatusIndicator()
        hideRecordLayout()
        setCaptureButtonVisible(false)
        val panel = binding!!.scrollSubPanel

        // Built before the animation starts and run only after the panel is GONE.
        val endAction = SketchAction(this, 7)

        // Slides the panel down by its own height over 200 ms. Its view is set GONE only at the
        // end, so it stays visible while it moves.
        panel.animate()
            .translationY(panel.height.toFloat())
            .setDuration(200)
            .withEndAction(EndActionRunnable({ panel.visibility = View.GONE; endAction() }, 0))
            .start()
    }

    /**
     * Computed on every read with no caching. An exception from the repository or the cast is
     * printed and treated as null, and null becomes DEFAULT_BASELINE, so a config is always
     * returned.
     */
    private val sketchToolScreenConfig: SketchToolScreenConfig
        get() {
            val config = try {
                (configRepositoryLazy.value as ConfigRepository).getSketchToolScreenConfig()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            // The baseline default is what initView renders when the repository has no usable
            // config.
            return config ?: SketchToolScreenConfig.DEFAULT_BASELINE
        }

    /** tool function to view map */
    val toolViews = LinkedHashMap<SketchToolFunction, View>()

    /**
     * Set by the OPACITY and IMAGE branches of handleToolFunction; closeSubPanel clears it and
     * deactivates that function's toolbar item.
     */
    var subPanelFunction: SketchToolFunction? = null

    /**
     * Crops the sticker's current drawable, which may be the background-removed one, and otherwise
     * the original; with neither it returns before showing anything.
     */
    fun cropImage() {
        val src = imageSticker?.drawable ?: originalDrawable ?: return
        binding?.tvLoading?.setText(2132017629)
        binding?.layoutLoading?.visibility = View.VISIBLE
        // layoutLoading stays visible until something hides it, for example the companion
        // hideLoading.
        AppUtils.launchInFragment(this, Dispatchers.Main) { launchCrop(src) }
    }

    /**
     * x and y are in cameraView coordinates, which its metering point factory turns into a sensor
     * point. Any exception, including a null binding or an uninitialized cameraHelper, is printed
     * and ignored.
     */
    fun focusAt(x: Float, y: Float, showIndicator: Boolean, isLocked: Boolean) {
        try {
            val factory = binding!!.cameraView.meteringPointFactory
            val point = factory.createPoint(x, y)

            // disableAutoCancel keeps this focus and metering point until the next action replaces
            // it; without it, CameraX cancels the action after its default duration.
            val action = FocusMeteringAction.Builder(point).disableAutoCancel().build()

            // When no camera is bound the request is skipped, but the indicator below is still
            // shown.
            cameraHelper.camera?.cameraControl?.startFocusAndMetering(action)

            if (showIndicator) {
                showFocusIndicator(x, y, isLocked)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Posting to cameraView's queue runs CenterFocusRunnable after pending layout work, and both
     * flags are passed through to it.
     */
    fun postFocus(showIndicator: Boolean, isLocked: Boolean) {
        val viewBinding = binding ?: return
        viewBinding.cameraView.post(CenterFocusRunnable(viewBinding.cameraView, this, showIndicator, isLocked))
    }

    /**
     * Swaps the drawable of the existing sticker in place and asks stickerView to redraw; without
     * a sticker the call does nothing.
     */
    fun updateStickerDrawable(drawable: Drawable) {
        val sticker = imageSticker ?: return
        sticker.drawable = drawable
        binding!!.stickerView.invalidate()
    }

    /**
     * Stores the flag through the renamed setter and passes it to the camera helper.
     */
    fun setCameraEnabled(enabled: Boolean) {
        isCameraEnabled = enabled
        cameraHelper.enable(enabled)

        // Turn the flash off when the camera gets disabled
        if (!enabled && sketchViewModel().isFlashOn.value == true) {
            // Only disabling with isFlashOn true calls toggleFlash, and only once; enabling never
            // touches the flash state.
            sketchViewModel().toggleFlash()
        }
    }

    /**
     * Does nothing when the fragment is detached; otherwise it only replaces the label's
     * background drawable.
     */
    fun setToolLabelSelected(tvSelected: TextView, isSelected: Boolean) {
        val ctx = context ?: return
        if (isSelected) {
            tvSelected.background =
                ContextCompat.getDrawable(ctx, 2131231005)
        } else {
            tvSelected.background =
                ContextCompat.getDrawable(ctx, 2131231006)
        }
    }

    /**
     * Moves the highlight from the previous tool to key. Re-selecting the same tool skips the
     * unhighlight step, so the label stays highlighted.
     */
    fun selectTool(key: SketchToolFunction) {
        // Example: GRID highlighted and LOCK tapped, so GRID's label gets the unselected
        // background, then LOCK's gets the selected one.
        selectedFunction?.takeIf { it != key }
            ?.let { toolLabels[it] }
            ?.let { setToolLabelSelected(it, false) }
        selectedFunction = key
        toolLabels[key]?.let { setToolLabelSelected(it, true) }
    }

    /**
     * Under the "vC" UX variant (case-insensitive), the first call ever only stores
     * KEY_NEED_SHOW_ADS_SKETCH as true and loads nothing. Every later call, including after
     * restarts since the flag is persisted, loads ads.
     */
    fun loadAds() {
        if (RemoteConfigHelper.getUxWithDraw().equals("vC", true)) {
            if (!PrefsHelper.getPrefs(MainApplication.instance!!).getBoolean("KEY_NEED_SHOW_ADS_SKETCH", false)) {
                PrefsHelper.getPrefs(MainApplication.instance!!).edit {
                    putBoolean("KEY_NEED_SHOW_ADS_SKETCH", true)
                }
                return
            }
        }
        // A banner or native ad goes into the main slots, plus a separate native ad with its
        // switch. Any exception, including a null binding, is printed instead of thrown.
        try {
            AppUtils.loadBannerOrNativeAd(
                this, "banner_draw", "native_draw", binding!!.banner, binding!!.nativeAdView
            )
            AppUtils.showNativeAdView(this, binding!!.nativeAdViewCL, "native_draw_cl", binding!!.nativeAdSwitch)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reverses hideControls: closes the take-photo controls and slides the top bar, the options
     * and the complete button back in.
     */
    fun showControls() {
        binding!!.buttonCloseTakePhoto.visibility = View.GONE
        binding!!.layoutTakePhoto.visibility = View.GONE
        AppUtils.slideView(binding!!.linearLayoutTop, SlideDirection.DOWN, SlideType.SHOW, null)
        AppUtils.slideView(binding!!.layoutOptions, SlideDirection.UP, SlideType.SHOW, null)
        AppUtils.slideView(binding!!.buttonComplete, SlideDirection.DOWN, SlideType.SHOW, null)
        // buttonOriginal is only slid when isWeekly is true, matching the same check in
        // hideControls.
        if (sketchViewModel().isWeekly.value == true) {
            AppUtils.slideView(binding!!.buttonOriginal, SlideDirection.UP, SlideType.SHOW, null)
        }
    }

    /**
     * GONE rather than INVISIBLE, so the button also gives up its layout space.
     */
    fun setCaptureButtonVisible(show: Boolean) {
        binding!!.btnCapture.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Does nothing while binding is null. The active path shows the dot and panel and resets the
     * duration text through a format string with three zero arguments. The inactive path also
     * hides btnRecord2.
     */
    fun updateRecordingUi(active: Boolean) {
        if (active) {
            binding?.recordingDot?.let { ViewUtils.show(it) }
            binding?.layoutRecord?.visibility = View.VISIBLE
            binding?.btnRecording?.setBackgroundResource(2131231049)
            binding?.tvRecordDuration?.text = getString(2132017978, 0, 0, 0)
        } else {
            binding?.recordingDot?.let { ViewUtils.gone(it) }
            binding?.layoutRecord?.visibility = View.GONE
            binding?.btnRecord2?.let { ViewUtils.gone(it) }
        }
    }

    /**
     * Moves the focus animation, and the lock icon when isLocked is true, to the tap point, then
     * plays the animation that fits the lock state.
     */
    fun showFocusIndicator(x: Float, y: Float, isLocked: Boolean) {
        val viewBinding = binding ?: return
        val focusView = viewBinding.lottieFocus
        val imageLock: View? = binding?.ivLockFocus
        val pv = binding!!.cameraView


        // The focusView.width/2 terms cancel, leaving x minus half the preview width as an offset
        // from the preview's center. Example: preview 1080 wide, tap at x=740, so
        // translationX=200. The same holds for y.
        focusView.translationX = (x - (focusView.width / 2f) -
                (pv.width / 2f - focusView.width / 2f))
        focusView.translationY = (y - (focusView.height / 2f) -
                (pv.height / 2f - focusView.height / 2f))


        if (isLocked) {
            imageLock?.translationX = focusView.translationX
            imageLock?.translationY = focusView.translationY
            imageLock?.visibility = View.VISIBLE
        }

        // Only a locked focus reads lock_focus_duration, and an absent value becomes 0; an
        // unlocked focus always passes 0.
        val duration = if (isLocked) (RemoteConfigReader()
            .getLong("lock_focus_duration") ?: 0L) else 0L
        if (isLocked)
            animateFocusWithLock(focusView, duration, imageLock)
        else {
            imageLock?.let { ViewUtils.gone(it) }
            animateFocus(focusView, duration)
        }
    }

    /**
     * Rebuilds the option row from nothing on every call, highlighting the option that matches the
     * current zoomIndex or gridIndex.
     */
    fun showOptionSelector(function: SketchToolFunction) {
        optionFunction = function

        val settingPanel = binding!!.layoutOptionSelector
        settingPanel.removeAllViews()

        // For functions other than ZOOM and GRID the method returns after emptying the row;
        // optionFunction already holds the function, and the panel's visibility is left as it was.
        when (function) {
            SketchToolFunction.ZOOM -> {
                // One option per zoom label. The helper's zoomIndex marks the active one, and each
                // view gets OptionClickAction with its index.
                val count = cameraHelper.zoomLabels.size
                for (i in 0 until count) {
                    val helper = cameraHelper
                    val tv = createOptionView(helper.zoomLabels[i], i == helper.zoomIndex)
                    setDebouncedClickListener(tv, OptionClickAction(this, i, function, 0))
                    settingPanel.addView(tv)
                }
            }

            SketchToolFunction.GRID -> {
                val gridLabels = arrayOf(
                    getString(2132017567),
                    getString(2132017568),
                    getString(2132017569),
                )
                // With gridIndex at -1, no grid option is highlighted.
                for (i in 0 until 3) {
                    val tv = createOptionView(gridLabels[i], i == gridIndex)
                    setDebouncedClickListener(tv, OptionClickAction(this, i, function, 1))
                    settingPanel.addView(tv)
                }
            }

            else -> return
        }

        // Made visible only after every option view has been added.
        settingPanel.visibility = View.VISIBLE
    }

    /**
     * The three color arguments are color resource ids, resolved against the current context; the
     * method returns before touching views when detached.
     */
    fun showStatusIndicator(
        strResId: Int,
        iconResId: Int,
        textColor: Int,
        bgColor: Int
    ) {
        val ctx = context ?: return
        val icon = binding!!.layoutStatusIndicator
        icon.visibility = View.VISIBLE
        binding!!.tvStatus.setText(strResId)
        binding!!.tvStatus.setTextColor(ContextCompat.getColor(ctx, textColor))
        binding!!.ivStatusIcon.setImageResource(iconResId)
        // A nonzero textColor also tints the icon; 0 clears the icon's filter.
        if (textColor != 0) {
            binding!!.ivStatusIcon.setColorFilter(
                ContextCompat.getColor(
                    ctx,
                    textColor
                )
            )
        } else {
            binding!!.ivStatusIcon.clearColorFilter()
        }
        // With bgColor 0 the background is replaced by a fixed resource instead of tinting the
        // current one.
        if (bgColor != 0) {
            icon.background.setTint(
                ContextCompat.getColor(
                    ctx,
                    bgColor
                )
            )
        } else {
            icon.setBackgroundResource(2131231170)
        }

        // Starting from zero scale and alpha makes every call replay the pop-in, even when the
        // indicator was already visible.
        icon.scaleX = 0f
        icon.scaleY = 0f
        icon.alpha = 0f

        // Grows to full size over 300 ms with an overshoot, the reverse of the anticipate curve
        // used in hideStatusIndicator.
        icon.animate()
            .scaleX(1f)
            .scaleY(1f)
            .alpha(1f)
            .setDuration(300)
            .setInterpolator(OvershootInterpolator(1.5f))
            .start()
    }

    /**
     * true enters take-photo mode, slides the controls out and hides the sticker over the preview.
     * false brings the controls back and reloads ads, since hideControls set the native ad views
     * GONE.
     */
    fun setTakePhotoMode(show: Boolean) {
        if (show) {
            hideControls(true)
        } else {
            showControls()
            loadAds()
        }
        binding!!.stickerView.visibility = if (show) View.GONE else View.VISIBLE
    }

    /**
     * Restores the main controls by setting visibility directly, without the slide animations used
     * by showControls.
     */
    fun hideAddTextLayout() {
        binding!!.linearLayoutTop.visibility = View.VISIBLE
        binding!!.layoutOptions.visibility = View.VISIBLE
        binding!!.buttonComplete.visibility = View.VISIBLE
        val addTextRoot = binding!!.layoutAddText.root
        addTextRoot.visibility = View.GONE
    }

    /**
     * Saves a still to a pictures file named by the current millisecond time and passes its
     * absolute path to onCallback on the main thread. The feature-end event with capture "1" is
     * logged first, even when no capture follows.
     */
    fun takePhoto(onCallback: Function1<Any?, Unit>) {
        logFeatureUseEnd(EndType.CLICK_COMPLETE.endName, "1")
        // When imageCapture is null (no camera bound yet), nothing is captured, no progress is
        // shown and onCallback is never invoked.
        if (cameraHelper.imageCapture != null) {
            ViewUtils.show(binding!!.progressLoading)
            // The file comes from the application context rather than the fragment's.
            val ctx = MainApplication.instance!!

            val file = FileHelper.getPicturesFile(ctx, System.currentTimeMillis().toString())
            // A front-camera capture is saved mirrored, as CameraX flips the stored image when
            // isReversedHorizontal is set.
            val metadata = ImageCapture.Metadata().apply {
                isReversedHorizontal = cameraHelper.cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA
            }

            val output = ImageCapture.OutputFileOptions.Builder(file).setMetadata(metadata).build()
            // Forces auto flash on every capture, whatever mode the use case had before.
            cameraHelper.imageCapture?.flashMode = ImageCapture.FLASH_MODE_AUTO
            cameraHelper.imageCapture?.takePicture(
                output,
                ContextCompat.getMainExecutor(requireActivity()),
                object : ImageCapture.OnImageSavedCallback {
                    // Runs on the main executor given above, so views can be touched here.
                    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                        ViewUtils.gone(binding!!.progressLoading)
                        onCallback(file.absolutePath)
                    }

                    // On failure the spinner is hidden and the error printed; onCallback is not
                    // called.
                    override fun onError(exception: ImageCaptureException) {
                        ViewUtils.gone(binding!!.progressLoading)
                        exception.printStackTrace()
                    }
                }
            )
        }
    }

    /**
     * Tapping the open tool again closes its row; any other case rebuilds it. Example: ZOOM row
     * open and GRID tapped, so the row is rebuilt with the three grid options.
     */
    fun toggleOptionSelector(selectedFunction: SketchToolFunction) {
        if (optionFunction == selectedFunction && binding!!.layoutOptionSelector.visibility == View.VISIBLE) {
            hideOptionSelector()
        } else {
            showOptionSelector(selectedFunction)
        }
    }

    /**
     * Sends one feature_use_end event, with the end type and capture flag given by the caller.
     * feature_duration is milliseconds since startTime, and the mode is lowercased with
     * Locale.ROOT so the value does not depend on the device language.
     */
    fun logFeatureUseEnd(endAction: String, captureCount: String) {
        try {
            // Any exception from the view models or the tracking call is printed and dropped, so
            // callers carry on.
            FenviRenTrackingManager.sendEvent(
                "feature_use_end",
                hashMapOf(
                    "feature_name" to "draw",
                    "feature_use_count" to PrefsHelper.getDrawCompleteCount(),
                    "feature_mode" to sharedViewModel().mode.value.toString().lowercase(Locale.ROOT),
                    "feature_from" to sharedViewModel().from.nameFrom,
                    "feature_topic" to sharedViewModel().topic.value.toString(),
                    "feature_duration" to (System.currentTimeMillis() - startTime),
                    "feature_end_type" to endAction,
                    "feature_capture" to captureCount
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes the value from getDrawCompleteCount plus one under KEY_DRAW_COMPLETE_COUNT, the count
     * that feature_use_count later reports.
     */
    fun onDrawComplete() {
        val count = PrefsHelper.getDrawCompleteCount()
        val ctx = MainApplication.instance!!
        PrefsHelper.getPrefs(ctx).edit { putInt("KEY_DRAW_COMPLETE_COUNT", count + 1) }
    }

    /**
     * Called by the base fragment once the binding exists. Show events are logged, then the camera
     * and image load start, and premium views, the toolbar, listeners and observers are set up, in
     * that order.
     */
    override fun initView() {
        AppUtils.logFragmentEventDefault(this, "sketch_show", null, 6)

        // The day string comes from the default locale's calendar and, with the session count,
        // builds a key marked at most once. Example: count 3 gives key "IS_COUNTED_3_" plus the
        // day string and event sketch_show_s3.
        val sdf = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        val dateFormat = sdf.format(Date())
        val day = PrefsHelper.getSessionCount(dateFormat)
        val keyCount = "IS_COUNTED_" + PrefsHelper.getSessionCount(
            dateFormat
        ) + "_" + dateFormat
        val isCountedToday = PrefsHelper.getPrefs(MainApplication.instance!!).getBoolean(keyCount, false)

        if (!isCountedToday) {
            PrefsHelper.getPrefs(MainApplication.instance!!).edit {
                putBoolean(keyCount, true)
            }
            // Only session counts 0 to 10 get a per-session event; at 11 and above the key is
            // still stored, but nothing is logged.
            if (day < 11L) AppUtils.logFragmentEventDefault(this, "sketch_show_s$day", null, 6)
        }

        startTime = System.currentTimeMillis()
        // The flag defaults to true, so sketch_show_0 is logged on the first visit ever and the
        // flag is then stored as false.
        if (PrefsHelper.getPrefs(MainApplication.instance!!).getBoolean("KEY_IS_FIRST_TIME_SKETCH", true)) {
            AppUtils.logFragmentEventDefault(this, "sketch_show_0", null, 6)
            PrefsHelper.getPrefs(MainApplication.instance!!).edit {
                putBoolean("KEY_IS_FIRST_TIME_SKETCH", false)
            }
        }
        // In full-screen mode the top views get status-bar padding; otherwise only the status bar
        // color is set.
        if (RemoteConfigHelper.isFullScreen()) {
            BaseFragment.addStatusBarPadding(this, binding!!.viewTop)
            BaseFragment.addStatusBarPadding(this, binding!!.buttonCloseTakePhoto)
        } else {
            setStatusBarColor(2131099704, false)
        }
        // Created before the permission branch and the tool handlers, since they all read
        // cameraHelper.
        cameraHelper = CameraHelper(
            requireContext(), this, binding!!.cameraView, this
        )
        // Without the permission the camera stays off, and SketchTask cases 1 and 2 receive the
        // grant or denial outcome.
        if (AppUtils.hasCameraPermission(this)) {
            cameraHelper.enable(true)
            showGuideZoom()
        } else {
            AppUtils.logFragmentEventDefault(this, "request_camera_sketch_show", null, 6)
            AppUtils.requestCameraPermissionOrDeny(this, SketchTask(this, 1), SketchTask(this, 2))
        }
        try {
            // Cancelling first ensures a second initView on a recreated view leaves only one
            // loading coroutine running.
            collectJob?.cancel(null)
            collectJob = AppUtils.launchInFragment(this) { sketchLoadingCoroutine(this@SketchVariantAFragment) }
            // A failed cast or Glide call here lands in the catch below, which shows
            // LoadImageErrorDialog.
            val target = imageTargetLazy.value as SketchImageTarget
            val typePhoto = typePhotoLazy.value as TypePhoto
            // Routing depends on the enum ordinal, as on the plain sketch screen: 1 (REMOTE) goes
            // through a data resource request, 0, 3 and 4 (files on the device) and 2 (WEB) load
            // the path, all into the shared image target.
            when (typePhoto.ordinal) {
                1 -> Glide.with(this).load(AppHelpers.buildDataResourceRequest(sketchPathLazy.value as String))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(target)

                0, 3, 4 -> Glide.with(this).load(sketchPathLazy.value as String)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(target)

                // This branch sets no disk cache strategy, so Glide's default applies.
                2 -> Glide.with(this).load(sketchPathLazy.value as String).into(target)

                else -> throw NoWhenBranchMatchedException()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Showing the dialog can itself throw, for example after state is saved; that failure
            // is only printed.
            try {
                LoadImageErrorDialog().show(parentFragmentManager, null)
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }
        // With IAP on and a non-premium user, closed and purchased take the first element of
        // shouldShowIap for NO_AD_SKETCH and ICON_RECORD. closed decides the no-ads views here,
        // and purchased later gates startRecording.
        if (RemoteConfigHelper.isIapEnabled()) {
            if (PrefsHelper.isPremium()) {
                ViewUtils.gone(binding!!.btnNoAds)
                ViewUtils.gone(binding!!.tvNoAds)
            } else {
                // The customer-support block further down sets btnNoAds and tvNoAds again, so its
                // result is what remains on screen.
                val pair = sharedViewModel().shouldShowIap(IapPosition.NO_AD_SKETCH)
                val pair2 = sharedViewModel().shouldShowIap(IapPosition.ICON_RECORD)
                sketchViewModel().closed = pair.first
                sketchViewModel().purchased = pair2.first
                binding!!.btnNoAds.visibility = if (sketchViewModel().closed) View.VISIBLE else View.GONE
                binding!!.tvNoAds.visibility = if (sketchViewModel().closed) View.VISIBLE else View.GONE
            }
        } else {
            ViewUtils.gone(binding!!.btnNoAds)
            ViewUtils.gone(binding!!.tvNoAds)
        }

        try {
            context?.let {
                // Only "BaseLine" and "Christmas" are recognized; any other key keeps the BASELINE
                // style.
                var style = NoAdsStyles.BASELINE
                val key = RemoteConfigHelper.getAccessKey()
                if (key == "BaseLine") {
                    style = NoAdsStyles.BASELINE
                } else if (key == "Christmas") {
                    style = NoAdsStyles.CHRISTMAS
                }

                binding!!.tvNoAds.setTextColor(ContextCompat.getColor(it, style.textColor))
                binding!!.tvNoAds.background =
                    ContextCompat.getDrawable(it, style.ctaBackgroundRes)
                binding!!.btnNoAds.setImageResource(style.iconRes)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // These run on every initView call, so each recreated view adds one to the total drawn
        // sketches.
        isRecording = false
        PrefsHelper.setTotalDrawnSketch(PrefsHelper.getTotalDrawnSketch() + 1)
        isInitialized = true

        // Read once per initView; each read of the getter reaches the repository again.
        val sketchConfig = sketchToolScreenConfig
        //render tool
        val toolbar = binding!!.linearLayout
        // Both the container and the map are cleared, so re-running initView does not duplicate
        // items.
        toolbar.removeAllViews()
        toolViews.clear()
        // Config order gives toolbar order. A width of 0 with weight 1 gives every item an equal
        // share of the row.
        for (item in sketchConfig.tools) {
            // Items whose toFunction returns null are skipped silently. A function listed twice
            // gets two views, but toolViews keeps only the later one.
            val function = item.toFunction() ?: continue

            val ctx = requireContext()

            val itemView = LinearLayout(ctx).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                )
            }

            val iconView = ImageView(ctx).apply {
                val iconSize = ctx.resources.getDimensionPixelSize(2131165506)
                layoutParams =
                    LinearLayout.LayoutParams(iconSize, iconSize).apply {
                        gravity = Gravity.CENTER_HORIZONTAL
                    }
                setImageResource(function.iconRes)
            }
            val labelView = MaterialTextView(ctx).apply {
                val marginTop = ctx.resources.getDimensionPixelSize(2131165730)
                val lp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = marginTop }
                layoutParams = lp
                gravity = Gravity.CENTER
                maxLines = 1
                // An empty configured label falls back to the function's own labelString.
                text = item.labelString.ifEmpty { function.labelString }
                setTextColor(
                    ContextCompat.getColorStateList(
                        ctx,
                        2131099777
                    )
                )
                textSize = 10f
            }
            itemView.addView(iconView)
            itemView.addView(labelView)

            // Each tap runs ToolClickAction with both the function and its config item.
            setDebouncedClickListener(itemView) { ToolClickAction(this, function, item, 0)(it) }

            toolbar.addView(itemView)
            toolViews[function] = itemView
        }



        // The back button and the system back callback use different handlers, SketchClickAction
        // case 0 and SketchTask case 0.
        setDebouncedClickListener(binding!!.buttonBack) { SketchClickAction(this, 0)(it) }
        AppUtils.addBackPressCallback(this, SketchTask(this, 0))
        setDebouncedClickListener(binding!!.buttonText, SketchCallback(this, 15))
        setDebouncedClickListener(binding!!.layoutAddText.buttonDone, SketchCallback(this, 17))

        // OpacitySliderListener case 2 receives every change of the opacity slider.
        binding!!.sliderOpacity.addOnChangeListener(OpacitySliderListener(this, 2))

        binding!!.layoutAddText.let { addTextBinding ->
            setDebouncedClickListener(addTextBinding.buttonClear) { ClearTextAction(addTextBinding, 4).onClick(it) }
        }
        binding!!.layoutAddText.editText.addTextChangedListener(TextInputWatcher(this, 1))

        setDebouncedClickListener(binding!!.buttonOriginal, SketchCallback(this, 18))
        setDebouncedClickListener(binding!!.btnNoAds, SketchCallback(this, 19))
        setDebouncedClickListener(binding!!.buttonStopRecord, SketchCallback(this, 20))
        setDebouncedClickListener(binding!!.layoutStatusIndicator, SketchCallback(this, 21))
        setDebouncedClickListener(binding!!.btnRecording) { SketchClickAction(this, 2)(it) }
        setDebouncedClickListener(binding!!.btnRecord2) { SketchClickAction(this, 3)(it) }
        setDebouncedClickListener(binding!!.btnCapture) { SketchClickAction(this, 4)(it) }
        setDebouncedClickListener(binding!!.layoutAddText.buttonClose) { SketchClickAction(this, 5)(it) }

        setDebouncedClickListener(binding!!.buttonComplete, SketchCallback(this, 0))
        // Each button gets the handler case that logs its own event: 1 takes the photo, 5 turns
        // the camera round, 3 extends and 4 is the take-photo panel's flash.
        setDebouncedClickListener(binding!!.buttonSetting, SketchCallback(this, 3))
        setDebouncedClickListener(binding!!.buttonCloseTakePhoto, SketchCallback(this, 2))
        setDebouncedClickListener(binding!!.buttonSwitchCamera, SketchCallback(this, 5))
        setDebouncedClickListener(binding!!.buttonGallery, SketchCallback(this, 4))
        setDebouncedClickListener(binding!!.buttonTakePhoto, SketchCallback(this, 1))
        setDebouncedClickListener(binding!!.layoutAddText.radioButtonFirst, SketchCallback(this, 6))
        setDebouncedClickListener(binding!!.layoutAddText.radioButtonSecond, SketchCallback(this, 7))

        // ================= Observe ViewModel =================
        sketchViewModel().reminder.observe(viewLifecycleOwner, Observer(SketchCallback(this, 8)))
        // Like the reminder observer above, each observer is tied to viewLifecycleOwner. It stops
        // at onDestroyView, and a recreated view does not stack a second observer.
        sketchViewModel().isLocked.observe(viewLifecycleOwner, Observer(SketchCallback(this, 9)))
        sketchViewModel().isFlashOn.observe(viewLifecycleOwner, Observer(SketchCallback(this, 10)))
        sketchViewModel().isMonthly.observe(viewLifecycleOwner, Observer(SketchCallback(this, 11)))
        sketchViewModel().isMirrored.observe(viewLifecycleOwner, Observer(SketchCallback(this, 12)))
        sketchViewModel().isVisible.observe(viewLifecycleOwner, Observer(SketchCallback(this, 13)))
        sketchViewModel().isWeekly.observe(viewLifecycleOwner, Observer(SketchCallback(this, 14)))

        // SliderLabelFormatter case 23 formats the opacity slider's value label.
        binding!!.sliderOpacity.setLabelFormatter(SliderLabelFormatter(23))

        // ================= Touch handling =================
        binding!!.layoutGuideZoom.setOnTouchListener(SketchTouchListener2(this, 0))

        // This listener is set whether or not the button ends up visible.
        setDebouncedClickListener(binding!!.btnCustomerSupport, SketchCallback(this, 16))

        // Runs after the IAP block, so when customer support is shown the no-ads views are hidden;
        // otherwise they are shown, whatever the IAP block decided.
        if (sharedViewModel().isCustomerSupportShown(CustomerSupportPlacement.LOCATION_DRAWING)) {
            ViewUtils.show(binding!!.btnCustomerSupport)
            ViewUtils.gone(binding!!.btnNoAds)
            ViewUtils.gone(binding!!.tvNoAds)
        } else {
            ViewUtils.gone(binding!!.btnCustomerSupport)
            ViewUtils.show(binding!!.btnNoAds)
            ViewUtils.show(binding!!.tvNoAds)
        }

        // Built once per initView and kept in the field.
        gestureDetector = GestureDetector(
            requireContext(),
            StickerGestureListener(
                this,
                0
            )
        )
        // SketchTouchListener2 cases 1 and 2 take the sticker and camera-preview touches; case 0
        // was given the zoom guide above.
        binding!!.stickerView.setOnTouchListener(SketchTouchListener2(this, 1))

        binding!!.cameraView.setOnTouchListener(SketchTouchListener2(this, 2))


    }


    /**
     * Logs the BACK end type with capture "0" before popping, so the event fires even if every pop
     * fails.
     */
    override fun navigateBack() {
        logFeatureUseEnd(EndType.BACK.endName, "0")
        // Each id is tried in turn until one pop succeeds; only if all three fail does the final
        // pop run.
        if (!AppUtils.tryPopBackStack(this, 2131362742)
            && !AppUtils.tryPopBackStack(this, 2131362743)
            && !AppUtils.tryPopBackStack(this, 2131362736)
        ) {
            // The result of this last pop is ignored.
            AppUtils.tryPopBackStack(this, 2131363202)
        }
    }

    /**
     * Maps gridIndex to a line count: 0 gives 3, 1 gives 4, 2 gives 5. Any value outside 0..2,
     * including -1, hides the overlay.
     */
    fun updateGrid() {
        val sizeArray = intArrayOf(3, 4, 5)
        val drawView = binding!!.gridOverlay
        val index = gridIndex
        if (index in 0..2) {
            drawView.gridCount = sizeArray[index]
            drawView.visibility = View.VISIBLE
        } else {
            ViewUtils.gone(binding!!.gridOverlay)
        }
    }

    /**
     * Only ever sets shouldShowRate to true, and only while the app is unrated.
     */
    fun checkRateCondition() {
        if (!PrefsHelper.getPrefs(MainApplication.instance!!).getBoolean("KEY_HAS_RATE_APP", false)) {
            val elapsed = System.currentTimeMillis() - sessionStartTime
            // time_show_rate_nsm is in seconds. Example: 120 means 120000 ms of session. An absent
            // value counts as 0, so any elapsed time qualifies.
            if (elapsed >= (RemoteConfigReader().getLong("time_show_rate_nsm") ?: 0L) * 1000) {
                sharedViewModel().shouldShowRate = true
            }
        }
    }

    /**
     * Adds one centered, touchable text view holding point to layoutRoot and records it in
     * textViewMap and textViews.
     */
    fun addTextView(ctx: Context, point: String) {
        val tv = TextView(ctx)
        val viewId = View.generateViewId()
        val constraintSet = ConstraintSet()
        tv.text = point
        tv.gravity = Gravity.CENTER
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ctx.resources.getDimension(2131166288))
        // A null typeface selects the default font.
        tv.typeface = null
        tv.setTextColor(ctx.resources.getColor(2131099704))
        tv.setPadding(
            ctx.resources.getDimension(2131165184).toInt(),
            ctx.resources.getDimension(2131165730).toInt(),
            ctx.resources.getDimension(2131165730).toInt(),
            ctx.resources.getDimension(2131165730).toInt()
        )
        // The field is replaced on every call, so it holds only the detector built for the most
        // recently added text.
        scaleGestureDetector = ScaleGestureDetector(requireContext(), TextScaleListener(this, tv, ctx, 1))

        // Sets TextEditAction handlers for the edit and done buttons on each call, bound to this
        // new text; initView gave buttonDone SketchCallback(this, 17).
        setDebouncedClickListener(binding!!.layoutAddText.editButton, TextEditAction(tv, this, 0))
        setDebouncedClickListener(binding!!.layoutAddText.buttonDone, TextEditAction(tv, this, 1))

        //handle touch
        tv.setOnTouchListener(TextTouchListener(this, tv, 1))
        // The id must be set before the view enters textViewMap and before the ConstraintSet
        // refers to it.
        tv.id = viewId

        textViewMap[viewId] = tv
        textViews.add(tv)
        binding!!.layoutRoot.addView(tv)

        // Center the text inside the root layout
        constraintSet.clone(binding!!.layoutRoot)
        // Cloning after addView makes the clone include the new child. Pinning all four edges to
        // the parent centers the text until touch handling moves it.
        constraintSet.connect(tv.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
        constraintSet.connect(tv.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
        constraintSet.connect(tv.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
        constraintSet.connect(tv.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
        constraintSet.applyTo(binding!!.layoutRoot)
    }

    /**
     * Builds and returns a toggle button TextView with the given label and state.
     */
    fun createOptionView(
        label: String,
        activated: Boolean
    ): TextView {
        // Uses requireContext, so calling it while detached throws IllegalStateException.
        val ctx = requireContext()
        return TextView(ctx).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = ctx.resources.getDimensionPixelSize(2131165934)
                marginEnd = ctx.resources.getDimensionPixelSize(2131165934)
            }
            text = label
            textSize = 13f
            gravity = Gravity.CENTER
            typeface = ResourcesCompat.getFont(ctx, 2131296264)
            val hPad = ctx.resources.getDimensionPixelSize(2131165396)
            // 9 dp becomes pixels, rounded to nearest. Example: density 2.75 gives 24.75 + 0.5 =
            // 25.25, which truncates to 25 px.
            val vPad = (9 * ctx.resources.displayMetrics.density + 0.5f).toInt()
            setPadding(hPad, vPad, hPad, vPad)
            // An activated option gets the highlighted background and text color; all others get
            // the plain pair.
            if (activated) {
                background = ContextCompat.getDrawable(
                    ctx,
                    2131231112
                )
                setTextColor(ContextCompat.getColor(ctx, 2131100679))
            } else {
                background = ContextCompat.getDrawable(
                    ctx,
                    2131231113
                )
                setTextColor(
                    ContextCompat.getColor(ctx, 2131099889)
                )
            }
        }
    }

    /**
     * Performs the action for a tool tap that onToolClick did not handle itself, after clearing
     * the record panel, capture button, option row and status indicator.
     */
    fun handleToolFunction(function: SketchToolFunction) {

        // Moving away from RECORD while recording hides the record panel but shows btnRecord2, so
        // the running recording can still be reached; when not recording, the panel is only
        // hidden.
        if (function != SketchToolFunction.RECORD && isRecording) {
            hideRecordLayout()
            binding!!.btnRecord2.visibility = View.VISIBLE
        } else if (function != SketchToolFunction.RECORD) {
            hideRecordLayout()
        }

        // Only the CAPTURE branch leaves the capture button's visibility alone.
        if (function != SketchToolFunction.CAPTURE) {
            setCaptureButtonVisible(false)
        }
        hideOptionSelector()
        hideStatusIndicator()

        when (function) {
            // closeSubPanel clears subPanelFunction, so OPACITY is stored only afterwards; the
            // reversed order would leave it null.
            SketchToolFunction.OPACITY -> {
                sketchViewModel().setReminder(null)
                closeSubPanel()
                subPanelFunction = SketchToolFunction.OPACITY
            }

            SketchToolFunction.LOCK -> {
                AppUtils.logFragmentEventDefault(this, "sketch_click_lock", null, 6)
                sketchViewModel().toggleLock()
            }

            SketchToolFunction.RECORD -> {
                AppUtils.logFragmentEventDefault(this, "sketch_click_record", null, 6)
                if (isRecording) {
                    ViewUtils.gone(binding!!.btnRecord2)
                    updateRecordingUi(true)
                } else {
                    startRecording()
                }
            }

            SketchToolFunction.FLASH -> {
                AppUtils.logFragmentEventDefault(this, "sketch_click_flash", null, 6)
                sketchViewModel().toggleFlash()
            }

            SketchToolFunction.EXTEND -> {
                AppUtils.logFragmentEventDefault(this, "sketch_click_extend", null, 6)
                sketchViewModel().toggleExtend()
            }

            SketchToolFunction.FLIP -> {
                AppUtils.logFragmentEventDefault(this, "sketch_click_flip", null, 6)
                sketchViewModel().updateFlipped(null)
                binding!!.stickerView.n()
            }

            // REMOVE_BG and CROP go to the same helpers that onToolClick uses, without the
            // highlight or status indicator.
            SketchToolFunction.REMOVE_BG -> toggleRemoveBackground()
            SketchToolFunction.CROP -> cropImage()
            SketchToolFunction.CAMERA -> setTakePhotoMode(true)
            // Only records IMAGE as the sub-panel function.
            SketchToolFunction.IMAGE -> {
                AppUtils.logFragmentEventDefault(this, "sketch_click_flip", null, 6)
                subPanelFunction = SketchToolFunction.IMAGE
            }

            // Saves a still, and SketchCallback case 25 receives the saved file path.
            SketchToolFunction.CAPTURE -> {
                AppUtils.logFragmentEventDefault(this, "sketch_click_take_photo", null, 6)
                takePhoto(SketchCallback(this, 25))
            }

            // Moves to the next zoom ratio and wraps around. Example: three ratios at index 2
            // gives (2 + 1) % 3 = 0. An empty ratio list returns before the index changes.
            SketchToolFunction.ZOOM -> {
                val helper = cameraHelper
                val ratios = helper.zoomRatios
                if (ratios.isEmpty()) return
                val nextIndex = (helper.zoomIndex + 1) % ratios.size
                helper.zoomIndex = nextIndex
                helper.setZoomRatio(ratios[nextIndex])
            }

            SketchToolFunction.GRID -> {
                // Switches between no grid and the first grid size only: any index of 0 or more
                // becomes -1, and -1 becomes 0.
                gridIndex = if (gridIndex >= 0) -1 else 0
                updateGrid()
            }

        }
    }

    /**
     * Cancelling the job stops the loading coroutine along with the view it updates.
     */
    override fun onDestroyView() {
        collectJob?.cancel(null)
        super.onDestroyView()
    }

    /**
     * Logs a screen view on every resume, not just the first.
     */
    override fun onResume() {
        super.onResume()
        val context = requireContext()
        AppUtils.logScreenView(context, "SketchVariantAFragment")
    }

    /**
     * Restarts the session clock and keeps the screen on while the fragment is started; onStop
     * clears the flag.
     */
    override fun onStart() {
        super.onStart()
        sessionStartTime = System.currentTimeMillis()
        activity?.window?.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
    }

    /**
     * Stops any recording, records the session length and logs a time-bucket event.
     */
    override fun onStop() {
        super.onStop()
        // An active recording is closed and its timer cancelled, and the toolbar is restored.
        // Exceptions, including one from a null binding, are printed.
        if (isRecording) {
            try {
                recording?.close()
                recording = null
                recordTimerJob?.cancel(null)
                binding!!.buttonStopRecord.visibility = View.GONE
                binding!!.linearLayout.visibility = View.VISIBLE
                hideRecordLayout()
                setCaptureButtonVisible(false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Milliseconds since onStart are added to the stored drawing duration.
        val time = System.currentTimeMillis() - sessionStartTime
        PrefsHelper.addDrawingDuration(time)

        // Integer division drops partial seconds before converting to minutes. Example: 330500 ms
        // gives 330 s, which is 5.5 minutes and falls in the u6 bucket.
        val minutes = (time / 1000) / 60.0


        // One-minute buckets from 5 to 9 minutes, with a single bucket below 5 and one at 9 or
        // more.
        val event = when {
            minutes < 5.0 -> "sketch_show_eg_time_u5"
            minutes >= 5.0 && minutes < 6.0 -> "sketch_show_eg_time_u6"
            minutes >= 6.0 && minutes < 7.0 -> "sketch_show_eg_time_u7"
            minutes >= 7.0 && minutes < 8.0 -> "sketch_show_eg_time_u8"
            minutes >= 8.0 && minutes < 9.0 -> "sketch_show_eg_time_u9"
            minutes >= 9.0 -> "sketch_show_eg_time_o9"
            else -> ""
        }

        AppUtils.logFragmentEventDefault(this, event, null, 6)
        activity?.window?.clearFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
    }

    /**
     * Casts the lazily produced view model on every call.
     */
    fun sharedViewModel() = mainViewModelLazy.value as MainViewModel

    /**
     * Casts on each call, as sharedViewModel does.
     */
    fun sketchViewModel() = sketchViewModelLazy.value as SketchViewModel

    /**
     * Counts the back press, then runs either the new flow (finish or leave dialog) or the old one
     * (rating prompt, then interstitial ad), chosen by the is_enable_new_back flag.
     */
    fun onBackClick() {
        AppUtils.logFragmentEventDefault(this, "sketch_click_back", null, 6)
        // Read and then written, adding one to KEY_DRAW_BACK_COUNT.
        val backCount = PrefsHelper.getPrefs(MainApplication.instance!!).getInt("KEY_DRAW_BACK_COUNT", 0)
        PrefsHelper.getPrefs(MainApplication.instance!!).edit {
            putInt("KEY_DRAW_BACK_COUNT", backCount + 1)
        }
        // In the new flow both branches show a FinishSketchDialog, under two import aliases; they
        // differ only in their callbacks, SketchCallback cases 28 and 29 and SketchAction cases 3
        // and 4.
        if (isFeatureEnabled("is_enable_new_back")) {
            checkRateCondition()
            if (isDrawingLongEnough()) {
                val dialog = FinishDrawingDialog()
                dialog.onPrimaryAction = { SketchCallback(this, 28)(null) }
                dialog.onSecondaryAction = SketchAction(this, 3)
                dialog.show(childFragmentManager, null)
            } else {
                val dialog = LeaveDrawingDialog()
                dialog.onPrimaryAction = { SketchCallback(this, 29)(null) }
                dialog.onSecondaryAction = SketchAction(this, 4)
                dialog.show(childFragmentManager, null)
            }
        } else {
            // The old flow shows a rating prompt only while KEY_HAS_RATE_APP is false.
            if (PrefsHelper.getPrefs(MainApplication.instance!!).getBoolean("KEY_HAS_RATE_APP", false).not()) {
                // The app is marked as rated before either prompt appears, so this branch runs at
                // most once.
                PrefsHelper.setHasRatedApp()
                // time_show_rate_back_drawing is in seconds. A session at least that long goes to
                // AppUtils with SketchClickAction(this, 1), a shorter one to RateDialog, and an
                // absent value counts as 0.
                if ((System.currentTimeMillis() - sessionStartTime) >= (RemoteConfigReader()
                        .getLong(
                            "time_show_rate_back_drawing"
                        ) ?: 0L) * 1000
                ) {
                    AppUtils.requestReview(requireActivity(), SketchClickAction(this, 1))
                } else {
                    val dialog = RateDialog()
                    dialog.onSubmitted = { SketchAction(this, 5)() }
                    dialog.onClosed = { SketchAction(this, 6)() }
                    dialog.sourceTag = "sketch_back"
                    dialog.show(childFragmentManager, null)
                }
            } else {
                // Once rated, a back press goes through the full_sketch interstitial, and
                // SketchTask case 3 runs afterwards.
                AppUtils.showInterstitialAd(this, "full_sketch", SketchTask(this, 3))
            }
        }
    }

    /**
     * Entry point for toolbar taps. It resets the transient UI and highlights the tool, handles
     * the LOCK, RECORD, FLASH, FLIP, REMOVE_BG, CROP, CAPTURE, ZOOM and GRID cases here, and
     * passes every other function to handleToolFunction.
     */
    fun onToolClick(function: SketchToolFunction) {
        hideOptionSelector()
        hideStatusIndicator()
        setCaptureButtonVisible(false)

        if (function != SketchToolFunction.RECORD && isRecording) {
            hideRecordLayout()
            ViewUtils.show(binding!!.btnRecord2)
        } else if (function != SketchToolFunction.RECORD) {
            hideRecordLayout()
        }
        // Color resource ids for the status indicator's on and off states; FLASH uses its own on
        // colors.
        val activeBackground = 2131099740
        val activeText = 2131099725
        val inactiveBackground = 2131100778
        val inactiveText = 2131099889
        when (function) {
            SketchToolFunction.LOCK -> {
                AppUtils.logFragmentEventDefault(this, "sketch_click_lock", null, 6)
                sketchViewModel().toggleLock()
                lastToggleFunction = function
                // The indicator follows whatever isLocked holds right after toggleLock returns.
                val isLockOn = sketchViewModel().isLocked.value == true
                selectTool(function)
                showStatusIndicator(
                    if (isLockOn) 2132018064 else 2132018063,
                    2131231096,
                    if (isLockOn) activeText else inactiveText,
                    if (isLockOn) activeBackground else inactiveBackground
                )
            }

            // Highlights the tool and, when no recording is running, only shows the record panel
            // with a zeroed timer; nothing here starts recording.
            SketchToolFunction.RECORD -> {
                AppUtils.logFragmentEventDefault(this, "sketch_click_record", null, 6)
                selectTool(function)
                if (isRecording) {
                    ViewUtils.gone(binding!!.btnRecord2)
                    updateRecordingUi(true)
                } else {
                    binding!!.layoutRecord.visibility = View.VISIBLE
                    binding!!.tvTimer.text = "00:00:00"
                    binding!!.btnRecording.setBackgroundResource(2131231048)
                }
            }

            SketchToolFunction.FLASH -> {
                AppUtils.logFragmentEventDefault(this, "sketch_click_flash", null, 6)
                sketchViewModel().toggleFlash()
                lastToggleFunction = function
                val isFlashOn = sketchViewModel().isFlashOn.value == true
                selectTool(function)
                showStatusIndicator(
                    if (isFlashOn) 2132018060 else 2132018059,
                    2131231552,
                    if (isFlashOn) 2131100789 else inactiveText,
                    if (isFlashOn) 2131100794 else inactiveBackground
                )
            }

            SketchToolFunction.FLIP -> {
                AppUtils.logFragmentEventDefault(this, "sketch_click_flip", null, 6)
                sketchViewModel().updateFlipped(null)
                lastToggleFunction = function
                binding!!.stickerView.n()
                selectTool(function)
                val isFlipOn = sketchViewModel().isMirrored.value == true
                showStatusIndicator(
                    if (isFlipOn) 2132018062 else 2132018061,
                    2131231555,
                    if (isFlipOn) activeText else inactiveText,
                    if (isFlipOn) activeBackground else inactiveBackground
                )
            }

            SketchToolFunction.REMOVE_BG -> {
                lastToggleFunction = function
                selectTool(function)
                toggleRemoveBackground()
                // If background removal still has to run, toggleRemoveBackground has not changed
                // isVisible yet, so the indicator shows the pre-tap state.
                val isRemoved = sketchViewModel().isVisible.value == true
                showStatusIndicator(
                    if (isRemoved) 2132018066 else 2132018065,
                    2131231652,
                    if (isRemoved) activeText else inactiveText,
                    if (isRemoved) activeBackground else inactiveBackground
                )
            }

            SketchToolFunction.CROP -> {
                selectTool(function)
                cropImage()
            }

            SketchToolFunction.CAPTURE -> {
                AppUtils.logFragmentEventDefault(this, "sketch_click_camera", null, 6)
                selectTool(function)
                setCaptureButtonVisible(true)
            }

            // ZOOM and GRID open or close the option row here; the cycling in handleToolFunction
            // is not used on this path.
            SketchToolFunction.ZOOM -> {
                selectTool(function)
                toggleOptionSelector(function)
            }

            SketchToolFunction.GRID -> {
                selectTool(function)
                toggleOptionSelector(function)
            }

            else -> {
                // handleToolFunction clears the same transient views again before acting.
                selectTool(function)
                handleToolFunction(function)
            }

        }
    }

    /**
     * The first time, this shows the zoom guide animation and stores KEY_SHOW_GUIDE_ZOOM as false
     * so it does not show again. Later calls only launch delayedHide, and only when lock focus is
     * enabled.
     */
    fun showGuideZoom() {

        val isLockFocusEnabled =
            isFeatureEnabled("is_enable_lock_focus")

        val showGuideZoom =
            PrefsHelper.getPrefs(MainApplication.instance!!).getBoolean(
                "KEY_SHOW_GUIDE_ZOOM",
                true
            )

        if (showGuideZoom) {
            binding?.layoutGuideZoom?.visibility = View.VISIBLE
            binding?.guideZoomAnimation?.visibility = View.VISIBLE
            if (isLockFocusEnabled) {
                // The repeat count and the end listener are added only when lock focus is enabled.
                binding?.guideZoomAnimation?.repeatCount = 2
                binding?.guideZoomAnimation?.addAnimatorListener(GuideAnimatorListener(this, 0))
            }
            binding?.guideZoomAnimation?.playAnimation()

            PrefsHelper.getPrefs(MainApplication.instance!!).edit {
                putBoolean(
                    "KEY_SHOW_GUIDE_ZOOM",
                    false
                )
            }
        } else if (isLockFocusEnabled) {
            // Runs delayedHide on the main dispatcher within the fragment's scope.
            AppUtils.launchInFragment(this, Dispatchers.Main) { delayedHide() }
        }
    }

    /**
     * Starts a video recording to a new file named by the current millisecond time, unless the IAP
     * gate below sends a non-premium user to the purchase screen.
     */
    fun startRecording() {
        val activity = activity ?: return
        var newRecording: Recording? = null
        // With IAP on, a non-premium user whose purchased flag is true never records from here.
        // ICON_RECORD becomes the current position, and if shouldShowIap still returns true, its
        // navigation id is posted as a fragment result. Premium users, and those with purchased
        // false, go on to record.
        if (RemoteConfigHelper.isIapEnabled()) {
            val isPremiumUser = RemoteConfigHelper.isIapEnabled() && PrefsHelper.isPremium()
            // Non-premium users may be sent to the purchase screen instead of recording
            if (!isPremiumUser && (!RemoteConfigHelper.isIapEnabled() || sketchViewModel().purchased)) {
                if (sketchViewModel().purchased) {
                    val viewModel = sharedViewModel()
                    val position = IapPosition.ICON_RECORD
                    viewModel.setCurrentIapPosition(position)
                    val pair = sharedViewModel().shouldShowIap(position)
                    if (pair.first) {
                        AppUtils.postFragmentResult(this, pair.second!!.getIapNavId(), null)
                        return
                    }
                }
                return
            }
        }
        try {
            // Any exception from file creation or starting the recording shows a toast and is
            // printed.
            val file = FileHelper.getVideosFile(activity, System.currentTimeMillis().toString())
            val videoCapture = cameraHelper.videoCapture
            // Without a bound video use case nothing starts, and recording is set to null below.
            if (videoCapture != null) {
                val recorder = videoCapture.output
                val outputOptions = FileOutputOptions.Builder(file).build()
                val pendingRecording = recorder.prepareRecording(activity, outputOptions)
                val mainExecutor = ContextCompat.getMainExecutor(activity)
                // Recording events reach recordEventListener on the main executor.
                newRecording = pendingRecording.start(mainExecutor, recordEventListener)
            }
            recording = newRecording
        } catch (e: Exception) {
            AppUtils.showResourceToast(this)
            e.printStackTrace()
        }
    }

    /**
     * Does nothing without an original drawable. Otherwise it switches the sticker between the
     * original and the cached background-removed drawable, computing that drawable only the first
     * time it is needed.
     */
    fun toggleRemoveBackground() {
        val src = originalDrawable ?: return
        // Turning removal off always goes back to originalDrawable, even if the sticker held a
        // cropped drawable.
        if (sketchViewModel().isVisible.value == true) {
            sketchViewModel().setVisible(false)
            updateStickerDrawable(src)
        } else if (removedBackgroundDrawable != null) {
            sketchViewModel().setVisible(true)
            updateStickerDrawable(removedBackgroundDrawable!!)
        } else {
            // No cached result yet: the loading layout is shown and removeBackground runs on the
            // main dispatcher; isVisible is not changed here.
            binding?.tvLoading?.setText(2132017630)
            binding?.layoutLoading?.visibility = View.VISIBLE
            AppUtils.launchInFragment(this, Dispatchers.Main) { removeBackground(src) }
        }
    }

    /**
     * time_expect_complete_drawing is in seconds. Example: 300 requires five minutes since
     * onStart. An absent value counts as 0, so any session qualifies.
     */
    fun isDrawingLongEnough(): Boolean {
        return System.currentTimeMillis() - sessionStartTime >= (RemoteConfigReader()
            .getLong("time_expect_complete_drawing") ?: 0L) * 1000
    }

    /**
     * Slides the top bar up and the options down, with end actions that receive isTakingPhoto. It
     * also hides the complete button, the original button when weekly, and all native ad views.
     */
    fun hideControls(isTakingPhoto: Boolean) {
        AppUtils.slideView(
            binding!!.linearLayoutTop, SlideDirection.UP, SlideType.HIDE, SlideEndAction(isTakingPhoto, this, 0)
        )
        AppUtils.slideView(
            binding!!.layoutOptions, SlideDirection.DOWN, SlideType.HIDE, SlideEndAction(isTakingPhoto, this, 1)
        )
        AppUtils.slideView(binding!!.buttonComplete, SlideDirection.UP, SlideType.HIDE, null)
        // Same isWeekly check as in showControls, so the button is hidden only when it could have
        // been shown.
        if (sketchViewModel().isWeekly.value == true) {
            AppUtils.slideView(binding!!.buttonOriginal, SlideDirection.DOWN, SlideType.HIDE, null)
        }
        ViewUtils.gone(binding!!.nativeAdView)
        ViewUtils.gone(binding!!.nativeAdSwitch)
        ViewUtils.gone(binding!!.nativeAdViewCL)
    }

    fun hideRecordLayout() {
        binding?.layoutRecord?.visibility = View.GONE
    }

    /**
     * Ẩn settings panel và xóa các view trong đó.
     */
    fun hideOptionSelector() {
        // Clearing optionFunction makes the next toggleOptionSelector call rebuild the row instead
        // of closing it.
        optionFunction = null
        binding?.layoutOptionSelector?.visibility = View.GONE
        binding?.layoutOptionSelector?.removeAllViews()
    }

    companion object {
        @JvmStatic
        fun hideLoading(fragment: SketchVariantAFragment) {
            // Does nothing when the fragment's view is already gone.
            fragment.binding?.layoutLoading?.visibility = View.GONE
        }
    }
}
