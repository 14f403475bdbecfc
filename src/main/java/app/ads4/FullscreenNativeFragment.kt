/*
 * Shows a full-screen native ad in a fragment and decides when and how its close control appears.
 * onViewCreated registers with EventBus, shows an ad that is already available or starts loading
 * one, and posts two delayed runnables. The close control is revealed by a path chosen from the ad
 * item's config: a countdown timer, a delay timer, or right away through showAnimatedCloseButton
 * and showCloseButton. Pressing the close view posts OnFullScreenAdDismiss and finishes the host
 * activity. An interstitial dismissal event re-enables ads and reruns the scheduling.
 */
package app.ads4

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import util.CommonUtils
import app.ads.MultiTypeHolder
import app.ads.loadNativeAdWithRunnable
import app.pool.DeferredTask
import app.work.RunnableTask
import closebutton.CloseButtonReadyListener
import views.ViewFinder
import ads.config.AdConfigItem
import ads.config.AdConfigManager
import com.veltelix.ads.NativeAdView
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.veltelix.ads.ads.interf.AutoReleaseHandlerObserver
import com.veltelix.ads.ads.utility.OnFullScreenAdDismiss
import com.veltelix.ads.ads.utility.OnInterstitialAdDismiss
import databinding.FragmentFullscreenNativeBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FullscreenNativeFragment : Fragment(), View.OnClickListener {
    var binding: FragmentFullscreenNativeBinding? = null
    /**
     * Set by startCountdown and cleared by closeAd; onViewCreated and the interstitial dismissal
     * handler both check it so the countdown is not started twice.
     */
    var timerStarted = false
    var startTimeMillis: Long = 0
    /**
     * Set to true when the close view is clicked and on every touch.
     */
    var clicked = false
    var countdownTimer: AdCountdownTimer? = null
    var buttonDelayTimer: CountDownTimer? = null
    /**
     * Bound to the main looper and created on first use, so onDestroy and onPause touch the same
     * Handler that onViewCreated posted to.
     */
    val handler: Lazy<Handler> = lazy { Handler(Looper.getMainLooper()) }
    /**
     * Posted 15 s after the view is created and removed in onDestroy.
     */
    val autoDismissRunnable = FragmentRunnable(this, 1)
    /**
     * Posted 3 s after the view is created; it is removed on pause as well as on destroy.
     */
    val delayedShowRunnable = FragmentRunnable(this, 2)

    /**
     * Hides the close controls for the configured number of seconds and hands timing to
     * CloseButtonTimer (mode 0); for example, a value of 3 gives a 3000 ms timer.
     */
    fun scheduleCloseButton() {
        if (isDetached || context == null) return

        val adItem = getAdItem()
        val delaySeconds = adItem?.config?.delayShowCloseReloadButton ?: -1
        Log.d("FSN_SHOW_CLOSE_BUTTON::", "delayToShowCloseButtonReload: $delaySeconds")
        // A missing config or item yields -1, so the close button is shown at once; a value of 0
        // still goes through the timer with a 0 ms duration.
        if (delaySeconds > -1) {
            // Cancelling first keeps only one button timer alive when this is reached again.
            buttonDelayTimer?.cancel()

            (binding?.nativeAd as? NativeAdView)?.findViewById<View>(R.id.constraintLayoutCloseView)?.visibility =
                View.INVISIBLE
            (binding?.nativeAd as? NativeAdView)?.findViewById<View>(R.id.nativeChooseClose)?.visibility =
                View.INVISIBLE

            buttonDelayTimer =
                CloseButtonTimer(this, delaySeconds * 1000L, 0)
            (binding!!.nativeAd as NativeAdView).findViewById<View>(R.id.closeCountDownTime)?.visibility =
                View.INVISIBLE
            buttonDelayTimer?.start()
        } else {
            showCloseButton()
        }
    }

    /**
     * Dismissal is signalled on the EventBus before the activity finishes, so subscribers such as
     * FullscreenNativeLauncher hear of it even though this screen goes away.
     */
    fun closeAd() {
        EventBus.getDefault().post(OnFullScreenAdDismiss())
        timerStarted = false
        activity?.finish()
    }

    /**
     * Looks up this fragment's ad item by the BUNDLE_AD_ITEM_KEY argument in the shared config. It
     * returns null when that argument or the entry is missing, and throws if the fragment has no
     * context.
     */
    fun getAdItem(): AdConfigItem? {
        val context = requireContext()
        if (AdConfigManager.instance == null) AdConfigManager.instance = AdConfigManager(context)
        val adConfig = AdConfigManager.instance!!.getConfig()
        val itemKey = arguments?.getString("BUNDLE_AD_ITEM_KEY") ?: return null
        val adItem = adConfig?.adConfigs?.get(itemKey)
        return adItem
    }

    /**
     * Uses the placement's countdownReload seconds to post a DispatchRunnable after that many
     * seconds plus 100 ms. For example, 10 gives 10100 ms. A value of 0 or less posts nothing.
     */
    fun scheduleAutoRelease() {
        val placementKey = arguments?.getString("BUNDLE_PLACEMENT_KEY") ?: return
        val context = context ?: return
        if (AdConfigManager.instance == null) AdConfigManager.instance = AdConfigManager(context)
        val adConfig = AdConfigManager.instance!!.getConfig()
        val placementConfig = adConfig?.placements?.get(placementKey)?.config
        val time = (placementConfig?.countdownReload ?: 0)
        val delayTime = placementConfig?.delayTime ?: -1
        if (time > 0) {
            // The no-argument Handler binds to the calling thread's looper.
            // AutoReleaseHandlerObserver ties it to this fragment's lifecycle, and each call adds
            // its own handler and observer.
            val handler = Handler()
            val runnable = DispatchRunnable(delayTime, this, 0)
            handler.postDelayed(runnable, time * 1000L + 100)
            lifecycle.addObserver(AutoReleaseHandlerObserver(handler))
        }
    }

    /**
     * Reveals the close view and wires its clicks to onClick, hides the countdown and background
     * views, and re-centres tv_close_circle in its parent with wrap-content size.
     */
    fun showCloseButton() {
        val constraintLayoutContainerAds =
            (binding?.nativeAd as? NativeAdView)?.findViewById<View>(R.id.constraintLayoutParent)
                    as? ConstraintLayout
        Log.d("FSN_SHOW_CLOSE_BUTTON::", "showCloseButtonV2: ")
        (binding?.nativeAd as? NativeAdView)?.findViewById<View>(R.id.constraintLayoutCloseView)
            ?.setOnClickListener(this)

        (binding?.nativeAd as? NativeAdView)?.findViewById<View>(R.id.closeCountDownTime)?.visibility =
            View.INVISIBLE
        (binding?.nativeAd as? NativeAdView)?.findViewById<View>(R.id.closeCountDownTimeSmall)?.visibility =
            View.GONE
        (binding?.nativeAd as? NativeAdView)?.findViewById<View>(R.id.ads_background)?.visibility =
            View.INVISIBLE
        (binding?.nativeAd as? NativeAdView)?.findViewById<View>(R.id.constraintLayoutCloseView)?.visibility =
            View.VISIBLE
        (binding?.nativeAd as? NativeAdView)?.findViewById<View>(R.id.nativeChooseClose)?.visibility =
            View.VISIBLE
        val tvCloseCircle =
            (binding?.nativeAd as? NativeAdView)?.findViewById<TextView>(R.id.tv_close_circle)
        tvCloseCircle?.let { tv ->
            tv.setTextColor(Color.BLACK)
            // The ConstraintSet is cloned from the current layout so that only this text's
            // constraints change when it is applied back.
            ConstraintSet().apply {
                clone(constraintLayoutContainerAds)
                connect(tv.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                connect(tv.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                connect(tv.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                connect(tv.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                constrainWidth(tv.id, ConstraintSet.WRAP_CONTENT)
                getConstraint(tv.id).layout.mHeight = ConstraintSet.WRAP_CONTENT
                applyTo(constraintLayoutContainerAds)
            }
        }

        val closeCircle2 =
            (binding?.nativeAd as? NativeAdView)?.findViewById<View>(R.id.closeCircle2)
        closeCircle2?.visibility = View.GONE
    }

    /**
     * Replaces the countdown views with a message chosen at random from the config's
     * listTextClose, or from three built-in strings. The message starts transparent and shifted 50
     * px down, and RunnableTask is posted 100 ms later.
     */
    fun showAnimatedCloseButton() {
        val tag = "FSN_SHOW_CLOSE_BUTTON::"
        Log.d(tag, "showCloseButtonWithAnim: ")
        val tvMessageCountdown =
            (binding?.nativeAd as? NativeAdView)?.findViewById<View>(R.id.tv_message_countdown)
                    as? TextView
        if (isDetached || context == null) return

        (binding?.nativeAd as? NativeAdView)?.findViewById<View>(R.id.closeCountDownTimeContainer)?.visibility =
            View.INVISIBLE
        (binding?.nativeAd as? NativeAdView)?.findViewById<View>(R.id.closeCountDownTimeSmall)?.visibility =
            View.GONE
        (binding?.nativeAd as? NativeAdView)?.findViewById<View>(R.id.ads_background)?.visibility =
            View.INVISIBLE

        val adItem = getAdItem()
        val textCloseSize = adItem?.config?.textCloseSize
        val listTextClose = adItem?.config?.listTextClose
        val defaultTexts =
            listOf(R.string.str_animation_next_ad_1, R.string.str_animation_next_ad_2, R.string.str_animation_next_ad_3)
        val texts = if (listTextClose.isNullOrEmpty()) defaultTexts else listTextClose
        // Built-in entries are string resource ids and config entries may be plain text, so each
        // kind is set in its own way.
        when (val text = texts.random()) {
            is Int -> tvMessageCountdown?.setText(text)
            is String -> tvMessageCountdown?.text = text
        }

        tvMessageCountdown?.let {
            // A size of 0 or null leaves the layout's text size unchanged.
            if (textCloseSize != null && textCloseSize != 0) {
                it.setTextSize(TypedValue.COMPLEX_UNIT_SP, textCloseSize.toFloat())
            }
            it.alpha = 0f
            it.translationY = 50f
            it.visibility = View.VISIBLE
        }
        tvMessageCountdown?.postDelayed(RunnableTask(16, tvMessageCountdown, this), 100)
    }

    /**
     * Picks the first config option that applies: countdownTime > 0 starts AdCountdownTimer,
     * otherwise delayTime > -1 uses the placement delay, otherwise delayShowCloseReloadButton > -1
     * uses the button delay. The flag is set before the item lookup, so a missing item still
     * blocks later attempts.
     */
    fun startCountdown() {
        if (isDetached || context == null) return
        timerStarted = true
        val adItem = getAdItem() ?: return
        val config = adItem.config
        val countdownSec = config?.countdownTime ?: -1
        val delaySec = config?.delayTime ?: -1
        val delayCloseReload = config?.delayShowCloseReloadButton ?: -1
        if (countdownSec > 0) {
            countdownTimer?.cancel()
            // One extra second is added, so countdownTime 5 runs for 6000 ms. The delay and
            // button-delay values are passed along for use after the timer.
            countdownTimer =
                AdCountdownTimer(
                    this,
                    delaySec,
                    delayCloseReload,
                    (countdownSec + 1) * 1000L,
                )
            countdownTimer!!.start()
        } else if (delaySec > -1) {
            startPlacementCountdown()
        } else if (delayCloseReload > -1) {
            scheduleCloseButton()
        }
    }

    /**
     * A delayTime above 0 hides the close controls and starts CloseButtonTimer (mode 1) for that
     * many seconds. A value of 0, which startCountdown sends here, shows both close variants at
     * once.
     */
    fun startPlacementCountdown() {
        if (isDetached || context == null) return

        val adItem = getAdItem()
        if (adItem?.config != null && adItem.config!!.delayTime > 0) {
            buttonDelayTimer?.cancel()

            (binding?.nativeAd as? NativeAdView)?.findViewById<View>(R.id.constraintLayoutCloseView)?.visibility =
                View.INVISIBLE

            buttonDelayTimer =
                CloseButtonTimer(this, (adItem.config!!.delayTime * 1000L), 1)
            buttonDelayTimer?.start()

            (binding!!.nativeAd as NativeAdView).findViewById<View>(R.id.closeCountDownTime)?.visibility =
                View.INVISIBLE
            (binding!!.nativeAd as NativeAdView).findViewById<View>(R.id.closeCountDownTimeContainer)?.visibility =
                View.INVISIBLE
            (binding?.nativeAd as? NativeAdView)?.findViewById<View>(R.id.closeCountDownTimeSmall)?.visibility =
                View.GONE
            (binding?.nativeAd as? NativeAdView)?.findViewById<View>(R.id.ads_background)?.visibility =
                View.INVISIBLE
            return
        } else {
            showAnimatedCloseButton()
            showCloseButton()
        }


    }

    /**
     * Only the close view is handled. After finishing the activity, an interstitial may be shown,
     * and any exception is printed rather than thrown.
     */
    override fun onClick(view: View?) {
        if (view?.id == R.id.constraintLayoutCloseView) {
            closeAd()
            clicked = true
            try {
                val context = requireContext()
                if (AdManager.instance == null) AdManager.instance = AdManager(context)
                val hostActivity = activity ?: return
                AdManager.instance!!.showInterstitialIfNeeded(hostActivity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is built by hand from the inflated root; the ad container is required, so a
        // layout without it fails with its resource name.
        val view = inflater.inflate(R.layout.fragment_fullscreen_native, container, false)
        val adContainerView =
            ViewFinder.findChildViewById(R.id.adContainerView, view) as NativeAdView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.adContainerView)}")
        binding = FragmentFullscreenNativeBinding(view as ConstraintLayout, adContainerView)
        return view
    }

    /**
     * Marks ads as disabled in the shared AdManager, stops listening for events, and cancels both
     * timers and both delayed runnables so none fire after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        val context = requireContext()
        if (AdManager.instance == null) AdManager.instance = AdManager(context)
        AdManager.instance!!.adEnabled = false
        EventBus.getDefault().unregister(this)
        countdownTimer?.cancel()
        buttonDelayTimer?.cancel()
        handler.value.removeCallbacks(autoDismissRunnable)
        handler.value.removeCallbacks(delayedShowRunnable)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OnInterstitialAdDismiss?) {
        val context = context ?: return
        if (AdManager.instance == null) AdManager.instance = AdManager(context)
        AdManager.instance!!.adEnabled = true
        scheduleAutoRelease()
        if (!timerStarted) startCountdown()
    }

    override fun onPause() {
        super.onPause()
        handler.value.removeCallbacks(delayedShowRunnable)
    }

    /**
     * Every touch on the ad screen counts as the user engaging with the ad, so the auto close
     * leaves it open.
     */
    fun onTouchEvent(event: MotionEvent) {
        clicked = true
    }

    /**
     * Each resume gives AdManager a chance to show an interstitial over the host activity.
     */
    override fun onResume() {
        super.onResume()
        val context = requireContext()
        if (AdManager.instance == null) AdManager.instance = AdManager(context)
        AdManager.instance!!.showInterstitialIfNeeded(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        binding!!.let {
            val listener = CloseButtonReadyListener(this)
            (it.nativeAd as NativeAdView).setOnCloseButtonReadyListener(listener)
        }
        // In single mode the countdown starts before the ad item key is checked; other modes wait
        // for the interstitial dismissal event.
        val mode = arguments?.getString("BUNDLE_MODE_KEY")
        if (mode == "single_mode") {
            scheduleAutoRelease()
            if (!timerStarted) startCountdown()
        }
        val context2 = requireContext()
        // Without an ad item key there is nothing to show, so the screen is dismissed right away.
        val adItemKey = arguments?.getString("BUNDLE_AD_ITEM_KEY") ?: run { closeAd(); return }
        val placementKey = arguments?.getString("BUNDLE_PLACEMENT_KEY")
        if (AdManager.instance == null) AdManager.instance = AdManager(context2)
        val manager = AdManager.instance!!
        // If no ad is cached for this key, one is loaded and DeferredTask runs on completion;
        // otherwise the cached ad goes into the container, and a missing placement key is passed
        // as "".
        if (!manager.isAdAvailable(configKey = adItemKey)) {
            val context = requireContext()
            val loadCompletion =
                DeferredTask(manager, this, adItemKey, placementKey, 5)
            (manager.multiTypeHolder as MultiTypeHolder).loadNativeAdWithRunnable(
                context,
                null,
                adItemKey,
                loadCompletion,
            )
        } else {
            manager.showNativeAd(
                this,
                adView = binding!!.nativeAd as NativeAdView,
                backupPlacementKey = adItemKey,
                fallbackPlacementKey = placementKey ?: "",
            )
        }
        // Runs for every mode, so single mode reaches scheduleAutoRelease twice during view
        // creation.
        scheduleAutoRelease()
        val handler = handler.value
        handler.postDelayed(autoDismissRunnable, 15000L)
        handler.postDelayed(delayedShowRunnable, 3000L)
        CommonUtils.onBackPressed(this) {}
    }
}
