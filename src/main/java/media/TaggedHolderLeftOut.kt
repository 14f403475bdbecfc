/*
 * Holds one of many unrelated roles in a single object: each constructor sets tag and fills the
 * two slots, payload and extra, with what that role needs. Each method casts those slots to the
 * types its own role expects, so calling it on an instance built by another constructor fails with
 * a cast or null error. The roles cover creating asynchronous MediaCodec adapters on two handler
 * threads, camera2 lookups and callback relays, bottom-sheet inset padding, closed-caption track
 * output, a per-class serializer cache, API and SDK-init callbacks, and a depth-ordered set of
 * layout nodes. Apart from cancelPending clearing payload, the slots keep what the constructor put
 * in them.
 */
package media

// Roles moved unchanged out of TaggedHolder; this file stays out of the build. They are library
// internals that nothing in the app creates (media3 codec and caption set-up, camera2 compat,
// window insets, Compose layout nodes, serializer caches, Chartboost, Mintegral and Moloco SDK
// callbacks).

import adapter.AsyncCodecAdapter
import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.media.MediaCodec
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import android.os.Trace
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsAnimation
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import cameracompat.AvailabilityRelay
import cameracompat.CameraAccessFailure
import camerastate.CameraStateHolder
import camerastate.StateCallbackRelay
import checks.Checks
import com.veltelix.feedback.api.SlackMessageResponse
import com.google.ads.mediation.mintegral.MintegralMediationAdapter
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.messaging.k_2
import com.mbridge.msdk.out.SDKInitStatusListener
import com.moloco.sdk.internal.publisher.C_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.B0_2
import app.ads6.AppComponents
import database.SqlDatabaseHelper
import app.ads.error.FailureReason
import extractor.ExtractorOutput
import extractor.TrackOutput
import formats.TrackFormat
import formats.TrackFormatBuilder
import graphics.InsetValues
import http.ApiCall
import http.ApiCallback
import http.ApiResponse
import insets.InsetsListener
import insets.ViewInsets
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import java.util.Collections
import java.util.HashMap
import java.util.IdentityHashMap
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import lambdas.IndexedLambda
import layout.RelativePadding
import loaders.SerializerLoader
import mediation.AdapterErrors
import mime.MimeTypeUtil
import nodes.DepthComparator
import nodes.DepthSetLambdas
import nodes.LayoutNode
import nodes.NodeSet
import serializers.CacheEntry
import serializers.ClassValueCache
import serializers.SerializerRegistry
import serializers.SoftCacheEntry
import sheet.SheetInsetsConfig
import support.Failures
import support.SerialExecutor
import app.callbacks2.AdInstance
import time.Clock
import ts.TrackIdGenerator
import util.Platform
import views.ViewUtils

open class TaggedHolderLeftOut : CodecAdapterFactory, ViewBinding, InsetsListener, ApiCallback, SDKInitStatusListener, SerializerRegistry {

    /**
     * Set once by the constructor: 9, 10, 0, 5, 3, 7, 17, 18 or 15, or the caller's i for the byte
     * constructor. Only toString reads it, with its own text for 5, 9 and 13.
     */
    @JvmField
    val tag: Int

    /**
     * Mutable only so that cancelPending can drop the pending work it holds.
     */
    @JvmField
    var payload: Any?

    @JvmField
    val extra: Any?

    constructor(code: FailureReason, exception: Exception?) {
        // toString under tag 9 prints the reason's name and this exception, which may be null.
        tag = 9
        payload = code
        extra = exception
    }

    constructor(androidComponent: AppComponents) {
        tag = 10
        payload = androidComponent
        // Kotlin's lazy computes the value on first access, not here, and by default it locks
        // while doing so.
        extra = lazy(IndexedLambda(this, 27))
    }

    constructor(trackType: Int) {
        tag = 0
        // createCodec reads both slots as suppliers of a HandlerThread: payload's thread goes to
        // the adapter, and extra's goes to the AsyncBufferEnqueuer when that path is chosen.
        payload = AdNetwork(trackType, 0)
        extra = AdNetwork(trackType, 1)
    }

    /**
     * flag is not read; i becomes the tag and picks the contents.
     */
    constructor(flag: Byte, i: Int) {
        tag = i
        when (i) {
            19 -> {
                // The DataOutputStream writes into this same buffer, which starts with room for
                // 512 bytes and grows as needed.
                payload = ByteArrayOutputStream(512)
                extra = DataOutputStream(payload as ByteArrayOutputStream)
            }

            else -> {
                // Any i other than 19 builds the depth set: a depth map computed lazily with no
                // locking, and a NodeSet ordered by DepthComparator(1), which add2, remove2 and
                // toString use.
                payload = lazy(LazyThreadSafetyMode.NONE, DepthSetLambdas.depthMap)
                extra = NodeSet(DepthComparator(1))
            }
        }
    }

    constructor(bounds: WindowInsetsAnimation.Bounds) {
        tag = 5
        // Both bounds are converted when the object is built; toString under tag 5 prints them as
        // lower and upper.
        payload = InsetValues.from(bounds.lowerBound)
        extra = InsetValues.from(bounds.upperBound)
    }

    constructor(db: SqlDatabaseHelper) {
        tag = 3
        payload = db
        // Members are compared by reference, so two equal but distinct objects can both be held.
        extra = Collections.newSetFromMap(IdentityHashMap<Any, Boolean>())
    }

    constructor(e: List<*>) {
        tag = 7
        payload = e
        // One empty slot per caption format in e; setCaptionTracks fills the slot with the same
        // index.
        extra = arrayOfNulls<TrackOutput>(e.size)
    }

    constructor(c: Context, manager: B0_2) {
        tag = 17
        // If the system service is missing, payload is null, and the camera methods' non-null
        // casts then throw.
        payload = c.getSystemService("camera") as CameraManager?
        extra = manager
    }

    constructor(compute: (KClass<*>) -> KSerializer<*>?) {
        tag = 18
        payload = compute
        // serializer() fills this cache one class at a time and passes this instance to
        // SerializerLoader on a miss.
        extra = ClassValueCache()
    }

    constructor(holder: CameraStateHolder) {
        tag = 15
        extra = holder
        payload = null
    }

    override fun getRoot(): View {
        return payload as LinearLayout
    }

    @Throws(IOException::class)
    override fun createCodec(configuration: CodecConfiguration): AsyncCodecAdapter {
        // The codec name is used both to label the trace section and to create the codec.
        val name = configuration.codecInfo.name
        var s: AsyncCodecAdapter? = null
        var codec: MediaCodec? = null
        val signalFlags: Int
        try {
            Trace.beginSection("createCodec:$name")
            codec = MediaCodec.createByCodecName(name)
            val sdkInt = Platform.sdkInt
            val enqueuer: BufferEnqueuer
            // Picks how input buffers are queued. Example: SDK 34 with an audio format takes the
            // first branch, with flags 0; SDK 34 with a video format, or any format on SDK 35,
            // takes C_2 with flags 4.
            if (sdkInt < 34 || sdkInt < 35 && !MimeTypeUtil.isVideo(configuration.format.m)) {
                enqueuer = AsyncBufferEnqueuer(codec, (extra as AdNetwork).get() as HandlerThread)
                signalFlags = 0
            } else {
                enqueuer = C_2(codec, 4)
                signalFlags = 4
            }
            // The adapter must exist before configure, which receives the flags chosen above.
            s = AsyncCodecAdapter(codec, (payload as AdNetwork).get() as HandlerThread, enqueuer)
            Trace.endSection()
            AsyncCodecAdapter.configure(
                s,
                configuration.mediaFormat,
                configuration.surface,
                configuration.crypto,
                signalFlags
            )
            return s
        } catch (e: Exception) {
            // Before the adapter exists, only the raw codec is released, and it is null if
            // createByCodecName itself threw. Afterwards the adapter releases it. The original
            // exception is then rethrown.
            if (s == null) {
                codec?.release()
            } else {
                s.release()
            }
            throw e
        }
    }

    fun cancelPending() {
        // The cancelled flag is set before the future is cancelled with interruption. Clearing
        // payload makes a second call do nothing.
        val pending = payload as AdInstance?
        if (pending != null) {
            (pending.cancelled as AtomicBoolean).set(true)
            (pending.future as ScheduledFuture<*>).cancel(true)
        }
        payload = null
    }

    @Throws(CameraAccessFailure::class)
    fun getCameraCharacteristics2(cameraId: String): CameraCharacteristics {
        try {
            // Only CameraAccessException is wrapped; any other exception passes through unchanged.
            return (payload as CameraManager).getCameraCharacteristics(cameraId)
        } catch (e: CameraAccessException) {
            throw CameraAccessFailure(e)
        }
    }

    @Throws(CameraAccessFailure::class)
    fun getEmptyItems(): Set<*> {
        return Collections.emptySet<Any>()
    }

    override fun applyInsets(view: View, i0: ViewInsets): ViewInsets {
        // New padding is built from these saved values plus the current insets, never from the
        // view's current padding, so applying insets again does not add them twice.
        val c = extra as RelativePadding
        val topOffset = c.start
        val k = payload as SheetInsetsConfig
        val insets = i0.impl
        val m = insets.getInsets(7)
        val stableInsets = insets.getInsets(32)
        val paddings = m.top
        val bottomSheetBase = k.behavior as BottomSheetBehavior<*>
        // The top inset is stored on the behavior whatever its flags.
        bottomSheetBase.w = paddings
        val rtl = ViewUtils.isLayoutRtl(view)
        var paddingBottom = view.paddingBottom
        var paddingLeft = view.paddingLeft
        var paddingRight = view.paddingRight
        if (bottomSheetBase.o) {
            // Example: a bottom system-window inset of 48 and a saved bottom of 16 give a bottom
            // padding of 64.
            bottomSheetBase.v = i0.systemWindowInsetBottom()
            paddingBottom = bottomSheetBase.v + c.bottom
        }
        val paddingRTL = c.end
        if (bottomSheetBase.p) {
            // In right-to-left layouts the saved end padding goes on the left and the start
            // padding on the right. Example: in left-to-right, a start of 8 and a left inset of 24
            // give 32.
            paddingLeft = (if (rtl) paddingRTL else topOffset) + m.left
        }
        val left = m.right
        if (bottomSheetBase.q) {
            paddingRight = (if (rtl) topOffset else paddingRTL) + left
        }
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        var paddingChanged = false
        // Margins are written only when they differ, and the layout params are set again only if
        // one changed.
        if (bottomSheetBase.s && layoutParams.leftMargin != m.left) {
            layoutParams.leftMargin = m.left
            paddingChanged = true
        }
        if (bottomSheetBase.t && layoutParams.rightMargin != left) {
            layoutParams.rightMargin = left
            paddingChanged = true
        }
        if (bottomSheetBase.u && layoutParams.topMargin != m.top) {
            layoutParams.topMargin = m.top
            paddingChanged = true
        }
        if (paddingChanged) {
            view.layoutParams = layoutParams
        }
        // Top padding keeps its current value.
        view.setPadding(paddingLeft, view.paddingTop, paddingRight, paddingBottom)
        if (k.applyGestureInsets) {
            bottomSheetBase.m = stableInsets.bottom
        }
        // J runs once, after both inset values are stored, when either of these options is on.
        if (bottomSheetBase.o || k.applyGestureInsets) {
            bottomSheetBase.J()
        }
        // The insets are returned unchanged, not consumed.
        return i0
    }

    @Throws(CameraAccessFailure::class)
    fun openCamera2(cam1: String, executor: SerialExecutor, callback: CameraDevice.StateCallback) {
        // The callback is wrapped so that its calls go through the given executor. The handler
        // taken from extra may be null, and CameraManager then uses the calling thread's looper.
        val d = StateCallbackRelay(executor, callback)
        try {
            (payload as CameraManager).openCamera(
                cam1,
                d,
                (extra as B0_2).c as Handler?,
            )
        } catch (e: CameraAccessException) {
            throw CameraAccessFailure(e)
        }
    }

    fun elapsedRealtimeMicros(): Long {
        // fails when no clock is set
        (extra as Clock).javaClass
        // Elapsed realtime in nanoseconds is truncated to microseconds, for example 1_234_567_999
        // ns to 1_234_567 µs, before payload's apply_2 maps it.
        return (payload as k_2).apply_2(TimeUnit.NANOSECONDS.toMicros(SystemClock.elapsedRealtimeNanos())) as Long
    }

    fun add2(node: LayoutNode) {
        // Only attached nodes may enter the set; an unattached one is rejected with an
        // illegal-state error.
        if (!node.isAttached()) {
            Failures.throwIllegalState("DepthSortedSet.add called on an unattached node")
            throw NullPointerException()
        }
        (extra as NodeSet).add(node)
    }

    override fun serializer(key: KClass<*>): KSerializer<*> {
        val entry = (extra as ClassValueCache).get(key.java) as SoftCacheEntry
        // The cached reference can be empty; getOrSet then builds the entry with SerializerLoader.
        val cached = entry.reference.get()
        return ((cached ?: entry.getOrSet(SerializerLoader(this, key))) as CacheEntry).serializer
    }

    @Suppress("UNCHECKED_CAST")
    fun registerAvailabilityCallback2(executor: Executor?, callback: CameraManager.AvailabilityCallback) {
        // A null executor throws IllegalArgumentException before anything is registered.
        requireNotNull(executor) { "executor was null" }
        val camera = extra as B0_2
        var transport: AvailabilityRelay? = null
        // Lookup and insert happen under the map's lock, so registering the same callback twice
        // reuses one relay. The CameraManager call runs after the lock is released.
        synchronized(camera.b as HashMap<*, *>) {
            transport = (camera.b as HashMap<CameraManager.AvailabilityCallback, AvailabilityRelay>).get(callback)
            if (transport == null) {
                transport = AvailabilityRelay(executor, callback)
                (camera.b as HashMap<CameraManager.AvailabilityCallback, AvailabilityRelay>)[callback] = transport!!
            }
        }
        (payload as CameraManager).registerAvailabilityCallback(transport!!, camera.c as Handler?)
    }

    fun remove2(node: LayoutNode): Boolean {
        if (!node.isAttached()) {
            Failures.throwIllegalState("DepthSortedSet.remove called on an unattached node")
            throw NullPointerException()
        }
        // Returns whether the node was in the set.
        return (extra as NodeSet).remove(node)
    }

    @Suppress("UNCHECKED_CAST")
    fun setCaptionTracks(output: ExtractorOutput, idGenerator: TrackIdGenerator) {
        val captionTracks = extra as Array<TrackOutput?>
        var trackId = 0
        while (trackId < captionTracks.size) {
            // Each caption slot takes a fresh id from the generator and asks the output for a
            // track of type 3.
            idGenerator.generateNewId()
            idGenerator.checkInitialized()
            val g = idGenerator.trackId
            val track = output.track(g, 3)
            val captionMediaFormat = payload as List<TrackFormat>
            val captionFormat = captionMediaFormat[trackId]
            val mimeType = captionFormat.sampleMimeType
            val va = "application/cea-608" == mimeType || "application/cea-708" == mimeType
            // Only CEA-608 and CEA-708 MIME types pass Checks.checkArgument; slots filled before a
            // rejected format stay filled.
            Checks.checkArgument("Invalid closed caption mime type provided: $mimeType", va)
            var language = captionFormat.id
            // The format's id, or the generator's formatId when it is null, becomes the new
            // format's id.
            if (language == null) {
                idGenerator.checkInitialized()
                language = idGenerator.formatId
            }
            track.format(
                TrackFormat(
                    TrackFormatBuilder().let {
                        it.id = language
                        it.sampleMimeType = captionFormat.sampleMimeType
                        it.selectionFlags = captionFormat.selectionFlags
                        it.language = captionFormat.language
                        it.accessibilityChannel = captionFormat.accessibilityChannel
                        it.initializationData = captionFormat.initializationData
                        it
                    }
                )
            )
            captionTracks[trackId] = track
            ++trackId
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: ApiCall, response: ApiResponse) {
        // Success needs an HTTP success, a non-null body and its ok flag. Anything else passes the
        // body's error text, or "Unknown", to payload's handler as an exception.
        if (response.raw.isSuccessful() && response.body != null && (response.body as SlackMessageResponse).ok) {
            (extra as (() -> Unit)?)?.invoke()
        } else {
            // Both handlers are nullable, so a missing one is simply skipped.
            val error = (response.body as SlackMessageResponse?)?.error ?: "Unknown"
            (payload as ((Exception) -> Unit)?)?.invoke(Exception(error))
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onFailure(call: ApiCall, throwable: Throwable) {
        (payload as ((Exception) -> Unit)?)?.invoke(
            Exception(throwable.message)
        )
    }

    override fun onInitSuccess() {
        // COPPA is reported as true only when the ads request configuration is tagged as
        // child-directed; an unspecified tag counts as false. The success callback runs after
        // that.
        MintegralMediationAdapter.c.setCoppaStatus(
            payload as Context,
            MobileAds.getRequestConfiguration().tagForChildDirectedTreatment == RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE
        )
        (extra as InitializationCompleteCallback).onInitializationSucceeded()
    }

    override fun onInitFail(message: String) {
        // The init failure is reported with code 105, and the warning is logged after the
        // callback.
        val adError = AdapterErrors.createAdapterError(105, message)
        (extra as InitializationCompleteCallback).onInitializationFailed(adError.message)
        Log.w(MintegralMediationAdapter.TAG, adError.toString())
    }

    @Suppress("UNCHECKED_CAST")
    fun unregisterAvailabilityCallback2(callback: CameraManager.AvailabilityCallback?) {
        var transport: AvailabilityRelay? = null
        if (callback != null) {
            val camera = extra as B0_2
            synchronized(camera.b as HashMap<*, *>) {
                // The relay is removed under the map's lock, then marked disabled under its own
                // lock before CameraManager drops it.
                transport = (camera.b as HashMap<CameraManager.AvailabilityCallback, AvailabilityRelay>).remove(callback)
            }
        }
        if (transport != null) {
            synchronized(transport!!.lock) {
                transport!!.disabled = true
            }
        }
        (payload as CameraManager).unregisterAvailabilityCallback(transport)
    }

    fun nanoTimeMicros(): Long {
        // fails when no clock is set
        (extra as Clock).javaClass
        // Same conversion as elapsedRealtimeMicros, but from System.nanoTime.
        return (payload as k_2).apply_2(TimeUnit.NANOSECONDS.toMicros(System.nanoTime())) as Long
    }

    override fun toString(): String {
        // Tags 5, 9 and 13 have their own text; any other tag uses the default object string.
        return when (tag) {
            5 -> {
                "Bounds{lower=${payload as InsetValues?} upper=${extra as InsetValues?}}"
            }

            9 -> {
                "Chartboost ShowError: ${(payload as FailureReason).name} with exception ${extra as Exception?}"
            }

            13 -> {
                (extra as NodeSet).toString()
            }

            else -> {
                super.toString()
            }
        }
    }
}
