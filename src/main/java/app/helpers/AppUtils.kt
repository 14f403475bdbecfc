/*
 * Gathers static helpers that fragments call for runtime permissions, navigation, ads, analytics,
 * Logcat output, view animation and Kotlin/Java class conversion. Many helpers first check that
 * the fragment is attached (activity or context non-null, or isAdded) and quietly do nothing
 * otherwise. They then hand off to PermissionX, the Navigation component, the shared AdManager or
 * FirebaseAnalyticsHolder. The logging helpers share the mutable logLevel field and pass tags
 * through truncateTag before asking isLoggable. Navigation and fragment-result helpers defer their
 * work through whenViewReady, and several ad helpers create AdManager.instance on first need and
 * reuse it afterwards.
 */
package app.helpers

import android.app.Activity
import android.app.Dialog
import android.content.Context
import analytics.FirebaseAnalyticsHolder
import androidx.core.os.bundleOf
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.StatFs
import android.os.SystemClock
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.util.Xml
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.OvershootInterpolator
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import com.permissionx.guolindev.PermissionX
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ads4.AdManager
import app.ads4.RewardAdManager
import app.ads4.RewardLoadCallback
import base.BaseFragment
import app.di2.AppSetupLambda
import app.dispatch2.DependencyProvider
import app.feedback.EmptyCallback
import app.feedback.FeedbackSettings
import app.feedback.slack.SlackApi
import app.list.SelectModeFragmentArgs
import app.permission.CameraPermissionCallback
import app.permission.NotificationPermissionCallback
import app.permission.PermissionRationaleCallback
import app.ui2.AdTaskRunnable
import app.ui2.AppConfigs
import app.ui2.AppPrefs
import app.ui2.CallbackExceptionHandler
import app.ui2.CallbackRunnable
import app.ui2.DebouncedClickListener
import app.ui2.DeferredAction
import app.ui2.DualRunnableAction
import app.ui2.EndActionRunnable
import app.ui2.FragmentNavAction
import app.ui2.HorizontalSide
import app.ui2.LottieAnimatorListener
import app.ui2.PermissionResultCallback
import app.ui2.ProgressTextListener
import app.ui2.RunnableBackCallback
import app.ui2.SlideAnimationListener
import app.ui2.VideoPreparedListener
import app.pool.ViewUtils
import ads.config.AdConfigManager
import ads.config.PlacementConfig2
import ads.helpers.AdUtils
import com.airbnb.lottie.LottieAnimationView
import com.veltelix.ads.NativeAdView
import com.veltelix.feedback.api.SlackMessageBody
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SlideDirection
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SlideType
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import java.io.OutputStream
import java.io.Serializable
import java.lang.annotation.Annotation
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.Reflection
import kotlin.math.roundToInt
import kotlin.random.Random
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import org.w3c.dom.Element
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

abstract class AppUtils {

    /**
     * Subclasses supply the work; none of the companion helpers calls it.
     */
    abstract fun execute()

    companion object {
        // Lowest Log priority that passes isLoggable without asking the platform. The default 3
        // equals Log.DEBUG, so debug, info, warn and error messages pass, while verbose (2)
        // depends on Log.isLoggable for the tag. Raising it to 5 (WARN) would leave info and debug
        // to the per-tag system property.
        @JvmField
        var logLevel = 3

        // On API 29 and above, runs the runnable at once with no prompt. Below that, a detached
        // fragment gets nothing. An attached one logs request_storage_permission and asks
        // PermissionX for WRITE_EXTERNAL_STORAGE, and PermissionResultCallback receives the
        // fragment and runnable to act on the answer.
        @JvmStatic
        fun a0(fragment: Fragment, runnable: Runnable) {
            // The version check comes before the isAdded check, so on newer systems the runnable
            // runs even for a fragment that is no longer attached.
            if (Build.VERSION.SDK_INT >= 29) {
                runnable.run()
                return
            }

            if (!fragment.isAdded) {
                return
            }

            logFragmentEventDefault(fragment, "request_storage_permission")

            val request = PermissionX.init(fragment).permissions(listOf("android.permission.WRITE_EXTERNAL_STORAGE"))
            // The rationale and forward-to-settings callbacks are set on the request before
            // request() starts the flow, so they are in place for the first answer.
            request.explainReasonCallback = PermissionRationaleCallback(8)
            request.forwardToSettingsCallback = PermissionRationaleCallback(9)
            request.request(PermissionResultCallback(fragment, runnable, 0))
        }

        @JvmStatic
        fun addBackPressCallback(fragment: Fragment, runnable: Runnable) {
            // Tying the callback to viewLifecycleOwner removes it when the view is destroyed, so
            // it never fires for a dead view. viewLifecycleOwner throws when the fragment has no
            // view yet, so call this from onViewCreated or later. A fragment with no activity
            // registers nothing.
            fragment.activity?.onBackPressedDispatcher?.addCallback(fragment.viewLifecycleOwner, RunnableBackCallback(runnable, 0))
        }

        // Writes the placement config under the same snake_case keys that parseAdConfig reads
        // (timerReload as reload_time, timerRepeat as reload_repeat), so the two round-trip. A
        // null config gives null, and a JSONException is printed and also gives null.
        @JvmStatic
        fun adConfigToJson(config: PlacementConfig2?): JSONObject? {
            config ?: return null
            return try {
                JSONObject().apply {
                    put("enable", config.enable)
                    put("position", config.position)
                    put("collapsible", config.collapsible)
                    put("show_direct", config.showDirect)
                    put("ad_size", config.adSize)
                    put("placement_id", config.placementId)
                    put("loading_enable", config.loadingEnable)
                    put("loading_time", config.loadingTime)
                    put("reload_time", config.timerReload)
                    put("reload_repeat", config.timerRepeat)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        }

        @JvmStatic
        fun annotationClass(annotation: Annotation): KClass<out Annotation> {
            @Suppress("UNCHECKED_CAST")
            return toKotlinClass(annotation.annotationType()) as KClass<out Annotation>
        }

        @JvmStatic
        fun bindLottieScale(lottie: LottieAnimationView, target: AppCompatTextView) {
            scaleTextByProgress(0.9f, 1.0f, target, lottie.progress)
            lottie.addAnimatorUpdateListener(ProgressTextListener(lottie, 0.9f, 1.0f, target))
        }

        @JvmStatic
        fun collectLatestInFragment(
            fragment: Fragment,
            flow: Flow<Any?>,
            collectLatest: suspend (Any?) -> Unit
        ) {
            // Uncaught exceptions from the collection go to CallbackExceptionHandler rather than
            // to lifecycleScope's default handling.
            fragment.lifecycleScope.launch(CallbackExceptionHandler(2, null)) {
                fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    flow.collectLatest(collectLatest)
                }
            }
        }

        @JvmStatic
        fun hasCameraPermission(fragment: Fragment): Boolean = PermissionX.isGranted(MainApplication.instance!!, "android.permission.CAMERA")

        @JvmStatic
        fun hasNotificationPermission(): Boolean {
            return if (Build.VERSION.SDK_INT >= 33) {
                PermissionX.isGranted(
                    MainApplication.instance!!,
                    "android.permission.POST_NOTIFICATIONS"
                )
            } else {
                true
            }
        }

        @JvmStatic
        fun hideKeyboard(v: View) {
            val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }

        @JvmStatic
        fun whenViewReady(fragment: Fragment, block: () -> Any?) {
            if (fragment.isAdded && fragment.view != null) {
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        block.invoke()
                    }
                }
            }
        }

        @JvmStatic
        fun isAdFree(): Boolean {
            return AppConfigs.isIapEnabled() && AppPrefs.isPremium()
        }

        @JvmStatic
        fun isDebugLoggable(tag: String): Boolean = isLoggable(Log.DEBUG, truncateTag(tag))

        @JvmStatic
        fun isEqualInt(first: Int, second: Int) = first == second

        @JvmStatic
        fun isLoggable(level: Int, tag: String) = logLevel <= level || Log.isLoggable(tag, level)

        @JvmStatic
        fun launchInFragment(fragment: Fragment, dispatcher: CoroutineDispatcher = Dispatchers.Default, body: suspend CoroutineScope.() -> Unit): Job {
            return fragment.lifecycleScope.launch(dispatcher + CallbackExceptionHandler(0, null)) {
                body()
            }
        }

        @JvmStatic
        fun launchInScope(scope: CoroutineScope, body: suspend CoroutineScope.() -> Unit): Job {
            return scope.launch(Dispatchers.Default + CallbackExceptionHandler(1, null)) {
                body()
            }
        }

        @JvmStatic
        fun logActivityEvent(
            ctx: Activity,
            eventName: String,
            params: HashMap<String, String?>? = null
        ) {
            val paramsText = if (params != null) " / params = $params" else null
            Log.e("TAG::", eventName + (paramsText ?: ""))
            // The entries are turned into an array of pairs and spread into bundleOf, so each
            // value lands in the bundle as a String extra.
            FirebaseAnalyticsHolder.getInstance(ctx).analytics.logEvent(eventName, bundleOf(*(params ?: HashMap()).toList().toTypedArray()))
        }

        @JvmStatic
        fun logDebug(tag: String, message: String) {
            val finalTag = truncateTag(tag)
            if (isLoggable(Log.DEBUG, finalTag)) {
                Log.d(finalTag, message)
            }
        }

        @JvmStatic
        fun logDebugWithThrowable(tag: String, message: String, throwable: Throwable) {
            val finalTag = truncateTag(tag)
            if (isLoggable(Log.DEBUG, finalTag)) {
                Log.d(finalTag, message, throwable)
            }
        }

        @JvmStatic
        fun logError(tag: String, message: String) {
            val finalTag = truncateTag(tag)
            if (isLoggable(Log.ERROR, finalTag)) {
                Log.e(finalTag, message)
            }
        }

        @JvmStatic
        fun logErrorWithThrowable(tag: String, message: String, throwable: Throwable) {
            val finalTag = truncateTag(tag)
            if (isLoggable(Log.ERROR, finalTag)) {
                Log.e(finalTag, message, throwable)
            }
        }

        @JvmStatic
        fun logFirebaseEvent(fragment: Fragment, eventName: String, params: HashMap<String, String?>?, actionLevel: Boolean) {
            val activity = fragment.activity
            if (activity != null) {
                val paramsText = if (params != null) " / params = $params" else null
                Log.e("TAG::", eventName + (paramsText ?: ""))
                FirebaseAnalyticsHolder.getInstance(activity).analytics.logEvent(eventName, bundleOf(*(params ?: HashMap()).toList().toTypedArray()))
            }
        }

        @JvmStatic
        fun logFragmentEventDefault(fragment: Fragment, eventName: String, params: HashMap<String, String?>? = null) {
            logFirebaseEvent(fragment, eventName, params, false)
        }

        @JvmStatic
        fun logInfo(tag: String, message: String) {
            val finalTag = truncateTag(tag)
            if (isLoggable(Log.INFO, finalTag)) {
                Log.i(finalTag, message)
            }
        }

        @JvmStatic
        fun logWarning(tag: String, message: String) {
            val finalTag = truncateTag(tag)
            if (isLoggable(Log.WARN, finalTag)) {
                Log.w(finalTag, message)
            }
        }

        @JvmStatic
        fun logWarningWithThrowable(tag: String, message: String, throwable: Throwable) {
            val finalTag = truncateTag(tag)
            if (isLoggable(Log.WARN, finalTag)) {
                Log.w(finalTag, message, throwable)
            }
        }

        @JvmStatic
        fun navigateSafely(fragment: BaseFragment<*>) {
            // requireActivity would throw for a detached fragment, so the null check returns
            // first.
            if (fragment.activity == null) return
            try {
                val activity = fragment.requireActivity()
                Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.homeFragment, null, navOptions { AppSetupLambda(13)(this) })
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun navigateTo(fragment: Fragment, destinationId: Int, bundle: Bundle? = null) {
            whenViewReady(fragment, FragmentNavAction(fragment, destinationId, bundle, 2131362736, true))
        }

        @JvmStatic
        fun parseAdConfig(obj: JSONObject?): PlacementConfig2? {
            if (obj == null) {
                return null
            }
            return try {
                PlacementConfig2(
                    enable = obj.optBoolean("enable", true),
                    position = obj.optString("position", "bottom"),
                    collapsible = obj.optBoolean("collapsible", false),
                    showDirect = obj.optBoolean("show_direct", false),
                    adSize = obj.optString("ad_size"),
                    placementId = obj.optString("placement_id", null),
                    loadingEnable = obj.optBoolean("loading_enable", false),
                    loadingTime = obj.optInt("loading_time", 0),
                    timerReload = obj.optInt("reload_time", 0),
                    timerRepeat = obj.optInt("reload_repeat", 1)
                )
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        @JvmStatic
        fun playLottieRepeated(
            target: LottieAnimationView,
            repeatTimes: Long,
            vararg otherViews: View
        ) {
            try {
                // Cancelling and dropping update listeners first keeps an earlier run of this
                // helper from playing on over the new one.
                target.cancelAnimation()
                target.removeAllUpdateListeners()
                target.visibility = View.VISIBLE
                // A composition that isn't loaded yet gives a duration of 0, which sends the code
                // to the single normal-speed play below.
                val duration = target.composition?.duration ?: 0f
                val durationMillis = repeatTimes * 1000.0f
                // Calculate required loop count to cover the target duration
                if (duration > 0f && durationMillis > 0f) {
                    var repeatCount = (durationMillis / duration).toInt()
                    if (repeatCount < 1) {
                        repeatCount = 1
                    }
                    // Lottie's repeatCount counts replays after the first play, so N loops need N
                    // − 1.
                    target.repeatCount = repeatCount - 1
                    // Speed is (loop count × composition length) / target length, which makes the
                    // loops together last the target time.
                    target.speed = repeatCount * duration / durationMillis
                } else {
                    // Fallback: play once at normal speed
                    target.repeatCount = 0
                    target.speed = 1f
                }

                // The listener receives the target and otherViews; it is added before
                // playAnimation so it sees playback from its start.
                val animatonListener = LottieAnimatorListener(target, otherViews)

                target.addAnimatorListener(animatonListener)
                target.playAnimation()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun popBackStackSafely(fragment: Fragment) {
            // Only pop if navigation is possible
            val activity = fragment.activity
            if (activity != null) {
                try {
                    // The current destination is popped inclusively, but only when there is one.
                    val navController = NavHostFragment.findNavController(fragment)
                    val destination = navController.currentDestination
                    if (destination != null) {
                        navController.popBackStack(destination.id, true)
                    }
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        @JvmStatic
        fun postFragmentResult(fragment: Fragment, actionId: Int, bundle: Bundle?) {
            whenViewReady(fragment, DeferredAction(fragment, actionId, bundle))
        }

        @JvmStatic
        fun requestCameraPermission(fragment: Fragment, requestSuccessRunnable: Runnable) {
            if (!fragment.isAdded) {
                return
            }
            logFragmentEventDefault(fragment, "request_camera_permission")
            val request = PermissionX.init(fragment).permissions(listOf("android.permission.CAMERA"))
            request.explainReasonCallback = PermissionRationaleCallback(10)
            request.forwardToSettingsCallback = PermissionRationaleCallback(11)
            request.request(PermissionResultCallback(fragment, requestSuccessRunnable, 1))
        }

        @JvmStatic
        fun requestCameraPermissionOrDeny(fragment: BaseFragment<*>, requestSuccessRunnable: Runnable, requestDenyRunnable: Runnable) {
            logFragmentEventDefault(fragment, "request_camera_permission")
            val request = PermissionX.init(fragment).permissions(listOf("android.permission.CAMERA"))
            request.explainReasonCallback = PermissionRationaleCallback(12)
            request.forwardToSettingsCallback = PermissionRationaleCallback(13)
            request.request(CameraPermissionCallback(fragment, requestSuccessRunnable, requestDenyRunnable, 5))
        }

        @JvmStatic
        fun requestNotificationPermission(fragment: Fragment) {
            val onAccept = DependencyProvider(10)
            val onDismiss = DependencyProvider(11)
            val activity = fragment.activity
            if (activity != null) {
                if (!PermissionX.isGranted(activity, "android.permission.POST_NOTIFICATIONS") && Build.VERSION.SDK_INT >= 33) {
                    PermissionX.init(fragment)
                        .permissions(listOf("android.permission.POST_NOTIFICATIONS"))
                        .request(NotificationPermissionCallback(onAccept, 23))
                }
            }
        }

        @JvmStatic
        fun scaleTextByProgress(v: Float, f: Float, target: AppCompatTextView, progress: Float) {
            // Triangle ramp over one animation cycle: v at progress 0, f at 0.5, and v again at 1.
            // With v 0.9 and f 1.0, progress 0.25 gives 0.9 + 0.1 × 0.5 = 0.95, and 0.75 gives 1.0
            // − 0.1 × 0.5 = 0.95.
            val scale = if (progress <= 0.5f) {
                val segmentProgress = progress / 0.5f
                v + (f - v) * segmentProgress
            } else {
                val segmentProgress = (progress - 0.5f) / 0.5f
                f - (f - v) * segmentProgress
            }

            target.scaleX = scale
            target.scaleY = scale
        }

        @JvmStatic
        fun sendFeedbackToSlack(b_: BaseFragment<*>, message: String) {
            if (message.isEmpty()) return
            val config = FeedbackSettings.slackConfig ?: return
            val channel = config.channel
            val mentions: List<String> = config.mentions ?: emptyList()
            val messageString = buildString {
                append("Yolo")
                if (mentions.isNotEmpty()) {
                    mentions.forEach { append(" <@").append(it).append(">") }
                } else {
                    append(" cả team ơi, ")
                }
                append(" feedback mới này ")

                append(":dart:```")
                append(message)
                append("```")
            }

            val body = SlackMessageBody(channel, messageString)
            val apiHolder = FeedbackSettings.slackApi
            apiHolder.value.postMessage(body).enqueue(EmptyCallback(12, null, null))
        }

        @JvmStatic
        fun setDebouncedClickListener(view: View, onClick: (View) -> Unit) {
            // Replaces any click listener already on the view with a DebouncedClickListener built
            // from 300L and onClick.
            view.setOnClickListener(DebouncedClickListener(300L, onClick))
        }

        @JvmStatic
        fun setupVideoView(video: VideoView, ctx: Context?, videoRes: Int) {
            if (ctx != null) {
                val uriPath = Uri.parse("android.resource://${ctx.packageName}/$videoRes")
                if (!video.isPlaying) {
                    video.setVideoURI(uriPath)
                }
                video.setOnPreparedListener(VideoPreparedListener(true, 0.0f, true, video, null))
            }
        }

        @JvmStatic
        fun showGroupAnimated(group: ViewGroup) {
            group.visibility = View.VISIBLE
            group.translationY = group.height.toFloat()
            group.animate()
                .translationY(0f)
                .setDuration(200)
                .withEndAction(CallbackRunnable(0, null))
                .start()
        }

        @JvmStatic
        fun showInterstitialAd(fragment: Fragment, placementId: String, onAdComplete: Runnable) {
            val activity = fragment.activity ?: return
            AdUtils.showInterstitial(activity, placementId, onAdComplete)
        }

        @JvmStatic
        fun loadBannerAd(fragment: Fragment, view: ViewGroup, placementKey: String) {
            val activity = fragment.activity
            if (activity != null) {
                if (isAdFree()) {
                    view.visibility = View.GONE
                    return
                }
                if (AdManager.instance == null) {
                    AdManager.instance = AdManager(activity)
                }
                val manager = AdManager.instance!!
                manager.loadAndShowBanner(activity, view, placementKey, null)
            }
        }

        @JvmStatic
        fun loadBannerOrNativeAd(
            fragment: Fragment,
            bannerKey: String,
            nativeKey: String,
            bannerView: ViewGroup,
            nativeView: NativeAdView
        ) {
            val bannerEnabled = AdUtils.isAdEnabled(fragment.requireActivity(), bannerKey)
            if (AdUtils.isAdEnabled(fragment.requireActivity(), nativeKey)) {
                showNativeAdView(fragment, nativeView, nativeKey, null)
                ViewUtils.hide(bannerView)
            } else if (bannerEnabled) {
                loadBannerAd(fragment, bannerView, bannerKey)
                ViewUtils.hide(nativeView)
            } else {
                ViewUtils.hide(nativeView)
                ViewUtils.hide(bannerView)
            }
        }

        @JvmStatic
        fun loadBannerAdInFrame(fragment: BaseFragment<*>, view: FrameLayout, adKey: String) {
            val activity = fragment.activity
            if (activity != null) {
                if (isAdFree()) {
                    view.visibility = View.GONE
                    return
                }
                if (AdManager.instance == null) {
                    AdManager.instance = AdManager(activity)
                }
                val manager = AdManager.instance!!
                manager.loadAndShowBanner(activity, view, adKey, null)
            }
        }

        @JvmStatic
        fun showNativeAdView(fragment: Fragment, view: NativeAdView, adKey: String, fallbackView: NativeAdView?) {
            val context = fragment.context
            if (context != null) {
                if (AdManager.instance == null) {
                    AdManager.instance = AdManager(context)
                }
                val manager = AdManager.instance!!
                if (manager.isAdAvailable(configKey = adKey)) {
                    manager.showNativeAd(fragment, adKey, view, fallbackView)
                } else {
                    ViewUtils.hide(view)
                    manager.loadNativeAd(context, adKey, AdTaskRunnable(view, manager, fragment, adKey, fallbackView))
                }
            }
        }

        @JvmStatic
        fun showRewardAd(fragment: Fragment, action: Runnable?, otherAction: Runnable?) {
            val activity = fragment.activity
            if (activity != null) {
                val rewardListener = DualRunnableAction(otherAction, action, 1)
                if (AdManager.instance == null) {
                    AdManager.instance = AdManager(activity)
                }
                val manager = AdManager.instance!!
                @Suppress("UNCHECKED_CAST")
                val rewardAdManager = manager.rewardAdManager as Lazy<RewardAdManager>
                if (rewardAdManager.value.isRewardReady()) {
                    manager.showRewardAd(activity, rewardListener)
                } else {
                    val loadCallback = RewardLoadCallback(manager, activity, rewardListener, 11)
                    rewardAdManager.value.loadRewardAd(activity, "reward", loadCallback)
                }
            }
        }

        /**
         * The store's in-app review. No review service is served here (a stand-in), so the flow
         * ends at once and [onDone] hears true, as after a review the store closes.
         */
        fun requestReview(activity: android.app.Activity, onDone: ((Any?) -> Any?)? = null) {
            onDone?.invoke(true)
        }

        @JvmStatic
        fun showResourceToast(fragment: Fragment) {
            val context = fragment.context
            if (context != null) {
                Toast.makeText(context, fragment.getString(2132018047), Toast.LENGTH_SHORT).show()
            }
        }

        @JvmStatic
        fun slideInImage(view: AppCompatImageView, direction: HorizontalSide, endListener: (() -> Unit)?) {
            view.alpha = 0f
            view.translationX = if (direction == HorizontalSide.LEFT) -view.width.toFloat() else view.width.toFloat()

            view.animate()
                .alpha(1f)
                .translationX(0f)
                .setDuration(400)
                .setInterpolator(OvershootInterpolator(1.2f))
                .withEndAction(EndActionRunnable(endListener, 19))
                .start()
        }

        @JvmStatic
        fun slideView(view: View, direction: SlideDirection, type: SlideType, listener: Runnable? = null) {
            val viewTopLeft = IntArray(2)
            view.getLocationInWindow(viewTopLeft)

            // For HIDE moving right or down, and SHOW moving left or up, the view's window
            // position is replaced by the full display width and height. That makes the travel
            // long enough to clear the screen from any starting point; the other cases keep the
            // view's own window position.
            if (type == SlideType.HIDE && (direction == SlideDirection.RIGHT || direction == SlideDirection.DOWN) || (type == SlideType.SHOW && (direction == SlideDirection.LEFT || direction == SlideDirection.UP))) {
                val metrics = DisplayMetrics()
                val manager = view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                manager.defaultDisplay.getMetrics(metrics)
                viewTopLeft[0] = metrics.widthPixels
                viewTopLeft[1] = metrics.heightPixels
            }

            var fromX = 0f
            var toX = 0f
            var fromY = 0f
            var toY = 0f
            when (direction) {
                SlideDirection.UP -> {
                    // For a HIDE moving up, with a 100 px tall view at window y 300, toY is −(100
                    // + 300) = −400, which puts the view's bottom edge exactly at the top of the
                    // window.
                    fromY = if (type == SlideType.HIDE) 0f
                    else (view.height + viewTopLeft[1]).toFloat()
                    toY = if (type == SlideType.HIDE) (view.height + viewTopLeft[1]) * -1.0f
                    else 0f
                }

                SlideDirection.DOWN -> {
                    // Moving DOWN, SHOW starts from −(height + window y), just above the top edge
                    // of the window, while HIDE moves down by the height plus the full display
                    // height.
                    fromY = if (type == SlideType.HIDE) 0f
                    else (view.height + viewTopLeft[1]) * -1.0f
                    toY = if (type == SlideType.HIDE) (view.height + viewTopLeft[1]) * 1.0f
                    else 0f
                }

                SlideDirection.LEFT -> {
                    // LEFT mirrors UP along the x axis, and RIGHT mirrors DOWN.
                    fromX = if (type == SlideType.HIDE) 0f
                    else (view.width + viewTopLeft[0]) * 1.0f
                    toX = if (type == SlideType.HIDE) (view.width + viewTopLeft[0]) * -1.0f
                    else 0f
                }

                SlideDirection.RIGHT -> {
                    fromX = if (type == SlideType.HIDE) 0f
                    else (view.width + viewTopLeft[0]) * -1.0f
                    toX = if (type == SlideType.HIDE) (view.width + viewTopLeft[0]) * 1.0f
                    else 0f
                }

                else -> throw NoWhenBranchMatchedException()
            }

            val translateAnimation = TranslateAnimation(fromX, toX, fromY, toY)
            translateAnimation.duration = 400
            translateAnimation.setAnimationListener(SlideAnimationListener(type, view, listener))
            view.startAnimation(translateAnimation)
        }

        @JvmStatic
        fun toBoxedClass(kc: KClass<*>): Class<*> {
            val jClass = (kc as ClassBasedDeclarationContainer).jClass
            if (!jClass.isPrimitive) {
                return jClass
            }
            return when (jClass.name) {
                "double" -> java.lang.Double::class.java
                "int" -> java.lang.Integer::class.java
                "byte" -> java.lang.Byte::class.java
                "char" -> java.lang.Character::class.java
                "long" -> java.lang.Long::class.java
                "void" -> java.lang.Void::class.java
                "boolean" -> java.lang.Boolean::class.java
                "float" -> java.lang.Float::class.java
                "short" -> java.lang.Short::class.java
                else -> jClass
            }
        }

        @JvmStatic
        fun toJavaClass(kc: KClass<*>): Class<*> {
            return (kc as ClassBasedDeclarationContainer).jClass
        }

        @JvmStatic
        fun toKotlinClass(jClass: Class<*>): KClass<*> {
            return Reflection.getOrCreateKotlinClass(jClass)
        }

        @JvmStatic
        fun toPrimitiveClass(kc: KClass<*>): Class<*>? {
            val jClass = (kc as ClassBasedDeclarationContainer).jClass
            if (jClass.isPrimitive) {
                return jClass
            }
            return when (jClass.name) {
                "java.lang.Integer" -> java.lang.Integer.TYPE
                "java.lang.Float" -> java.lang.Float.TYPE
                "java.lang.Short" -> java.lang.Short.TYPE
                "java.lang.Character" -> java.lang.Character.TYPE
                "java.lang.Boolean" -> java.lang.Boolean.TYPE
                "java.lang.Byte" -> java.lang.Byte.TYPE
                "java.lang.Long" -> java.lang.Long.TYPE
                "java.lang.Void" -> java.lang.Void.TYPE
                "java.lang.Double" -> java.lang.Double.TYPE
                else -> null
            }
        }

        @JvmStatic
        fun trackSketchComplete(fragment: Fragment) {
            val count = AppPrefs.getSketchCompleteCount() + 1
            val editor = AppPrefs.getPrefs(MainApplication.instance!!).edit()
            editor.putInt("KEY_SKETCH_COMPLETE_COUNT", count)
            editor.apply()
            // Locale.US keeps the yyyyMMdd digits independent of the user's locale. A changed date
            // stores the new day and resets its count to 0 before the increment below.
            val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
            if (AppPrefs.getPrefs(MainApplication.instance!!).getString("KEY_SKETCH_COMPLETE_DAY_DATE", "") != today) {
                val dayEditor = AppPrefs.getPrefs(MainApplication.instance!!).edit()
                dayEditor.putString("KEY_SKETCH_COMPLETE_DAY_DATE", today)
                dayEditor.putInt("KEY_SKETCH_COMPLETE_DAY_COUNT", 0)
                dayEditor.apply()
            }
            // apply updates the in-memory preferences at once and writes to disk later, so on a
            // new day this read already sees the reset 0.
            val dayCount = AppPrefs.getPrefs(MainApplication.instance!!).getInt("KEY_SKETCH_COMPLETE_DAY_COUNT", 0) + 1
            val countEditor = AppPrefs.getPrefs(MainApplication.instance!!).edit()
            countEditor.putInt("KEY_SKETCH_COMPLETE_DAY_COUNT", dayCount)
            countEditor.apply()
            logFragmentEventDefault(
                fragment,
                "sketch_complete_count",
                hashMapOf<String, String?>(Pair("count", count.toString()))
            )
            logFragmentEventDefault(
                fragment,
                if (dayCount > 10) "sketch_complete_day_count_o10" else "sketch_complete_day_count_$dayCount"
            )
        }

        // True only when popping back to actionId, exclusive, succeeds. Any exception is printed
        // and gives false.
        @JvmStatic
        fun tryPopBackStack(fragment: Fragment, actionId: Int): Boolean {
            // A fragment with no activity returns false without touching navigation.
            val activity = fragment.activity
            var popped = false
            if (activity != null) {
                try {
                    val navController = NavHostFragment.findNavController(fragment)
                    // popBackStack returns false when actionId isn't on the back stack, which
                    // leaves popped false.
                    if (navController.popBackStack(actionId, false)) {
                        popped = true
                    }
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return popped
        }

        @JvmStatic
        fun truncateTag(tag: String): String {
            return if (Build.VERSION.SDK_INT > 25 || tag.length <= 23) {
                tag
            } else {
                tag.substring(0, 23)
            }
        }

        @JvmStatic
        fun underlineText(view: TextView) {
            // Copies the current text with its existing spans and covers all of it with one
            // UnderlineSpan, using flags 0. Calling it again adds another span over the same
            // range.
            val content = SpannableString(view.text)
            content.setSpan(UnderlineSpan(), 0, content.length, 0)
            view.text = content
        }

        /**
         * Fills a screen's ad slot: the banner placement [placementBG] in [bannerContainer] when the
         * ad config has it, else the native placement [placementNative] in [nativeContainer].
         */
        @JvmStatic
        fun showBannerOrNative(
            fragment: Fragment,
            placementBG: String,
            placementNative: String,
            bannerContainer: ViewGroup,
            nativeContainer: NativeAdView
        ) {
            val activity = fragment.activity ?: return
            // A missing config, a missing placements map, or no entry for placementBG all send the
            // slot to the native path instead.
            if (AdConfigManager.getInstance(activity).getConfig()?.placements?.get(placementBG) != null) {
                AdManager.getInstance(activity).loadAndShowBanner(activity, bannerContainer, placementBG, null)
            } else {
                showNativeAdView(fragment, nativeContainer, placementNative, null)
            }
        }

        /** Loads the banner placement [placementKey] into [container]. */
        @JvmStatic
        fun showBannerAd(fragment: Fragment, container: ViewGroup, placementKey: String) {
            // A fragment with no activity returns before any ad work starts.
            val activity = fragment.activity ?: return
            AdManager.getInstance(activity).loadBanner(activity, container, placementKey, null)
        }

        /** Logs a screen_view event naming [screenName] as both screen and class. */
        @JvmStatic
        fun logScreenView(context: Context, screenName: String) {
            // Unlike the other analytics helpers, nothing is echoed to Logcat here.
            FirebaseAnalyticsHolder.getInstance(context).analytics.logEvent(
                "screen_view",
                bundleOf("screen_name" to screenName, "screen_class" to screenName)
            )
        }
        /** Runs [onBack] on the system back press while the screen's view lives. */
        @JvmStatic
        fun onBackPressed(fragment: Fragment, onBack: () -> Unit) = addBackPressCallback(fragment, Runnable(onBack))


        /** Asks for the storage write permission (needed before Android Q) and runs [onGranted] once it is granted. */
        @JvmStatic
        fun requestStoragePermission(fragment: Fragment, onGranted: Runnable) {
            // Same version shortcut as a0, but without the analytics event or the rationale and
            // settings callbacks. onGranted runs only when every requested permission is granted,
            // and a refusal does nothing.
            if (Build.VERSION.SDK_INT >= 29) {
                onGranted.run()
                return
            }
            if (!fragment.isAdded) return
            com.permissionx.guolindev.PermissionX.init(fragment)
                .permissions("android.permission.WRITE_EXTERNAL_STORAGE")
                .request { allGranted, _, _ -> if (allGranted) onGranted.run() }
        }

        /** Logs [eventName] with its parameters, as logFragmentEventDefault does. */
        @JvmStatic
        fun logFragmentEvent(fragment: Fragment, eventName: String, params: Map<String, String?>? = null) =
            logFragmentEventDefault(fragment, eventName, params?.let { HashMap(it) })

        /** Opens the paywall's terms, privacy and help pages in the browser. */
        @JvmStatic
        fun getTermsLauncher(fragment: Fragment) = TermsLauncher(fragment)

        /** Opens the category list, where a picture to sketch is picked. */
        @JvmStatic
        fun navSketch(fragment: Fragment) = navigateTo(fragment, R.id.drawingFragment)

        /** Opens the settings screen. */
        @JvmStatic
        fun navSettings(fragment: Fragment) = navigateTo(fragment, R.id.setting)

        /** Opens the category list; [position] names the profile link that asked (2 sketches, 3 traces). */
        @JvmStatic
        fun navGallery(fragment: Fragment, position: Int) = navigateTo(fragment, R.id.drawingFragment, Bundle().apply { putInt("position", position) })

        /** logFragmentEventDefault as its callers' compiled default-argument form calls it; [defaultMask] is the compiler's. */
        @JvmStatic
        fun logFragmentEventDefault(fragment: Fragment, eventName: String, params: HashMap<String, String?>?, defaultMask: Int) =
            logFragmentEventDefault(fragment, eventName, params)
        /** Hands each non-null value of [flow] to [collector] while the screen's view is started. */
        @JvmStatic
        fun <T : Any> collectWithLifecycle(fragment: Fragment, flow: Flow<T?>, collector: suspend (T) -> Unit) {
            // Collection follows the view's lifecycle, so it stops when the view is destroyed,
            // unlike collectLatestInFragment, which follows the fragment's. collect handles values
            // one at a time, so a slow collector delays the next value instead of being cancelled.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    flow.collect { if (it != null) collector(it) }
                }
            }
        }

        /** Opens the system's notification settings of this app. */
        @JvmStatic
        fun openNotificationSettings(context: Context) {
            // ACTION_APP_NOTIFICATION_SETTINGS exists from API 26 on. FLAG_ACTIVITY_NEW_TASK lets
            // a non-activity context, such as the application, start the screen.
            val intent = android.content.Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.packageName)
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}

/** Opens a web page of the paywall (terms, privacy, help) in the device's browser. */
class TermsLauncher(private val fragment: Fragment) {
    /**
     * Opens the URL with ACTION_VIEW. startActivity throws ActivityNotFoundException when no app
     * handles it, and the fragment must be attached to a host for Fragment.startActivity to work.
     */
    fun launch(url: String) = fragment.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url)))
}
