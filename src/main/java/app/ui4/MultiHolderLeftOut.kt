// The variants of MultiHolder that nothing in the app builds (popup window, event uploader, ad
// loading lock, full-screen ad callbacks, video spec builder). Moved here unchanged; this file stays
// out of the build.
package app.ui4
import ads.config.AdFormat
import adevents.FullScreenCallback
import app.ads4.AdManager
import app.ads4.AdProvider
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.Log
import android.util.Range
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import backends.FrameSource
import binding.RootBinding
import app.cache.CategoryItemBinding
import callbacks.CompletionCallback
import cameracore.DynamicRangeSpec
import cameraimpl.VideoProfile
import cameraimpl.VideoSpec
import cameraimpl.VideoTimebaseBase
import com.bumptech.glide.d_2
import com.google.android.material.card.MaterialCardView
import config.ConfigExtras
import encoder.VideoMimeSelector
import app.io.guard.Mutex
import app.ui.HashUtils
import holders.ProviderHolder
import inject.ContextHolder
import inject.ObjectFactory
import insets.DefaultInsetsController
import ads.interstitial.InterstitialAdManager
import lists.AdapterListBuilder
import loading.AdLoadCallback
import app.helpers.AppUtils
import metadata.AdLoadWrapper
import metadata.KeyValueMap
import persistence.ConfigSource
import persistence.TimebaseSource2
import providers.ConfigFactory
import scheduling.EventUploader
import scheduling.TimebaseSource
import scope.OutputScopeHolder
import supply.ValueSupplier
import sync.ExecutorService2
import tasks.ReleaseTask
import video.EncoderProfile
import videoconfig.VideoConfigHelper
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
/**
 * Each instance stores untyped values in the owner, placement, context, extra, callback, payload
 * and flags slots, and variant records which constructor filled them. Every method casts those
 * slots to the types its own variant stored, so calling a method meant for another variant ends in
 * a ClassCastException.
 */
class MultiHolderLeftOut : ObjectFactory, ValueSupplier, FullScreenCallback, RootBinding {
    /**
     * Stores the seven values as given. get() builds an EventUploader when variant is 2 and a
     * video encoder config for any other variant.
     */
    constructor(owner: Any?, placement: Any?, context: Any?, extra: Any?, callback: Any?, payload: Any?, flags: Any?,
                variant: Int) {
        this.variant = variant
        this.owner = owner; this.placement = placement; this.context = context; this.extra = extra
        this.callback = callback; this.payload = payload; this.flags = flags
    }

    /**
     * Variant 6 puts two Mutex objects in extra and callback, the second created with true. flags
     * starts as a null reference with no mark. schedule() later locks and queues through the
     * callback mutex and reaches the item binding through the mutex owner's placement.
     */
    constructor(identifier: String, loadCallback: AdLoadCallback, itemBinding: CategoryItemBinding) {
        this.variant = 6
        this.extra = Mutex(this, false); this.callback = Mutex(this, true)
        this.payload = AdapterListBuilder(2); this.flags = AtomicMarkableReference<Any?>(null, false)
        this.context = identifier; this.owner = AdLoadWrapper(loadCallback); this.placement = itemBinding
    }

    /**
     * Only variant is set here, and get() treats 1 like every value other than 2, taking the
     * video-config branch.
     */
    constructor() { this.variant = 1 }

    /**
     * Variant 0 inflates the layout and keeps the root view in placement and its alert TextView in
     * context. The layout params describe a wrap-content sub-panel window titled with
     * MultiHolder's simple name.
     */
    constructor(context: Context) {
        this.variant = 0
        val params = WindowManager.LayoutParams()
        this.extra = params; this.callback = Rect(); this.payload = IntArray(2); this.flags = IntArray(2)
        this.owner = context
        val view = LayoutInflater.from(context).inflate(R.layout.preferred_category, null)
        this.placement = view
        this.context = view.findViewById<TextView>(R.id.txt_alert)
        params.title = MultiHolder::class.java.simpleName; params.packageName = context.packageName
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL
        params.width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT; params.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        params.format = -3; params.windowAnimations = R.style.FacebookAnimationOnClick; params.flags = 24
    }

    override fun get(): Any? {
        return when (this.variant) {
            // Each call reads every holder again and returns a new EventUploader, so nothing is
            // cached between calls.
            2 -> EventUploader(
                (this.owner as ContextHolder).instance as Context,
                (this.placement as ConfigFactory).get() as FrameSource,
                (this.context as ConfigFactory).get() as ConfigSource,
                (this.extra as ProviderHolder).get() as TimebaseSource,
                (this.callback as ConfigFactory).get() as Executor,
                (this.payload as ConfigFactory).get() as ExecutorService2,
                OutputScopeHolder(0),
                DefaultInsetsController(1),
                (this.flags as ConfigFactory).get() as TimebaseSource2,
            )
            else -> {
                // In this branch flags holds the expected frame-rate range, context the encoder
                // profile, callback the base video profile, extra the dynamic range, payload the
                // resolution, owner the mime type and placement the input timebase.
                val frameRateRange = this.flags as Range<*>
                val encoderProfile = this.context as EncoderProfile

                // Capture and encode rates are resolved separately from the same profile and
                // range, and both are logged before they are used.
                val frameRates = VideoConfigHelper.resolveFrameRates(encoderProfile, frameRateRange)
                val captureFrameRate = frameRates.captureRate
                val encodeFrameRate = frameRates.encodeRate

                AppUtils.logDebug(
                    "VidEncVdPrflRslvr", "Resolved VIDEO frame rates: Capture frame rate = ${captureFrameRate}fps. " +
                            "Encode frame rate = ${encodeFrameRate}fps."
                )
                AppUtils.logDebug("VidEncVdPrflRslvr", "Using resolved VIDEO bitrate from EncoderProfiles")

                val videoProfileBasicConfig = this.callback as VideoProfile
                val baseBitrate = videoProfileBasicConfig.baseBitrate
                val bitDepth = (this.extra as DynamicRangeSpec).bitDepth
                val configuredResolution: Size = this.payload as Size
                val width: Int = configuredResolution.width
                val height: Int = configuredResolution.height

                val baseHeight = videoProfileBasicConfig.baseHeight
                val bitrateRange = encoderProfile.bitrateRange

                // Each actual value (bit depth, encode frame rate, width, height) is passed next
                // to its counterpart from the base profile, together with the encoder's bitrate
                // range.
                val videoBitrate = VideoConfigHelper.scaleBitrate(
                    baseBitrate, bitDepth, videoProfileBasicConfig.baseBitDepth,
                    encodeFrameRate, videoProfileBasicConfig.baseFrameRate,
                    width, videoProfileBasicConfig.baseWidth,
                    height, baseHeight, bitrateRange
                )

                val mimeType = this.owner as String
                val profile = videoProfileBasicConfig.profile

                // The data space is looked up from the base profile and the mime type.
                val dataSpace = VideoConfigHelper.findExactOrCalculatedTimebase(profile, mimeType)

                val cfgBuilder = VideoMimeSelector.builder()
                cfgBuilder.mimeType = mimeType

                // A null placement throws here, before any field of the builder has been set.
                val inputTimebase = this.placement as VideoTimebaseBase?
                    ?: throw NullPointerException("Null inputTimebase")

                cfgBuilder.inputTimebase = inputTimebase
                cfgBuilder.resolution = configuredResolution
                cfgBuilder.bitrate = videoBitrate
                cfgBuilder.captureFrameRate = captureFrameRate
                cfgBuilder.encodeFrameRate = encodeFrameRate
                cfgBuilder.profile = profile
                cfgBuilder.dataSpace = dataSpace

                cfgBuilder.build()
            }
        }
    }


    /**
     * When the ad fails to show, the loading flag is cleared, and any placement other than
     * "splash" preloads its ad unit again. The backup interstitial is then requested and the
     * completion callback runs right after, without waiting for that backup.
     */
    override fun onShowFailed(s: String) {
        val msg = "onAdFailedToShowFullScreenContent: $s"
        Log.d("SamplePreloadInterstitial", msg)

        val bl = this.owner as InterstitialAdManager
        bl.adLoading = false

        val str = this.placement as String
        val isSplash = str == "splash"

        val activity = this.context as Activity
        if (!isSplash) {
            val adUnitType = this.extra as String
            bl.preloadInterstitial(activity, adUnitType, str, null)
        }

        val completionCallback = this.callback as CompletionCallback
        bl.showBackupInterstitial(activity, completionCallback)
        completionCallback.run()
    }

    /**
     * Records the dismissal time in milliseconds and clears the loading flag before running the
     * completion callback.
     */
    override fun onDismissed(network: AdProvider) {
        Log.d("SamplePreloadInterstitial", "onAdDismissedFullScreenContent: ")
        val now = System.currentTimeMillis()

        val bl = this.owner as InterstitialAdManager
        bl.lastShownTime = now
        bl.adLoading = false

        val completionCallback = this.callback as CompletionCallback
        completionCallback.run()
    }

    override fun onShown(network: AdProvider) {
        Log.d("SamplePreloadInterstitial", "onAdShowedFullScreenContent: ")

        val bl = this.owner as InterstitialAdManager
        // adLoading stays true while the ad is on screen, and onDismissed or onShowFailed clears
        // it.
        bl.adLoading = true

        // payload holds this ad's key in adsPool, so after this line the pool no longer holds the
        // ad being shown.
        bl.adsPool.remove(this.payload as String)

        val activity = this.context as Activity
        // When d_2.b is set, it is cleared and the activity started with request code 1001 is
        // finished, so this happens once per setting of the flag.
        if (d_2.b) {
            d_2.b = false
            activity.finishActivity(1001)
        }

        val str = this.placement as String
        val isSplash = str == "splash"
        val adUnitType = this.extra as String

        if (!isSplash) {
            bl.preloadInterstitial(activity, adUnitType, str, null)
        }

        // For the "splash" placement this is the only preload a "full_backup" unit gets from the
        // shown event.
        if (adUnitType == "full_backup") {
            bl.preloadInterstitial(activity, adUnitType, str, null)
        }

        // A null list skips this step. A network name containing "full" preloads an interstitial,
        // and one containing "fsn" shows a banner through the shared AdManager, which is created
        // on first use. A name containing both does both.
        @Suppress("UNCHECKED_CAST")
        val subNetworks = this.flags as List<String>?

        subNetworks?.forEach { adNetwork ->
            val adFormat = AdFormat.OPEN
            if (adNetwork.contains("full")) {
                bl.preloadInterstitial(activity, adNetwork, str, null)
            }

            if (adNetwork.contains("fsn")) {
                if (AdManager.instance == null) {
                    AdManager.instance = AdManager(activity)
                }
                val mgr = AdManager.instance!!
                AdManager.showBannerAd(mgr, activity, adNetwork)
            }
        }
    }

    /**
     * Adds the key under the mutex lock and marks the keys reference. The method returns early,
     * with nothing queued, when addKey reports false. After that at most one ReleaseTask is
     * queued: the compareAndSet succeeds only while no task is pending. If it fails, the loop
     * retries only when the pending slot reads null again, and otherwise leaves the task that is
     * already pending in place.
     */
    @Suppress("UNCHECKED_CAST")
    fun schedule(s: String) {
        val mutex = this.callback as Mutex
        synchronized(mutex) {
            if (!((mutex.keysReference as AtomicMarkableReference<*>).reference as KeyValueMap).addKey(s)) return
            val keysReference = mutex.keysReference as AtomicMarkableReference<Any?>
            keysReference.set(keysReference.reference, true)
        }

        val releaseTask = ReleaseTask(mutex, 6)
        val pendingTask = mutex.pendingTask as AtomicReference<Any?>

        // Queue the task only if no other task is already pending.
        do {
            if (pendingTask.compareAndSet(null, releaseTask)) {
                ((mutex.owner as MultiHolder).placement as CategoryItemBinding).enqueue(releaseTask)
                break
            }
        } while (pendingTask.get() == null)
    }

    /**
     * Collects the name of every required slot that is null, so a null context and flags give
     * "Missing required properties: dynamicRange zslDisabled". payload is the only slot that may
     * stay null. The slots map in order to resolution, original configured resolution, dynamic
     * range, session type, expected frame-rate range, extras and zslDisabled.
     */
    fun build(): VideoSpec {
        var str = if ((this.owner == null)) " resolution" else ""

        if (this.placement == null) {
            str = "$str originalConfiguredResolution"
        }

        if (this.context == null) {
            str = HashUtils.append(str, " dynamicRange")
        }

        if (this.extra == null) {
            str = HashUtils.append(str, " sessionType")
        }

        if (this.callback == null) {
            str = HashUtils.append(str, " expectedFrameRateRange")
        }

        if (this.flags == null) {
            str = HashUtils.append(str, " zslDisabled")
        }

        if (str.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$str")
        }

        return VideoSpec(
            this.owner as Size,
            this.placement as Size,
            this.context as DynamicRangeSpec,
            (this.extra as Int),
            this.callback as Range<*>,
            this.payload as ConfigExtras?,
            (this.flags as Boolean),
        )

    }
}
