package com.veltelix.ads

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.bumptech.glide.Glide
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.nativead.MediaView
import ads.config.AdConfigManager
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads4.BlurTransformation
import app.nativeconfig.NativeConfigCtrV2
import app.nativeconfig.NativeNetworkCtrConfig
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import config.AdPlacement
import config.NativeAdItem
import listeners.OnClickButtonCloseListener
import listeners.OnCloseButtonReadyListener
import meta.MetaAdView
import meta.MetaNativeAd
import model.AdSource
import model.SelectedAdGroup
import tracking.ClickIntervalStore
import tracking.CtrTracker
import java.util.Optional
import java.util.Random
import kotlin.math.roundToInt

class NativeAdView : FrameLayout {
    private var admobTemplateId = 0
    private var facebookTemplateId = 0

    var titleView: TextView? = null
    var bodyView: TextView? = null
    var callToActionView: TextView? = null
    var skipButton: TextView? = null
    var iconView: ImageView? = null
    var ratingBar: RatingBar? = null
    var mediaView: MediaView? = null

    var advertiserView: TextView? = null

    private var adItem: NativeAdItem? = null
    private var backupAdItem: NativeAdItem? = null

    private var closeButton: View? = null
    private var overlayView: View? = null
    private var backgroundView: View? = null

    // manager
    private var managementCtr: NativeConfigCtrV2? = null
    private var backupManagementCtr: NativeConfigCtrV2? = null

    private var adSource: AdSource? = null


    fun getAdSource(): AdSource? {
        return adSource
    }

    fun getCloseButton(): View? {
        return closeButton
    }

    fun getFacebookLayout(): NativeAdLayout {
        return findViewById(R.id.native_ad_layout)
    }

    /**
     * Null until setNativePrimaryKeyLoaded runs. applyCtrLayout requires it to be set.
     */
    private var primaryKeyLoaded: Boolean? = null


    fun getNativePrimaryKeyLoaded(): Boolean? {
        return primaryKeyLoaded
    }

    constructor(activity: Activity) : super(activity) {
        initAttributes(activity, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs)
    }


    /**
     * Picks the Facebook template, starts the skip delay, wires the close button and then sizes it
     * from the meta CTR config. Any exception is printed and setup stops at that step.
     */
    fun setUpFacebookAd(nativeAd: MetaNativeAd?, adComponentView: MetaAdView?) {
        try {
            closeButton = findViewById(R.id.close_button)

            if (adItem == null && (nativeAd == null || adComponentView == null)) {
                return
            }

            val config = adItem!!.layoutConfig

            // 1. Chọn layout
            config?.facebookLayout?.let { templateName ->
                val layoutId = getLayoutId(templateName)
                // getIdentifier returns 0 for an unknown name. The fallback template is tried only
                // when an admob layout is also configured.
                if (layoutId > 0) {
                    setFacebookTemplateType(layoutId)
                } else if (config.admobLayout != null) {
                    val fallback = getLayoutId("common_layout_meta_2")
                    if (fallback > 0) setFacebookTemplateType(fallback)
                }
            }

            // 2. Skip
            config?.skipDelay?.let { interval ->
                if (interval > 0) {
                    skipButton?.apply {
                        isEnabled = false
                        // The skip button stays disabled for skipDelay seconds. Example: 3 gives
                        // 3000 ms. The re-enable is posted to the view, so it runs on the main
                        // thread.
                        postDelayed({ skipButton?.isEnabled = true }, interval * 1000L)
                    }
                }
            }

            // 3. Xử lý closeButton
            config?.let {
                val startClose = it.closeStart == true
                val skipClose = it.closeSkip == true

                val overlayView = FrameLayout(context).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )

                }
                this.overlayView?.visibility = View.VISIBLE

                // With neither close flag set, both the close button and the overlay are hidden.
                if (!skipClose && !startClose) {
                    closeButton?.visibility = View.GONE
                    this.overlayView?.visibility = View.GONE
                } else {
                    closeButton?.setOnClickListener {
                        closeClickListener?.onClose()
                        // closeStart finishes the host screen, and only when the context is an
                        // Activity.
                        if (startClose) {
                            (context as? Activity)?.finish()
                        } else if (overlayView.childCount > 0) {
                            overlayView.removeAllViews()
                            overlayView.visibility = View.VISIBLE
                        }
                    }
                }
            }

            // 5. setupNativeCtr
            setUpNativeCtrMetaDirect(adItem)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Returns -1 for a null or empty name or when lookup fails, and 0 when no layout has that
     * name. Callers accept only values above 0.
     */
    fun getLayoutId(name: String?): Int {
        if (name.isNullOrEmpty()) return -1
        return try {
            context.resources.getIdentifier(name, "layout", context.packageName)
        } catch (e: Exception) {
            -1
        }
    }

    private var closeClickListener: OnClickButtonCloseListener? = null

    fun setOnClickButtonCloseListener(listener: OnClickButtonCloseListener?) {
        closeClickListener = listener
    }


    /**
     * Needs adItem set beforehand. This method has no try, so a null item throws to the caller.
     */
    fun setUpAdmobAd(adgroupSelected: SelectedAdGroup) {
        // 1. Chọn layout native ads
        adItem!!.layoutConfig?.admobLayout?.let {
            val layoutId = getLayoutId(it)
            if (layoutId > 0) setAdmobTemplateType(layoutId)
        }

        // 2. Set background, title, body, CTA
        adItem!!.layoutConfig?.let { uiConfig ->
            uiConfig.backgroundColor?.let { bg ->
                try {
                    val bgColor = Color.parseColor(bg)
                    // A missing background view also lands in this catch and is logged as a color
                    // error.
                    backgroundView!!.setBackgroundColor(bgColor)
                } catch (e: Exception) {
                    Log.d("TAG::", "showNative: Error color $bg")
                }
            }

            uiConfig.textColor?.let {
                try {
                    val textColor = Color.parseColor(it)
                    titleView!!.setTextColor(textColor)
                    bodyView!!.setTextColor(textColor)
                    callToActionView!!.setTextColor(textColor)
                } catch (e: Exception) {
                    Log.d("TAG::", "showNative: Error color ${uiConfig.backgroundColor}")
                }
            }
        }

        adItem!!.layoutConfig?.let { uiConfig ->
            val isCloseStart = true == uiConfig.closeStart
            val isCloseSkip = true == uiConfig.closeSkip
            if (!isCloseSkip && !isCloseStart) {
                closeButton?.visibility = View.GONE
                overlayView?.visibility = View.GONE
            } else {
                closeButton?.setOnClickListener {
                    closeClickListener?.onClose()
                    if (isCloseStart) {
                        (context as? Activity)?.finish()
                    } else if ((overlayView as? ViewGroup)?.childCount ?: 0 > 0) {
                        (overlayView as? ViewGroup)?.removeAllViews()
                        overlayView?.visibility = View.VISIBLE
                    }
                }
            }
        } ?: run {
            closeButton?.visibility = View.GONE
            overlayView?.visibility = View.GONE
        }


        adItem!!.layoutConfig?.let { config ->
            val interval = config.skipDelay
            if (interval > 0) {
                skipButton?.apply {
                    isEnabled = false
                    postDelayed({
                        skipButton?.isEnabled = true
                    }, interval * 1000L)
                }
            }
        }
        // Sizing runs only when a management config was supplied.
        val nativeCtr = managementCtr
        if (nativeCtr != null) {
            Log.d("LOGTAG::", "setUpNativeCtr: admob")
            setUpNativeCtr(nativeCtr, adItem)
        }
    }

    fun setUpMetaAd(decorView: NativeAdView?, adgroupSelected: SelectedAdGroup?) {
        try {
            // Acts only for a META ad group with an ad item. Every other case returns without
            // touching the views.
            if (adItem == null || adgroupSelected == null) return

            val config = adItem?.layoutConfig
            val adSource = adgroupSelected.adSource

            if (adSource != AdSource.META) return

            config?.let {
                it.metaLayout?.let { metaLayout ->
                    val layoutId = getLayoutId(metaLayout)
                    if (layoutId > 0) {
                        // The meta template is inflated through setAdmobTemplateType, so
                        // admobTemplateId records the meta layout. The admob layout is used only
                        // when the meta name does not resolve.
                        setAdmobTemplateType(layoutId)
                    } else {
                        // fallback to the admob layout
                        it.admobLayout?.let { admobLayout ->
                            val fallbackId = getLayoutId(admobLayout)
                            if (fallbackId > 0) setAdmobTemplateType(fallbackId)
                        }
                    }
                }
            }
            config?.let { uiConfig ->
                val interval = uiConfig.skipDelay
                if (interval > 0) {
                    skipButton?.apply {
                        isEnabled = false
                        postDelayed({
                            skipButton?.isEnabled = true
                        }, interval * 1000L)
                    }
                }
            }

            config?.let { uiConfig ->
                val frequency = uiConfig.frequency
                val isCloseStart = true == uiConfig.closeStart
                val isCloseSkip = true == uiConfig.closeSkip
                val clickCount = uiConfig.clickCount
                val isCloseEnd = true == uiConfig.closeEnd
                val overlayView = FrameLayout(context).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }

                // The overlay swallows clicks on the ad until it is removed
                if (clickCount > 0) {
                    overlayView.setOnClickListener { }
                    addView(overlayView)
                    overlayView.postDelayed({ removeView(overlayView) }, clickCount * 1000L)
                } else if (isCloseEnd) {
                    overlayView.setOnClickListener {
                        (overlayView.context as? Activity)?.finish()
                    }
                    addView(overlayView)
                }

                this.overlayView?.visibility = View.VISIBLE

                if (!isCloseSkip && !isCloseStart) {
                    closeButton?.visibility = View.GONE
                    this.overlayView?.visibility = View.GONE
                } else {
                    closeButton?.setOnClickListener {
                        closeClickListener?.onClose()
                        if (isCloseStart) {
                            (context as? Activity)?.finish()
                        } else if (overlayView.childCount > 0) {
                            overlayView.removeAllViews()
                            overlayView.visibility = View.VISIBLE
                        }
                    }
                }

                if (frequency != null && frequency.isNotEmpty() && decorView != null) {
                    decorView.viewTreeObserver.addOnGlobalLayoutListener(object :
                        ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    })
                }
            }
            val nativeCtr = managementCtr
            if (nativeCtr != null) {
                setUpNativeCtr(nativeCtr, adItem)
                Log.d("LOGTAG::", "setUpNativeCtr: meta")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Adds a blurred copy of the ad image behind the ad content. */
    fun applyBlurBackground(adgroupSelected: SelectedAdGroup) {
        try {
            val nativeAd = adgroupSelected.admobNativeAd ?: return
            val uiConfig = adItem?.layoutConfig
            if (uiConfig != null && uiConfig.blurBackground) {
                val images = nativeAd.images
                if (images != null && images.isNotEmpty()) {
                    val image = images[0]
                    if (image != null && image.drawable != null) {
                        val background = backgroundView
                        // The blur is added only when the background is a ViewGroup. Index 0
                        // places it behind the existing children.
                        if (background is ViewGroup) {
                            val blurView = ImageView(context).apply {
                                id = View.generateViewId()
                                isClickable = false
                                layoutParams = ConstraintLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                )
                                scaleType = ImageView.ScaleType.FIT_XY
                                alpha = 0.5f
                            }
                            background.addView(blurView, 0)
                            // Glide loads and blurs asynchronously with radius 25, so the image
                            // appears after this method returns.
                            Glide.with(context)
                                .load(image.drawable)
                                .transform(BlurTransformation(context, 25f))
                                .into(blurView)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setNativeManagementCtr(ctr: NativeConfigCtrV2?) {
        this.managementCtr = ctr
    }

    fun setNativeBackupManagementCtr(adCtr: NativeConfigCtrV2?) {
        this.backupManagementCtr = adCtr
    }

    fun setAdItem(ad: NativeAdItem?) {
        this.adItem = ad
    }

    fun setBackupAdItem(backupAdItem: NativeAdItem?) {
        this.backupAdItem = backupAdItem
    }

    fun setNativePrimaryKeyLoaded(loaded: Boolean) {
        this.primaryKeyLoaded = loaded
    }

    fun setAdSource(adgroupSelected: SelectedAdGroup) {
        this.adSource = adgroupSelected.adSource
    }

    fun setAdPlacement(place: AdPlacement?) {
    }

    /**
     * removeAllViews drops the old template and any overlay added earlier. bindViews must follow,
     * because the old references point at detached views.
     */
    fun setFacebookTemplateType(layoutId: Int) {
        facebookTemplateId = layoutId
        removeAllViews()
        LayoutInflater.from(context).inflate(layoutId, this)
        bindViews()
    }

    /**
     * Same swap as the Facebook variant, but it records the id as the admob template.
     */
    fun setAdmobTemplateType(layoutId: Int) {
        admobTemplateId = layoutId
        removeAllViews()
        LayoutInflater.from(context).inflate(layoutId, this)
        bindViews()
    }

    /**
     * Reads template ids from XML, falling back to the small and medium admob layouts. It then
     * inflates the admob template so the view fields exist before any setUp call.
     */
    fun initAttributes(context: Context, attrs: AttributeSet?) {
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.NativeAdView,
            0, 0
        )

        try {
            admobTemplateId = a.getResourceId(
                0,
                R.layout.common_layout_admob_small
            )
            a.getResourceId(1, 2131558822)
            facebookTemplateId =
                a.getResourceId(2, R.layout.common_layout_admob_medium)
        } finally {
            // A TypedArray must be recycled even when reading fails, hence the finally.
            a.recycle()
        }
        val layout = admobTemplateId
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(layout, this)
        bindViews()
    }

    /**
     * Any id the current template lacks leaves its field null. Every caller uses safe calls or !!
     * accordingly.
     */
    fun bindViews() {
        titleView = findViewById(R.id.tv_title)
        bodyView = findViewById(R.id.tv_body)
        callToActionView = findViewById(R.id.tv_call_to_action)
        advertiserView = findViewById(R.id.tv_advertiser)
        ratingBar = findViewById(R.id.ratingBar)
        // Disabled so the rating only displays and cannot be changed by touch.
        ratingBar?.isEnabled = false
        skipButton = findViewById(R.id.skipButton)
        iconView = findViewById(R.id.ic_image)
        closeButton = findViewById(R.id.close_button)
        overlayView = findViewById(R.id.overlay_view)
        backgroundView = findViewById(R.id.backgroundAds)
        mediaView = findViewById(R.id.ad_media)
    }

    fun hideDefaultViews() {
        listOf(
            17895697, 35791394
        ).forEach { id ->
            findViewById<View>(id)?.visibility = GONE
        }
    }

    /**
     * The root layout goes in first so getFacebookLayout can find native_ad_layout. The template
     * is inflated unattached and then placed inside it.
     */
    fun inflateFacebookLayout() {
        removeAllViews()
        LayoutInflater.from(context).inflate(R.layout.fb_layout_root, this)

        val inflatedView =
            LayoutInflater.from(context).inflate(facebookTemplateId, this, false)
        getFacebookLayout().addView(inflatedView)
    }

    companion object {
        const val NO_FLAGS = 0
        private const val CTR_ERROR = 1
        private const val CTR_BELOW_TARGET = 2
        private const val CTR_EQUAL_TARGET = 3
        private const val CTR_ABOVE_TARGET = 4

        /**
         * Close button size in dp used whenever no computed size applies.
         */
        private const val DEFAULT_SIZE_DP = 40

        /** Phân loại CTR theo điều kiện **/
        @JvmStatic
        fun classifyCtr(isCtrError: Boolean, ctrFb: Double, targetCtr: Double): Int = when {
            // A recorded click outranks the comparison, so CTR_ERROR is returned whatever the
            // rates are. Equality is an exact Double compare. Callers pass an Int target, so
            // CTR_EQUAL_TARGET only occurs when the local rate is exactly that whole number.
            isCtrError -> CTR_ERROR
            ctrFb < targetCtr -> CTR_BELOW_TARGET
            ctrFb == targetCtr -> CTR_EQUAL_TARGET
            else -> CTR_ABOVE_TARGET
        }

        /**
         * Maps a point to a size using five thresholds from dpPoints and six sizes from dpValues.
         * The checks run in order and the first match wins. Below p1 gives dpValues[5] and p5 or
         * above gives dpValues[0]; a point equal to a threshold takes the band that it starts, and
         * only thresholds out of order leave a point in no band (0). Example: thresholds
         * [20, 40, 60, 80, 100] and sizes [60, 55, 50, 45, 40, 35] give 45 for point 50 and for
         * point 40. A null list reads as all zeros. A non-null list shorter
         * than 5 or 6 entries throws IndexOutOfBoundsException.
         */
        @JvmStatic
        fun dpForPoint(point: Int, dpPoints: List<Int>?, dpValues: List<Int>?): Int {
            val p1 = dpPoints?.get(0) ?: 0
            val p2 = dpPoints?.get(1) ?: 0
            val p3 = dpPoints?.get(2) ?: 0
            val p4 = dpPoints?.get(3) ?: 0
            val p5 = dpPoints?.get(4) ?: 0
            val dp1 = dpValues?.get(0) ?: 0
            val dp2 = dpValues?.get(1) ?: 0
            val dp3 = dpValues?.get(2) ?: 0
            val dp4 = dpValues?.get(3) ?: 0
            val dp5 = dpValues?.get(4) ?: 0
            val dp6 = dpValues?.get(5) ?: 0
            return when {
                point < p1 -> dp6
                point >= p1 && point < p2 -> dp5
                point >= p2 && point < p3 -> dp4
                point >= p3 && point < p4 -> dp3
                point >= p4 && point < p5 -> dp2
                point >= p5 -> dp1
                else -> 0
            }
        }
    }

    /**
     * Keyed by the bracket-stripped unit key string built during sizing.
     */
    private val intervalsByUnit = mutableMapOf<String, Int>()
    private val pointsByUnit = mutableMapOf<String, Int>()

    /** Tính điểm mới cho quảng cáo **/
    fun computeAndStorePoint(randomValue: Int, impressions: Int, factor: Int, unitId: String): Int {
        // Example: randomValue 37, impressions 3, factor 5 gives 37 + 15 = 52. The result
        // overwrites any earlier point for the same unit key. Int arithmetic wraps silently on
        // overflow.
        val point = randomValue + impressions * factor
        pointsByUnit[unitId] = point
        return point
    }

    private var closeButtonReadyListener: OnCloseButtonReadyListener? = null

    fun setOnCloseButtonReadyListener(listener: OnCloseButtonReadyListener?) {
        this.closeButtonReadyListener = listener
    }

    /**
     * Example: 40 dp at density 2.75 is 110 px, rounded to the nearest pixel.
     */
    fun dpToPx(dp: Int): Int {
        return (dp * resources.displayMetrics.density).roundToInt()
    }

    private fun setUpNativeCtrMetaDirect(adEntity: NativeAdItem?) {
        try {
            setOnCloseButtonReadyListener(closeButtonReadyListener)
            applyMetaCtrLayout(adEntity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Meta-only counterpart of applyCtrLayout. It reads only "facebook" network entries and keeps
     * its state in the meta tracker. It does nothing when no management config was set.
     */
    fun applyMetaCtrLayout(adEntity: NativeAdItem?) {
        if (managementCtr == null) return
        // This cast sits outside the try. A missing close button or other params type therefore
        // reaches the catch in setUpNativeCtrMetaDirect.
        val layoutParams = closeButton?.layoutParams as ConstraintLayout.LayoutParams
        val unitIdList = ArrayList<String>()

        try {
            val configMap = AdConfigManager.getInstance(context).getConfig()?.unitLists
            var unitIds = ""
            var ctrSetting: NativeConfigCtrV2? = null
            if (configMap != null) {
                val targetFacebookId = adEntity?.unitId
                Log.d("LOGTAG::", "Target unitId for CTR: $targetFacebookId")
                if (targetFacebookId != null) {
                    val adUnits = configMap[targetFacebookId]
                    Log.d("LOGTAG::", "adUnits: $adUnits")
                    if (adUnits != null) {
                        for (entry in adUnits) {
                            if ("facebook".equals(entry.network, ignoreCase = true)) {
                                unitIdList.add(entry.unitId)
                                ctrSetting = entry.ctrConfig
                                Log.d("LOGTAG::", "ctrConfigMeta: $ctrSetting")
                            }
                        }
                        unitIds = unitIdList.toString()
                        Log.d("LOGTAG::", "Meta unitId(s): $unitIds")
                    }
                }
            }
            Log.d("LOGTAG::", "nativeConfigCtrV2: $ctrSetting")

            val dpSizes = ctrSetting?.arraySize
            // Without a meta section the close button keeps its current size and the listener is
            // not called.
            val nativeCtrConfig = ctrSetting?.metaConfig ?: return
            val dp = nativeCtrConfig.metaDistance
            val targetedCtr = nativeCtrConfig.configMeta

            Log.d("LOGTAG::", "config: $targetedCtr distance: $dp")
            if (targetedCtr == null) return

            val ctrConfig155 = NativeNetworkCtrConfig.of(targetedCtr)
            Log.d("LOGTAG::", "nativeNetworkCtrConfig: $ctrConfig155")
            val ctrTarget: Int = Optional.ofNullable(ctrConfig155.ctrTarget).orElse(0)
            val point1: Int = Optional.ofNullable(ctrConfig155.firstTimeShowing).orElse(0)
            val point2: Int = Optional.ofNullable(ctrConfig155.secondTimeShowing).orElse(0)
            val interval: Int = Optional.ofNullable(ctrConfig155.interval).orElse(0)
            val constant: Int = Optional.ofNullable(ctrConfig155.const).orElse(0)
            Log.d(
                "LOGTAG::",
                "ctrTarget: $ctrTarget point1: $point1 point2: $point2 interval: $interval constant: $constant"
            )
            val unitIdRegex = unitIds.replace(Regex("[\\[\\]]"), "")
            Log.d("LOGTAG::", "unitIdRegex: $unitIdRegex")
            val ctrLocal = CtrTracker.meta.getInstance().getMetaCtrLocal(unitIdRegex)
            val firstTimeShow = CtrTracker.meta.getInstance().isMetaFirstTimeShow(unitIdRegex)
            val isInterval = CtrTracker.meta.getInstance().isMetaIntervalActive(unitIdRegex)
            // Adds one so the current showing counts as an impression.
            val impression = CtrTracker.meta.getInstance().getMetaImpressions(unitIdRegex) + 1
            val isCtrError = CtrTracker.meta.getInstance().isMetaClicked(unitIdRegex, null)
            if (isCtrError) intervalsByUnit[unitIdRegex] = interval

            Log.d("LOGTAG::", "impression: $impression")
            Log.d("LOGTAG::", "ctrLocal: $ctrLocal")

            if (firstTimeShow) {
                Log.d("LOGTAG::", "firstTimeShow: ")
                // 1 to 100 against point1, the same percent chance as the network path.
                val randomNum = (Random().nextInt(100) + 1)
                if ((randomNum in 1..point1)) {
                    Log.d("LOGTAG::", "number random: $randomNum")
                    val point = computeAndStorePoint(randomNum, impression, constant, unitIdRegex)
                    Log.d("LOGTAG::", "point: $point")
                    val getDp = dpForPoint(point, dp, dpSizes)
                    Log.d("LOGTAG::", "getDp: $getDp")
                    layoutParams.width = dpToPx(getDp)
                    layoutParams.height = dpToPx(getDp)
                } else {
                    Log.d("LOGTAG::", "Set default size : DEFAULT_SIZE_DP when out of range random")
                    layoutParams.width = dpToPx(DEFAULT_SIZE_DP)
                    layoutParams.height = dpToPx(DEFAULT_SIZE_DP)
                }

            } else if (isInterval) {

                val remainingInterval = ClickIntervalStore.intervals.getOrDefault(unitIdRegex, 0)
                Log.d("LOGTAG::", "remainingInterval: $remainingInterval")
                // A running countdown takes one step and returns at the default size without
                // classifying the CTR.
                if (remainingInterval > 0) {
                    Log.d("LOGTAG::", "Interval active: remaining = $remainingInterval")
                    ClickIntervalStore.decrement(unitIdRegex)
                    if (remainingInterval <= 0) {
                        intervalsByUnit.remove(unitIdRegex)
                        Log.d(
                            "LOGTAG::",
                            "Interval finished for $unitIdRegex,remainingInterval : $remainingInterval"
                        )
                    } else {
                        intervalsByUnit[unitIdRegex] = remainingInterval

                    }
                    layoutParams.width = dpToPx(DEFAULT_SIZE_DP)
                    layoutParams.height = dpToPx(DEFAULT_SIZE_DP)
                    closeButton?.layoutParams = layoutParams
                    closeButtonReadyListener?.onCloseButtonReady(
                        layoutParams.width, layoutParams.height
                    )
                    return
                }

                val case = classifyCtr(isCtrError, ctrLocal, ctrTarget.toDouble())
                Log.d("LOGTAG::", "case: $case")

                // Stored before the when, so the BELOW and EQUAL branches read this new point
                // back.
                val newPoint = computeAndStorePoint(point2, impression, constant, unitIdRegex)
                CtrTracker.meta.getInstance().setMetaPoint(newPoint, unitIdRegex)

                when (case) {
                    CTR_ERROR -> {
                        // A prior click starts a new countdown of interval showings.
                        ClickIntervalStore.intervals[unitIdRegex] = interval
                        layoutParams.width = dpToPx(DEFAULT_SIZE_DP)
                        layoutParams.height = dpToPx(DEFAULT_SIZE_DP)
                        Log.d(
                            "LOGTAG::",
                            "Click $unitIdRegex before: [====] set default size"
                        )
                    }

                    CTR_BELOW_TARGET -> {
                        Log.d("LOGTAG::", "CTR_BELOW_TARGET: ")
                        val pointTemp = CtrTracker.meta.getInstance().getMetaPoint(unitIdRegex)

                        CtrTracker.meta.getInstance().setMetaPoint(pointTemp, unitIdRegex)
                        Log.d("LOGTAG::", "Point: $pointTemp")
                        val getDp = dpForPoint(pointTemp, dp, dpSizes)
                        Log.d("LOGTAG::", "GetDp: $getDp")
                        layoutParams.width = dpToPx(getDp)
                        layoutParams.height = dpToPx(getDp)
                    }

                    CTR_EQUAL_TARGET -> {
                        val pointTemp = CtrTracker.meta.getInstance().getMetaPoint(unitIdRegex)
                        CtrTracker.meta.getInstance().setMetaPoint(pointTemp, unitIdRegex)

                        val getDp = dpForPoint(pointTemp, dp, dpSizes)
                        layoutParams.width = dpToPx(getDp)
                        layoutParams.height = dpToPx(getDp)
                        Log.d("LOGTAG::", "CTR_EQUAL_TARGET: $pointTemp")
                    }

                    CTR_ABOVE_TARGET -> {
                        Log.d("LOGTAG::", "CTR_ABOVE_TARGET: ")
                        layoutParams.width = dpToPx(DEFAULT_SIZE_DP)
                        layoutParams.height = dpToPx(DEFAULT_SIZE_DP)
                    }
                }


            } else {
                // fallback khi không có intervals
                layoutParams.width = dpToPx(DEFAULT_SIZE_DP)
                layoutParams.height = dpToPx(DEFAULT_SIZE_DP)
            }

            closeButton?.layoutParams = layoutParams
            closeButtonReadyListener?.onCloseButtonReady(layoutParams.width, layoutParams.height)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    private fun setUpNativeCtr(
        nativeCtr: NativeConfigCtrV2,
        ad: NativeAdItem?,
    ) {
        try {
            setOnCloseButtonReadyListener(closeButtonReadyListener)
            applyCtrLayout(nativeCtr, ad)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sizes the close button from the CTR config of the unit that actually loaded. The unit is the
     * primary ad item when primaryKeyLoaded is true, otherwise the backup item.
     */
    fun applyCtrLayout(adsCtr: NativeConfigCtrV2?, adEntity: NativeAdItem?) {
        if (adsCtr == null) return
        // setNativePrimaryKeyLoaded must run first. Otherwise this throws before the inner try,
        // and the exception reaches the catch in setUpNativeCtr.
        val primaryKeyLoaded = getNativePrimaryKeyLoaded()!!
        val unitIdList = ArrayList<String>()

        val configMap = AdConfigManager.getInstance(context).getConfig()?.unitLists
        var unitIds = ""
        var ctrSetting: NativeConfigCtrV2? = null
        if (configMap != null) {
            val targetFacebookId = if (primaryKeyLoaded) {
                adEntity?.unitId
            } else {
                backupAdItem?.unitId
            }

            Log.d("LOGTAG::", "Target unitId for CTR: $targetFacebookId")

            if (targetFacebookId != null) {
                val targetCtrEntry = configMap[targetFacebookId]
                if (targetCtrEntry != null) {
                    // Every entry with a CTR config whose network is not FACEBOOK_VIEW contributes
                    // its unit id. When several match, the last one's config wins.
                    for (entry in targetCtrEntry) {
                        if (entry.ctrConfig != null && !entry.network.equals("FACEBOOK_VIEW", ignoreCase = true)) {
                            unitIdList.add(entry.unitId)
                            ctrSetting = entry.ctrConfig
                        }
                    }
                    unitIds = unitIdList.toString()
                    Log.d("LOGTAG::", "unitId: $unitIds")
                }
            }
        }

        val adSource = getAdSource()
        // The primary path uses the config found in the map and the backup path uses
        // backupManagementCtr. If the chosen one is null this throws.
        val activeCtr = (if (primaryKeyLoaded) ctrSetting else backupManagementCtr)!!
        val dpSizes = activeCtr.arraySize
        // META reads the meta section and every other source reads the admob section. A missing
        // section leaves the close button at its current size and does not notify the listener.
        val config = (if (adSource == AdSource.META) activeCtr.metaConfig else activeCtr.admobConfig) ?: return

        val distance = if (adSource == AdSource.META) config.metaDistance else config.admobDistance
        val range = if (adSource == AdSource.META) config.configMeta else config.configAdmob
        Log.d("LOGTAG::", "config: $range distance: $distance")
        if (range == null) return
        val ctrConfig = NativeNetworkCtrConfig.of(range)
        Log.d("LOGTAG::", "nativeNetworkCtrConfig: ${ctrConfig}")

        // The close button must exist and its params must be d_2, or this cast throws before any
        // size is applied.
        val layoutParams = closeButton?.layoutParams as ConstraintLayout.LayoutParams

        try {
            val ctrTarget: Int = Optional.ofNullable(ctrConfig.ctrTarget).orElse(0)
            val point1: Int = Optional.ofNullable(ctrConfig.firstTimeShowing).orElse(0)
            val point2: Int = Optional.ofNullable(ctrConfig.secondTimeShowing).orElse(0)
            val interval: Int = Optional.ofNullable(ctrConfig.interval).orElse(0)
            val constant: Int = Optional.ofNullable(ctrConfig.const).orElse(0)
            // The tracker key is the list's toString with the brackets removed. Example: ["u1",
            // "u2"] becomes "[u1, u2]" and then "u1, u2".
            val unitIdRegex = unitIds.replace(Regex("[\\[\\]]"), "")

            Log.d("LOGTAG::", "unitIdRegex: $unitIdRegex")
            val ctrLocal = CtrTracker.network.getInstance().getCtrLocal(unitIdRegex, adSource)
            val firstTimeShow = CtrTracker.network.getInstance().isFirstTimeShow(unitIdRegex, adSource)
            // setAdSource must have been called. A null source throws here, and the outer catch
            // reports it.
            val isInterval = CtrTracker.network.getInstance().isIntervalActive(unitIdRegex, adSource!!)
            // Adds one so the current showing counts as an impression.
            val impression = CtrTracker.network.getInstance().getImpressions(unitIdRegex, adSource) + 1

            val isCtrError = CtrTracker.network.getInstance().isClicked(unitIdRegex, adSource, null)
            if (isCtrError) {
                intervalsByUnit[unitIdRegex] = interval
            }
            Log.d("LOGTAG::", "impression: $impression")
            Log.d("LOGTAG::", "ctrLocal: $ctrLocal")


            if (firstTimeShow) {
                Log.d("LOGTAG::", "firstTimeShow: ")
                // Picks a number from 1 to 100, so point1 acts as a percent chance of a computed
                // size. Example: point1 30 means roughly 30 of 100 first showings get one. A
                // point1 of 0 or less means never, and 100 or more means always.
                val randomNum = (Random().nextInt(100) + 1)
                if ((randomNum in 1..point1)) {
                    Log.d("LOGTAG::", "number random: $randomNum")

                    val point = computeAndStorePoint(randomNum, impression, constant, unitIdRegex)
                    Log.d("LOGTAG::", "point: $point")
                    val getDp = dpForPoint(point, distance, dpSizes)
                    Log.d("LOGTAG::", "getDp: $getDp")
                    layoutParams.width = dpToPx(getDp)
                    layoutParams.height = dpToPx(getDp)

                } else {
                    Log.d("LOGTAG::", "Set default size : DEFAULT_SIZE_DP when out of range random")
                    layoutParams.width = dpToPx(DEFAULT_SIZE_DP)
                    layoutParams.height = dpToPx(DEFAULT_SIZE_DP)
                }

            } else if (isInterval) {

                val remainingInterval = ClickIntervalStore.intervals.getOrDefault(unitIdRegex, 0)
                Log.d("LOGTAG::", "remainingInterval: $remainingInterval")
                // While a click interval is counting down, every showing takes one step off the
                // stored count. It gets the default size and returns here without classifying the
                // CTR.
                if (remainingInterval > 0) {
                    Log.d("LOGTAG::", "Interval active: remaining = $remainingInterval")
                    ClickIntervalStore.decrement(unitIdRegex)
                    if (remainingInterval <= 0) {
                        intervalsByUnit.remove(unitIdRegex)
                        Log.d(
                            "LOGTAG::",
                            "Interval finished for $unitIdRegex,remainingInterval : $remainingInterval"
                        )
                    } else {
                        intervalsByUnit[unitIdRegex] = remainingInterval
                    }
                    layoutParams.width = dpToPx(DEFAULT_SIZE_DP)
                    layoutParams.height = dpToPx(DEFAULT_SIZE_DP)
                    closeButton?.layoutParams = layoutParams
                    closeButtonReadyListener?.onCloseButtonReady(
                        layoutParams.width, layoutParams.height
                    )

                    return
                }

                // The CTR is classified only once the stored countdown is 0 or absent.
                val case = classifyCtr(isCtrError, ctrLocal, ctrTarget.toDouble())
                Log.d("LOGTAG::", "case: $case")

                // The new point starts from point2 and is saved before the when. The BELOW and
                // EQUAL branches therefore size from this freshly stored point. Example: point2
                // 50, impression 4, constant 5 stores 70.
                val newPoint = computeAndStorePoint(point2, impression, constant, unitIdRegex)
                CtrTracker.network.getInstance().setPoint(unitIdRegex, adSource, newPoint)

                when (case) {
                    CTR_ERROR -> {
                        // A prior click starts a new countdown of interval showings for this unit
                        // key, and the button stays at the default size.
                        ClickIntervalStore.intervals[unitIdRegex] = interval
                        layoutParams.width = dpToPx(DEFAULT_SIZE_DP)
                        layoutParams.height = dpToPx(DEFAULT_SIZE_DP)
                        Log.d(
                            "LOGTAG::",
                            "Click $unitIdRegex before: [====] set default size"
                        )
                    }

                    CTR_BELOW_TARGET -> {
                        Log.d("LOGTAG::", "CTR_BELOW_TARGET: ")
                        val pointTemp = CtrTracker.network.getInstance().getPoint(unitIdRegex, adSource)

                        CtrTracker.network.getInstance().setPoint(unitIdRegex, adSource, pointTemp)
                        Log.d("LOGTAG::", "Point: $pointTemp")
                        val getDp = dpForPoint(pointTemp, distance, dpSizes)
                        Log.d("LOGTAG::", "GetDp: $getDp")
                        layoutParams.width = dpToPx(getDp)
                        layoutParams.height = dpToPx(getDp)
                    }

                    CTR_EQUAL_TARGET -> {
                        val pointTemp = CtrTracker.network.getInstance().getPoint(unitIdRegex, adSource)
                        CtrTracker.network.getInstance().setPoint(unitIdRegex, adSource, pointTemp)

                        val getDp = dpForPoint(pointTemp, distance, dpSizes)
                        layoutParams.width = dpToPx(getDp)
                        layoutParams.height = dpToPx(getDp)
                        Log.d("LOGTAG::", "CTR_EQUAL_TARGET: $pointTemp")
                    }

                    // A unit already at or beyond its target keeps the default size.
                    CTR_ABOVE_TARGET -> {
                        Log.d("LOGTAG::", "CTR_ABOVE_TARGET: ")
                        layoutParams.width = dpToPx(DEFAULT_SIZE_DP)
                        layoutParams.height = dpToPx(DEFAULT_SIZE_DP)
                    }
                }


            } else {
                // fallback khi không có intervals
                layoutParams.width = dpToPx(DEFAULT_SIZE_DP)
                layoutParams.height = dpToPx(DEFAULT_SIZE_DP)
            }

            // Every branch that does not return early ends here, so the listener always receives
            // the final pixel size.
            closeButton?.layoutParams = layoutParams
            closeButtonReadyListener?.onCloseButtonReady(layoutParams.width, layoutParams.height)
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }


    }
}
