/*
 * Combines many unrelated callback, adapter and reader interfaces in one class, and its behaviour
 * depends on the object held in target. kind records which role an instance was built for. Each
 * constructor sets kind and usually fills target with what that role needs: a thread pool, audio
 * attributes, manifest meta-data, shared preferences, a referrer client or a caller-supplied
 * object. Interface methods cast target to the type their role expects, so calling a method meant
 * for another role throws ClassCastException. Among the methods only
 * build(MultiModelLoaderFactory) reads kind. registerBreadcrumbHandler replaces target at run
 * time, and onEvent then reads it as a BreadcrumbHandler.
 */
package app.delegate

import actions.CategoryClickAction
import analytics.AnalyticsEventReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.content.res.Resources
import android.media.AudioAttributes
import android.media.Image
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk
import androidx.viewpager2.widget.ViewPager2
import audio.AudioCodecRenderer
import audio.DispatchTask
import boundary.ViewFinder
import breadcrumbs.BreadcrumbSource
import bridge.CompatBridge
import caching.StrategyFactory
import calladapter.Call
import calladapter.CallAdapter
import calladapter.CallCancelCompletableFuture
import calladapter.Converter
import calladapter.OkHttpCall
import app.ui2.ContinuationResumer
import carousel.PageAccessibilityProvider
import solleno.Route
import checks.Preconditions
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.bumptech.glide.load.data.DataFetcher
import com.facebook.FacebookSdk
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.tasks.OnSuccessListener
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.offerings.QOfferings
import com.qonversion.android.sdk.listeners.QonversionOfferingsCallback
import com.vungle.ads.BaseAd
import com.vungle.ads.C0_2
import com.vungle.ads.VungleError
import com.vungle.mediation.VungleInterstitialAdapter
import concurrent.ListFuture
import crashguard.CrashHandler
import crashlog.BreadcrumbHandler
import crashlog.LogWriteTask
import di.ValueFactory
import di.ValueProvider
import futures.Completer
import futures.Resolver
import imageheader.EndOfFileException
import imageheader.ImageHeaderReader
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Type
import java.nio.ByteBuffer
import java.util.Optional
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import logging.ListUtils
import media.Api29
import media.Api32
import media.PlaybackAttributes
import modelloader.AdSessionFactory
import modelloader.AssetFetcherFactory
import modelloader.AssetResourceModelLoader
import modelloader.ModelLoader
import modelloader.ModelLoaderModule
import modelloader.MultiModelLoaderFactory
import modelloader.TrackerEntry
import offerings.OfferingsHolder
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.json.JSONException
import org.json.JSONObject
import pagination.HintState
import pagination.LoadType
import platform.SdkInfo
import referrer.ReferrerCallback
import streams.HintFlow
import tasks.PeerCallable
import threading.WorkerThreadFactory
import video.DisplayHelper
import video.DisplayListener
import webmessage.Quirks
import webmessage.WebMessageCompat
import webmessage.WebMessageListener
import wrapping.SourceHolder
import wrapping.WrappedSource

class TypedDelegate : WebMessageListenerBoundaryInterface, ModelLoaderModule, AssetFetcherFactory, AdSessionFactory,
    CallAdapter, Converter, ValueFactory, ImageHeaderReader, CategoryClickAction, C0_2, OnSuccessListener<Any?>,
    Resolver, QonversionOfferingsCallback, DisplayHelper, BreadcrumbSource, AnalyticsEventReceiver,
    InstallReferrerStateListener {

    /**
     * Selects which of the behaviours combined in this class the instance serves.
     */
    @JvmField
    val kind: Int

    /**
     * The object the selected behaviour works on.
     */
    @JvmField
    var target: Any? = null

    /**
     * Wraps a ContinuationResumer, so that onSuccess(Any?) hands each result it receives to that
     * resumer.
     */
    constructor(function: ContinuationResumer) {
        kind = 17
        target = function
    }

    /**
     * General form: callers must pair kind with a target of the type that kind's methods cast to,
     * or those methods throw ClassCastException.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Sets only kind and leaves target null. onEvent and onResult do nothing with a null target,
     * and registerBreadcrumbHandler can fill target later.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 28 stores the Facebook access-token SharedPreferences as target. Every other kind gets
     * a new o_2 built around this instance, and hintFlow reads that o_2 through its b and c
     * members.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            28 -> {
                val sharedPreferences = FacebookSdk.getApplicationContext().getSharedPreferences(
                    "com.facebook.AccessTokenManager.SharedPreferences",
                    Context.MODE_PRIVATE
                )
                StrategyFactory(9)
                target = sharedPreferences
            }

            else -> target = com.google.firebase.messaging.o_2(this)
        }
    }

    /**
     * Keeps only the referrer client, which onInstallReferrerSetupFinished later queries for the
     * referrer details.
     */
    constructor(referrerClient: InstallReferrerClient?, callback: ReferrerCallback?) {
        kind = 29
        target = referrerClient
    }

    /**
     * Reads the application's manifest meta-data and falls back to Bundle.EMPTY when none is
     * declared, so getSessionsEnabled always has a Bundle to query.
     */
    constructor(context: Context) {
        kind = 16
        val packageManager = context.packageManager
        val metaData = packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        target = if (metaData != null) metaData else Bundle.EMPTY
    }

    /**
     * target holds whatever quirks returns for the CaptureSessionOnClosedNotCalledQuirk class,
     * cast to that type.
     */
    constructor(quirks: Quirks) {
        kind = 2
        target = quirks.get(CaptureSessionOnClosedNotCalledQuirk::class.java) as CaptureSessionOnClosedNotCalledQuirk?
    }

    /**
     * Builds one fixed AudioAttributes value (content type 0, flags 0, usage 1) and stores it as
     * target.
     */
    constructor(attributes: PlaybackAttributes) {
        this.kind = 21
        val builder = AudioAttributes.Builder()
        val builder1 = builder.setContentType(0).setFlags(0).setUsage(1)
        val sdkInt = SdkInfo.sdkInt
        // The capture-policy setter exists only from API 29, so the check keeps older devices from
        // reaching it.
        if (sdkInt >= 29) {
            Api29.setAllowedCapturePolicy(builder1, 1)
        }
        // Spatialization behaviour exists only from API 32.
        if (sdkInt >= 32) {
            Api32.setSpatializationBehavior(builder1, 0)
        }
        target = builder1.build()
    }

    /**
     * Builds an unbounded cached pool. It keeps no core threads, and idle threads end after 60
     * seconds. The SynchronousQueue hands each task straight to a thread, so a new thread starts
     * whenever none is idle.
     */
    constructor(threadFactory: WorkerThreadFactory) {
        kind = 11
        target = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue(), threadFactory)
    }

    override fun unregister() {
    }

    /**
     * Delegates to the wrapped Converter and wraps the result in Optional, so a null conversion
     * becomes Optional.empty() rather than null. obj must be a Route, or the cast throws.
     */
    override fun convert(obj: Any?): Any = java.util.Optional.ofNullable((target as Converter).convert(obj as Route))

    /**
     * Wraps the value from the ValueProvider target in a SourceHolder. The provided value must be
     * a WrappedSource.
     */
    override fun get(): Any {
        val value = (target as ValueProvider).get()
        return SourceHolder(value as WrappedSource)
    }

    /**
     * Computes the next index from the view passed in, which must be a ViewPager2, and asks
     * target's pager to smooth-scroll there; for example, currentItem 2 asks for page 3. The move
     * happens only when that pager's r is true, but the method returns true either way.
     */
    override fun perform(view: View?): Boolean {
        val currentItem = (view as ViewPager2).currentItem + 1
        val viewPager2 = (target as PageAccessibilityProvider).pager as ViewPager2
        if (viewPager2.r) viewPager2.e(currentItem, true)
        return true
    }

    /**
     * Replaces target, so later onEvent calls write breadcrumbs to this handler. Passing null
     * turns onEvent into a no-op.
     */
    override fun registerBreadcrumbHandler(crashlytics: BreadcrumbHandler?) {
        target = crashlytics
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    @Throws(IOException::class)
    override fun getUInt8(): Short {
        // Reads one unsigned byte in the range 0 to 255. The end-of-stream value -1 becomes
        // EndOfFileException and is never returned.
        val read = (target as InputStream).read()
        if (read == -1) {
            throw EndOfFileException()
        }
        return read.toShort()
    }

    @Throws(IOException::class)
    override fun getUInt16(): Int = (getUInt8().toInt() shl 8) or getUInt8().toInt()

    @Throws(IOException::class)
    override fun skip(skip: Long): Long {
        // A negative count skips nothing and reports 0.
        if (skip < 0) {
            return 0
        }
        var toSkip = skip
        while (toSkip > 0) {
            // InputStream.skip may skip fewer bytes than asked, and it may return 0 even when the
            // stream has not ended.
            val n = (target as InputStream).skip(toSkip)
            if (n > 0) {
                toSkip -= n
                continue
            }
            // When skip makes no progress, one read tells end of stream (-1, stop) apart from a
            // stalled skip (that byte is consumed and counted).
            if ((target as InputStream).read() == -1) {
                break
            }
            toSkip--
        }
        // Returns the number of bytes actually skipped; for example, asking for 10 with 4 left in
        // the stream returns 4.
        return skip - toSkip
    }

    /**
     * Advertises to the WebView side the listener features this object handles.
     */
    override fun getSupportedFeatures(): Array<String> = arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")

    /**
     * Converts a raw boundary-level message into a WebMessageCompat and hands it, with a
     * reply-proxy peer, to the WebMessageListener held in target.
     */
    override fun onPostMessage(
        content: WebView,
        payload: InvocationHandler,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: InvocationHandler,
    ) {
        val boundaryInterfaceReflectionUtil = ViewFinder.castTo(
            WebMessageBoundaryInterface::class.java,
            payload
        )
        val webMessageBoundaryInterface: WebMessageBoundaryInterface =
            boundaryInterfaceReflectionUtil as WebMessageBoundaryInterface
        val ports = webMessageBoundaryInterface.getPorts()
        val result = arrayOfNulls<CompatBridge>(ports.size)
        for (i in ports.indices) {
            val port = CompatBridge(13)
            port.delegate = ViewFinder.castTo(
                WebMessagePortBoundaryInterface::class.java,
                ports[i]
            ) as WebMessagePortBoundaryInterface
            result[i] = port
        }

        // When the payload feature is supported, the payload type picks string (0) or ArrayBuffer
        // (1) content, and any other type yields null. Without the feature, only the deprecated
        // string data is read.
        val share: WebMessageCompat? =
            if (DownloadOfflineBinding.payloadFeature.isSupported()) {
                val webMessagePayloadBoundaryInterface = ViewFinder.castTo(
                    WebMessagePayloadBoundaryInterface::class.java,
                    webMessageBoundaryInterface.getMessagePayload()
                ) as WebMessagePayloadBoundaryInterface
                when (webMessagePayloadBoundaryInterface.getType()) {
                    0 -> {
                        // TYPE_STRING
                        val payloadString = webMessagePayloadBoundaryInterface.getAsString()
                        WebMessageCompat(payloadString)
                    }
                    1 -> {
                        // TYPE_ARRAY_BUFFER
                        val payloadByteArray = webMessagePayloadBoundaryInterface.getAsArrayBuffer()
                        WebMessageCompat(payloadByteArray)
                    }
                    else -> {
                        null
                    }
                }
            } else {
                @Suppress("DEPRECATION")
                val payloadString = webMessageBoundaryInterface.getData()
                WebMessageCompat(payloadString)
            }
        // A message with an unrecognised payload type never reaches the listener.
        if (share != null) {
            var reflectionUtil = ViewFinder.castTo(
                JsReplyProxyBoundaryInterface::class.java,
                replyProxy
            );
            var replyProxyBoundaryInterface: JsReplyProxyBoundaryInterface =
                reflectionUtil as JsReplyProxyBoundaryInterface;

            // getOrCreatePeer returns the peer tied to this reply proxy and builds it through the
            // PeerCallable when none exists yet.
            var replyProxyPeer = replyProxyBoundaryInterface.getOrCreatePeer(
                PeerCallable(replyProxyBoundaryInterface, 3)
            ) as PackClickAction
            (target as WebMessageListener).onPostMessage(content, share, sourceOrigin, isMainFrame, replyProxyPeer)
        }
    }

    /**
     * Does nothing until a handler is registered. Otherwise the event is serialized as JSON behind
     * a fixed prefix and stamped with the milliseconds since the core's startTime; for example, an
     * event 1500 ms after startTime gets timestamp 1500. The write is submitted to the
     * controller's worker instead of running on the caller's thread.
     */
    override fun onEvent(bundle: Bundle, name: String?) {
        val crashlytics = target as BreadcrumbHandler?
        if (crashlytics != null) {
            try {
                val description = "\$A\$:" + toJsonEvent(bundle, name)
                val app = crashlytics.core
                val timestamp = System.currentTimeMillis() - app.startTime
                val controller = app.controller
                controller.worker.submit(LogWriteTask(controller, timestamp, description))
            } catch (e: JSONException) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    override fun buildFetcher(editorProvider: AssetManager?, propertyName: String?): DataFetcher<*> {
        // Passes the asset manager and path unchanged to j_2, with a fixed third argument of 1,
        // whatever kind is.
        return com.bumptech.glide.load.data.j_2(editorProvider, propertyName, 1)
    }

    /**
     * Returns the future at once. The call is enqueued to run asynchronously, and a CompatBridge
     * around the future receives its outcome.
     */
    override fun adapt(call: Call): Any {
        val okHttpCall = call as OkHttpCall
        val future = CallCancelCompletableFuture(okHttpCall)
        okHttpCall.enqueue(CompatBridge(future, 5))
        return future
    }

    override fun attachCompleter(completer: Completer?): Any {
        val listFuture = target as ListFuture
        // A ListFuture accepts a completer once; a second call fails this check before anything is
        // overwritten.
        Preconditions.checkState("The result can only set once!", listFuture.completer == null)
        listFuture.completer = completer
        return "ListFuture[$this]"
    }

    override fun build(model: Uri?): DataFetcher<*> {
        // target must be a ContentResolver, normally supplied through the two-argument
        // constructor.
        return com.bumptech.glide.load.data.m(1, model, target as ContentResolver)
    }

    /**
     * Three states: null when the manifest key is absent, otherwise its boolean value, so callers
     * can tell "not configured" apart from false.
     */
    fun getSessionsEnabled(): Boolean? {
        return if ((target as Bundle).containsKey("firebase_sessions_enabled")) {
            java.lang.Boolean.valueOf((target as Bundle).getBoolean("firebase_sessions_enabled"))
        } else {
            null
        }
    }

    /**
     * Only ordinals 1 and 2 have hint flows: 1 reads the o_2's b and 2 reads its c. Any other load
     * type, ordinal 0 included, throws IllegalArgumentException.
     */
    fun hintFlow(loadType: LoadType): HintFlow {
        val ordinal = loadType.ordinal
        val hintHandler = target as com.google.firebase.messaging.o_2
        return when (ordinal) {
            1 -> (hintHandler.b as HintState).flow
            2 -> (hintHandler.c as HintState).flow
            else -> throw IllegalArgumentException("invalid load type for hints")
        }
    }

    /**
     * value is ignored. A stored Runnable is run, and a null target does nothing.
     */
    fun onResult(value: String?) {
        val runnable = target as Runnable?
        if (runnable != null) {
            runnable.run()
        }
    }

    /**
     * kind picks the loader. Kind 3 gives an asset loader over target's AssetManager. Kind 4 gives
     * one over target's Resources that delegates to the factory's Uri-to-ParcelFileDescriptor
     * loader, so factory must be non-null there. Any other kind gets a TrackerEntry around this
     * instance.
     */
    override fun build(factory: MultiModelLoaderFactory?): ModelLoader {
        return when (kind) {
            3 -> AssetResourceModelLoader(0, target as AssetManager, this)
            4 -> {
                val uriLoader = factory!!.build(Uri::class.java, ParcelFileDescriptor::class.java)
                AssetResourceModelLoader(target as Resources, uriLoader)
            }

            else -> TrackerEntry(this)
        }
    }

    @Throws(IOException::class)
    override fun read(bytes: ByteArray, len: Int): Int {
        // Keeps reading until len bytes have arrived or the stream ends, since one
        // InputStream.read may return fewer. For example, len 8 with 5 bytes left returns 5. A len
        // of 0 returns 0 without reading. EndOfFileException is thrown only when the stream ended
        // before any byte was read.
        var totalBytesRead = 0
        var bytesRead = 0
        while (totalBytesRead < len) {
            bytesRead = (target as InputStream).read(bytes, totalBytesRead, len - totalBytesRead)
            if (bytesRead == -1) {
                break
            }
            totalBytesRead += bytesRead
        }
        if (totalBytesRead == 0 && bytesRead == -1) {
            throw EndOfFileException()
        }
        return totalBytesRead
    }

    override fun onSuccess(offerings: QOfferings) {
        (target as OfferingsHolder).offerings.update(offerings.availableOfferings)
    }

    override fun onError(error: QonversionError) {
        // Errors are only logged, and the holder keeps its previous offerings.
        Log.d("", "onError: ")
    }

    override fun onInstallReferrerSetupFinished(responseCode: Int) {

        // Returns at once while CrashHandler reports this instance as crashed. Any Throwable
        // raised below goes to CrashHandler.reportCrash instead of propagating.
        if (CrashHandler.isCrashed(this)) {
            return;
        }

        try {
            if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                val referrerDetails: ReferrerDetails
                try {
                    // A RemoteException returns without setting is_referrer_updated.
                    referrerDetails = (target as InstallReferrerClient).installReferrer
                } catch (e: RemoteException) {
                    return
                }
                val referrerUrl = referrerDetails.installReferrer
                // Only referrers starting with "fb" or "facebook" are stored, and the comparison
                // is case-sensitive.
                if (referrerUrl != null &&
                    (referrerUrl.startsWith("fb", false) || referrerUrl.startsWith("facebook", false))
                ) {
                    com.facebook.appevents.k_2.c
                    FacebookSdk.getApplicationContext()
                        .getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
                        .edit()
                        .putString("install_referrer", referrerUrl)
                        .apply()
                }
                // After any successful read, is_referrer_updated is set whether or not the
                // referrer itself was stored.
                FacebookSdk.getApplicationContext()
                    .getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("is_referrer_updated", true)
                    .apply()
            } else if (responseCode ==
                InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED
            ) {
                // FEATURE_NOT_SUPPORTED also sets the flag. Other response codes, such as
                // SERVICE_UNAVAILABLE, leave it unset.
                FacebookSdk.getApplicationContext()
                    .getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("is_referrer_updated", true)
                    .apply()
            }
        } catch (e: Throwable) {
            CrashHandler.reportCrash(this, e)
        }
    }

    override fun onInstallReferrerServiceDisconnected() {
        // NO OP
    }

    override fun register(windowMetricsCalculator: DisplayListener?) {
        // Reports the current default display to the listener once, at registration. The listener
        // must be non-null.
        windowMetricsCalculator!!.onDefaultDisplayChanged((target as WindowManager).defaultDisplay)
    }

    /**
     * Each Vungle callback that forwards passes the event to the object k returns for the adapter
     * in target, and drops it when k returns null. Vungle's start maps to onAdOpened and its end
     * to onAdClosed.
     */
    override fun onAdClicked(placementId: BaseAd) {
        val adapter = target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(
                adapter
            ) != null
        ) VungleInterstitialAdapter.k(
            adapter
        ).onAdClicked(
            adapter
        )
    }

    override fun onAdEnd(placementId: BaseAd) {
        val adapter = target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(
                adapter
            ) != null
        ) VungleInterstitialAdapter.k(
            adapter
        ).onAdClosed(
            adapter
        )
    }

    override fun onAdFailedToLoad(placementId: BaseAd, error: VungleError) {
        // Load failures are converted to an AdError, logged and then forwarded.
        val adError = VungleMediationAdapter.getAdError(error)
        Log.w(VungleMediationAdapter.TAG, adError.toString())
        val adapter = target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(
                adapter
            ) != null
        ) VungleInterstitialAdapter.k(
            adapter
        ).onAdFailedToLoad(
            adapter, adError
        )
    }

    override fun onAdFailedToPlay(placementId: BaseAd, error: VungleError) {
        // Play failures are logged but not forwarded.
        val adError = VungleMediationAdapter.getAdError(error)
        Log.w(VungleMediationAdapter.TAG, adError.toString())
    }

    override fun onAdImpression(placementId: BaseAd) {
        // no op
    }

    override fun onAdLoaded(placementId: BaseAd) {
        val adapter = target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(
                adapter
            ) != null
        ) VungleInterstitialAdapter.k(
            adapter
        ).onAdLoaded(
            adapter
        )
    }

    override fun onAdStart(placementId: BaseAd) {
        val adapter = target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(
                adapter
            ) != null
        ) VungleInterstitialAdapter.k(
            adapter
        ).onAdOpened(
            adapter
        )
    }

    override fun onAdLeftApplication(placementId: BaseAd) {
        val adapter = target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(
                adapter
            ) != null
        ) VungleInterstitialAdapter.k(
            adapter
        ).onAdLeftApplication(
            adapter
        )
    }

    /**
     * Logs the sink error, then posts it to the handler of the renderer's event dispatcher. With
     * no handler, the event is not dispatched.
     */
    fun onAudioSinkError(audioSinkError: Exception?) {
        ListUtils
            .logError(
                "MediaCodecAudioRenderer",
                "Audio sink error",
                audioSinkError
            )
        val eventDispatcher = (target as AudioCodecRenderer).eventDispatcher
        val handler = eventDispatcher.handler
        if (handler != null) {
            handler.post(DispatchTask(eventDispatcher, audioSinkError, 6))
        }
    }

    override fun onSuccess(p0: Any?) {
        (target as ContinuationResumer).invoke(p0)
    }

    /**
     * target must be a Type, supplied through the two-argument constructor.
     */
    override fun responseType(): Type = target as Type

    /**
     * This method and the two stride getters below all read the same Image.Plane held in target.
     */
    fun planeBuffer(): ByteBuffer = (target as Image.Plane).buffer

    fun getPixelStride2(): Int = (target as Image.Plane).pixelStride

    fun getRowStride2(): Int = (target as Image.Plane).rowStride

    companion object {
        /**
         * Serializes an analytics event into a JSON object with its name and parameters.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun toJsonEvent(bundle: Bundle, name: String?): String {
            val event = JSONObject()
            val parameters = JSONObject()
            // Uses bundle.get so each value keeps its type in the JSON; for example, item=shoe and
            // qty=2 give parameters {"item":"shoe","qty":2}.
            for (key in bundle.keySet()) {
                parameters.put(key, bundle.get(key))
            }
            // org.json drops a key whose value is null, so a null name leaves "name" out of the
            // event.
            event.put("name", name)
            event.put("parameters", parameters)
            return event.toString()
        }
    }
}
