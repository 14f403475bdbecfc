/*
 * Bundles many unrelated roles into one class: each constructor sets kind and fills the two
 * untyped slots, primary and secondary, and each method casts those slots to the types its own
 * role expects. A method from another role would cast a slot to a type it does not hold, so
 * callers must pair each method with the constructor that builds its role. The roles include a
 * backup-then-rewrite file writer, a lock-guarded map of work run tokens, a program-stream
 * timestamp search over a reused byte buffer, forwarding of media load events after remapping ids,
 * and camera output size correction. Other roles pass HTTP and task callbacks on to other
 * executors or locks. Both slots are public mutable fields, so their contents can be replaced
 * later, and clear nulls them.
 */
package app.cache

// Roles moved unchanged out of SwitchedWrapper; this file stays out of the build. They are the
// work of library internals that nothing in the app creates (media3 sources, seekers and DRM
// events, WorkManager's run tokens and tags, camera size quirks, Firebase and Facebook callbacks,
// an HTTP callback, emoji text, animated WebP decoding, Moloco services).

import android.content.Context
import android.database.Cursor
import android.graphics.ImageDecoder
import android.graphics.Rect
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Pair
import android.util.Size
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import androidx.camera.camera2.internal.compat.quirk.ExcludedSupportedSizesQuirk
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedOutputSizeQuirk
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.work.impl.WorkDatabase_Impl
import atomicfile.FileLog
import atomicfile.SyncedOutputStream
import camera.ActionRunnable
import camera.CameraIdHolder
import camera.CaptureMetadata
import client.ClientCall
import client.ClientResponse
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SlideDirection
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SlideType
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.camera.CameraFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.trace.TraceFragment
import com.facebook.internal.L_2
import com.facebook.login.LoginClient
import com.facebook.login.WebLoginMethodHandler
import com.facebook.login.WebViewLoginMethodHandler
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import app.util5.CommonUtils
import converters.Converter
import database.SqlDatabase
import database.SqlQuery
import databinding.FragmentCameraBinding
import databinding.FragmentTraceBinding
import datasource.ByteSource
import datasource.ByteSourceFactory
import datasource.ContextByteSource
import dbutil.QueryUtils
import decoding.DecodeOptions
import drm.DrmEventListener
import emoji.EmojiEditableFactory
import emoji.EmojiWatcher
import errors.CancellationErrors
import events.LoadErrorTask
import handlers.EventHandler
import http.ExecutorCallAdapter
import http.HttpCall
import http.HttpCallback
import http.HttpResponse
import httpsource.HttpSourceFactory
import imaging.ImageCaptureError
import imaging.ImageSavedCallback
import imaging.ViewVisibility
import inject.Factory
import inject.InstanceFactory
import io.ktor.utils.io.T_2
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.CancellationException
import jobs.CompletableJobContract
import jobs.JobContract
import jobs.JobState
import jobs.JoinableJob
import mappers.Mapper
import mediasource.LoadData
import mediasource.LoadInfo
import mediasource.PeriodId
import mediasource.SourceEventListener
import mediautil.Bytes
import mediautil.HandlerPoster
import mediautil.ParsableBytes
import mediautil.TimestampCorrector
import module.ContextModule
import module.ModuleConfig
import module.ModuleProvider
import playlist.PlaylistSources
import psextractor.PsBytes
import psextractor.PsTimestamps
import queue.QueuedTask
import quirks.QuirkRegistry
import repository.LocalStore
import repository.Repository
import repository.RepositoryPolicy
import request.RequestBuilder
import results.ResultHolder
import scopes.Scope
import seeking.InputReader
import seeking.SearchResult
import seeking.TimestampSeeker
import sources.LoadEventRunnable
import sources.SourceHolder
import sources.SourceTimeline
import text.StringUtil
import tracking.TaskTracker
import transport.TransportClient
import ui.BaseFragment
import viewbinding.RootBinding
import webp.DrawableResource
import webp.HeaderListener
import work.RunToken

/**
 * The class implements many interfaces at once, but each override only makes sense for the role
 * the chosen constructor set up.
 */
class SwitchedWrapperLeftOut : HttpCallback, OnCompleteListener<Any?>, ImageSavedCallback, Factory, TimestampSeeker,
    ByteSourceFactory, RootBinding, SourceEventListener, DrmEventListener, L_2 {

    /**
     * This is the role tag, written once by every constructor; toString and get branch on it.
     */
    @JvmField
    val kind: Int

    /**
     * The first slot's type depends on the role: the base File for atomic writes, the lock object
     * for run tokens, the SourceHolder for media events, or the TimestampCorrector for seeking.
     */
    @JvmField
    var primary: Any? = null

    /**
     * The second slot pairs with primary: the backup File, the token map, the ParsableBytes search
     * buffer, the PlaylistSources for event posting, or the queue tail.
     */
    @JvmField
    var secondary: Any? = null

    constructor(
        timeProviderService: com.moloco.sdk.internal.services.k_2,
        httpClient: com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.c_2
    ) {
        // Kind 29 stores the time provider service and the HTTP client; neither toString nor get
        // has a branch for this kind.
        kind = 29
        primary = timeProviderService
        secondary = httpClient
    }

    /**
     * Kind 0 keeps the database for getTagsForWorkSpecId, which casts primary back to
     * WorkDatabase_Impl.
     */
    constructor(database: WorkDatabase_Impl) {
        kind = 0
        primary = database
        secondary = AdEvent(database, 6)
        QueryStatement(database, 20)
    }

    /**
     * Kind 19 stores the request template and the transport client used by execute; toString
     * prints this kind as an HttpStatement with the builder's URL.
     */
    constructor(builder: RequestBuilder, client: TransportClient) {
        kind = 19
        primary = builder
        secondary = client
    }

    /**
     * Kind 16 derives the backup path by appending ".bak", so "settings.xml" pairs with
     * "settings.xml.bak" in the same directory.
     */
    constructor(baseFile: File) {
        kind = 16
        primary = baseFile
        secondary = File(baseFile.path + ".bak")
    }

    constructor(cameraId: String?) {
        kind = 1
        // The quirk is null when the registry has none, and applyQuirks adds extra sizes only when
        // it is non-null, so the lookup decides that once, at construction.
        primary = QuirkRegistry.quirks.get(ExtraSupportedOutputSizeQuirk::class.java) as ExtraSupportedOutputSizeQuirk?
        secondary = CameraIdHolder(cameraId, 0)
    }

    /**
     * Kind 5 keeps the possibly null handler; the two slot writes are independent, so their order
     * does not matter.
     */
    constructor(handler: EventHandler?) {
        kind = 5
        secondary = StringUtil.createDefault()
        primary = handler
    }

    /**
     * Kind 17 is the seeker role: searchForTimestamp fills the ParsableBytes buffer created here
     * and onSeekFinished empties it again.
     */
    constructor(timestampCorrector: TimestampCorrector?) {
        kind = 17
        primary = timestampCorrector
        secondary = ParsableBytes()
    }

    /**
     * The kind is given by the caller rather than fixed by this constructor.
     */
    constructor(context: Context?, kind: Int) {
        this.kind = kind
        when (kind) {
            25 -> {
                // Kind 25 keeps the context exactly as passed, and null is allowed.
                primary = context
                secondary = null
            }
            else -> {
                val factory = HttpSourceFactory(4)
                // Every other kind requires a non-null context, since !! throws on null, and it
                // stores the application context rather than the passed one; createDataSource
                // wraps the factory's sources with it.
                primary = context!!.applicationContext
                secondary = factory
            }
        }
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // Kind 11 is the run-token role: a plain Object serves as the lock, and the map goes
            // from WorkGenerationalId to RunToken in insertion order.
            11 -> {
                primary = Any()
                secondary = LinkedHashMap<Any?, Any?>()
            }
            // Kind 15 leaves secondary null on purpose, because snapshot treats a null secondary
            // as "no copy built yet".
            15 -> primary = HashMap<Any?, Any?>()
            // Kind 23 holds two separate Rect instances, so writing one never changes the other.
            23 -> {
                primary = Rect()
                secondary = Rect()
            }
            else -> {
                // Any other kind gets two empty insertion-ordered maps.
                primary = LinkedHashMap<Any?, Any?>()
                secondary = LinkedHashMap<Any?, Any?>()
            }
        }
    }

    constructor(editText: EditText) {
        // Kind 9 attaches an EmojiWatcher to the field and installs the shared editable factory.
        kind = 9
        primary = editText
        val watcher = EmojiWatcher(editText)
        secondary = watcher
        editText.addTextChangedListener(watcher)
        // Lazily create the shared editable factory once.
        if (EmojiEditableFactory.instance == null) {
            // This is double-checked locking: the second null check inside the lock stops two
            // threads that both saw null from each creating a factory.
            synchronized(EmojiEditableFactory.lock) {
                if (EmojiEditableFactory.instance == null) {
                    val factory = EmojiEditableFactory()
                    // The class is looked up without being initialised, because false is passed;
                    // any failure is swallowed, which leaves watcherClass unchanged while the
                    // factory is still published.
                    try {
                        EmojiEditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher", false,
                            EmojiEditableFactory::class.java.classLoader
                        )
                    } catch (ignored: Throwable) {
                    }
                    // The instance is assigned only after the lookup attempt, so a thread that
                    // sees it non-null skips the whole block.
                    EmojiEditableFactory.instance = factory
                }
            }
        }
        // This runs for every EditText, including those created after another one built the shared
        // factory.
        editText.setEditableFactory(EmojiEditableFactory.instance)
    }

    /**
     * Resets the shared buffer to empty data, so bytes peeked by the last search are not reused by
     * the next one.
     */
    override fun onSeekFinished() {
        val data = Bytes.EMPTY
        (secondary as ParsableBytes).resetData(data, data.size)
    }

    /**
     * buildPair maps the child's ids to the parent's, and a null result means the period is not
     * active here, so the event is dropped. Otherwise the event is posted to the PlaylistSources
     * handler with tag 2.
     */
    override fun notifyLoadCanceled(windowIndex: Int, mediaPeriodId: PeriodId?, loadInfo: LoadInfo?, loadData: LoadData?) {
        val windowAndMediaPeriodId = buildPair(windowIndex, mediaPeriodId) ?: return
        ((secondary as PlaylistSources).eventHandler as HandlerPoster).post(
            LoadEventRunnable(this, windowAndMediaPeriodId, loadInfo, loadData, 2)
        )
    }

    /**
     * Uses the same remap-then-post path as the canceled event, with tag 1.
     */
    override fun notifyLoadCompleted(windowIndex: Int, mediaPeriodId: PeriodId?, loadInfo: LoadInfo?, loadData: LoadData?) {
        val windowAndMediaPeriodId = buildPair(windowIndex, mediaPeriodId) ?: return
        ((secondary as PlaylistSources).eventHandler as HandlerPoster).post(
            LoadEventRunnable(this, windowAndMediaPeriodId, loadInfo, loadData, 1)
        )
    }

    /**
     * Each call asks the HTTP factory for a fresh upstream source and wraps it with the stored
     * context, so no source is shared between calls.
     */
    override fun createDataSource(): ByteSource {
        val upstream = (secondary as HttpSourceFactory).createDataSource()
        return ContextByteSource(primary as Context, upstream)
    }

    /**
     * Uses the same remap-then-post path, with tag 0.
     */
    override fun notifyLoadStarted(windowIndex: Int, mediaPeriodId: PeriodId?, loadInfo: LoadInfo?, loadData: LoadData?) {
        val windowAndMediaPeriodId = buildPair(windowIndex, mediaPeriodId) ?: return
        ((secondary as PlaylistSources).eventHandler as HandlerPoster).post(
            LoadEventRunnable(this, windowAndMediaPeriodId, loadInfo, loadData, 0)
        )
    }

    /**
     * Scans one window of bytes from the input's current position for pack headers and compares
     * each pack's adjusted clock value with the target. The result type says where the target
     * lies: -1 if the first timestamp found is already past it, 0 if a position close enough was
     * found, -2 if every timestamp found is below it.
     */
    override fun searchForTimestamp(input: InputReader, targetTimestamp: Long): SearchResult {
        val searchStart = input.position
        // The window is at most 20000 bytes and shrinks near the end; with length 50000 and
        // position 45000 it is 5000 bytes.
        val bytesToSearch = Math.min(20000L, input.length - searchStart).toInt()
        val buffer = secondary as ParsableBytes
        buffer.reset(bytesToSearch)
        input.peekFully(buffer.data, 0, bytesToSearch, false)
        // lastPackEnd is the end of the last pack fully walked, lastPackStart is the position
        // after the last timestamped pack's clock value, and lastTimestamp is that pack's value;
        // all are relative to searchStart.
        var lastPackEnd = -1
        var lastPackStart = -1
        var lastTimestamp = TIME_UNSET
        // A start code needs four bytes, so fewer than four remaining ends the scan.
        while (buffer.bytesLeft() >= 4) {
            // Look for a pack header start code.
            if (PsBytes.peekIntAt(buffer.position, buffer.data) != 442) {
                // Advancing by a single byte finds start codes at any byte alignment.
                buffer.skipBytes(1)
                continue
            }
            buffer.skipBytes(4)
            // Packs whose clock value reads as TIME_UNSET are still walked past below, but they
            // never update the tracked timestamp.
            val scrValue = PsTimestamps.readScrValue(buffer)
            if (scrValue != TIME_UNSET) {
                // The raw value goes through the corrector, so it is compared with targetTimestamp
                // on the same scale.
                val timestamp = (primary as TimestampCorrector).adjust(scrValue)
                if (timestamp > targetTimestamp) {
                    // On overshoot with no earlier timestamped pack, the timestamp found is
                    // returned; otherwise the answer is the position recorded for the previous
                    // timestamped pack.
                    return if (lastTimestamp == TIME_UNSET) SearchResult(-1, timestamp, searchStart)
                    else SearchResult(0, TIME_UNSET, searchStart + lastPackStart)
                }
                // A timestamp within 100000 below the target counts as a hit; with target 5000000
                // and timestamp 4950000, 5050000 is greater than the target, so the current
                // position is returned.
                if (100000L + timestamp > targetTimestamp) {
                    return SearchResult(0, TIME_UNSET, searchStart + buffer.position)
                }
                lastPackStart = buffer.position
                lastTimestamp = timestamp
            }
            // The limit is saved so that any truncated structure can jump to the end of the data,
            // which also ends the outer loop.
            val limit = buffer.limit
            // Skip the rest of the pack: header stuffing, optional system header and PES packets.
            run skipPack@{
                // Ten bytes are needed here: nine are skipped and the tenth holds the stuffing
                // length.
                if (buffer.bytesLeft() < 10) {
                    buffer.setPosition(limit)
                    return@skipPack
                }
                buffer.skipBytes(9)
                // Only the low three bits count, so the stuffing length is 0 to 7 bytes.
                val stuffingLength = buffer.readUnsignedByte() and 7
                if (buffer.bytesLeft() < stuffingLength) {
                    buffer.setPosition(limit)
                    return@skipPack
                }
                buffer.skipBytes(stuffingLength)
                if (buffer.bytesLeft() < 4) {
                    buffer.setPosition(limit)
                    return@skipPack
                }
                // When a system header follows, its 2-byte length field says how many bytes to
                // skip after the start code and length.
                if (PsBytes.peekIntAt(buffer.position, buffer.data) == 443) {
                    buffer.skipBytes(4)
                    val headerLength = buffer.readUnsignedShort()
                    if (buffer.bytesLeft() < headerLength) {
                        buffer.setPosition(limit)
                        return@skipPack
                    }
                    buffer.skipBytes(headerLength)
                }
                // This walks packet after packet. It stops at the next pack header, at code 441,
                // or at any four bytes whose top three bytes are not 00 00 01.
                while (buffer.bytesLeft() >= 4) {
                    val nextStartCode = PsBytes.peekIntAt(buffer.position, buffer.data)
                    if (nextStartCode == 442 || nextStartCode == 441 || nextStartCode ushr 8 != 1) {
                        break
                    }
                    buffer.skipBytes(4)
                    if (buffer.bytesLeft() < 2) {
                        buffer.setPosition(limit)
                        break
                    }
                    val packetLength = buffer.readUnsignedShort()
                    // Each packet's length is clamped to the limit, so a truncated packet ends the
                    // scan instead of moving past the data.
                    buffer.setPosition(Math.min(buffer.limit, buffer.position + packetLength))
                }
            }
            lastPackEnd = buffer.position
        }
        // Reached only when no pack overshot the target. If any timestamp was seen, type -2
        // returns it together with the end of the last walked pack; otherwise the result is
        // NOT_FOUND.
        return if (lastTimestamp != TIME_UNSET) SearchResult(-2, lastTimestamp, searchStart + lastPackEnd)
        else SearchResult.NOT_FOUND
    }

    /**
     * Passes the bundle and error, together with the login request stored at construction, to the
     * handler's o.
     */
    override fun f(bundle: Bundle?, error: com.facebook.i_2?) {
        val handler: WebLoginMethodHandler = primary as WebViewLoginMethodHandler
        val request = secondary as LoginClient.Request
        handler.o(request, bundle, error)
    }

    /**
     * Uses the same remap-then-post path as the other load events, but wraps the error and cancel
     * flag in a LoadErrorTask.
     */
    override fun notifyLoadError(
        windowIndex: Int,
        mediaPeriodId: PeriodId?,
        loadInfo: LoadInfo?,
        loadData: LoadData?,
        error: IOException?,
        wasCanceled: Boolean
    ) {
        val windowAndMediaPeriodId = buildPair(windowIndex, mediaPeriodId) ?: return
        ((secondary as PlaylistSources).eventHandler as HandlerPoster).post(
            LoadErrorTask(this, windowAndMediaPeriodId, loadInfo, loadData, error, wasCanceled, 2)
        )
    }

    /**
     * Builds a new object on every call, with nothing cached.
     */
    override fun get(): Any? {
        return when (kind) {
            // Kind 14 takes the context from the instance factory and the config from the
            // provider.
            14 -> {
                val context = (primary as InstanceFactory).instance as Context
                val config = (secondary as ModuleProvider).get()
                ContextModule(context, config as ModuleConfig)
            }
            else -> {
                // Any other kind builds a Repository from a fresh Converter and Mapper, the
                // default policy, the store taken from primary's holder, and secondary used as the
                // scope.
                val converter = Converter(0)
                val mapper = Mapper(1)
                val policy = RepositoryPolicy.DEFAULT
                val store = (primary as ResultHolder).get()
                Repository(converter, mapper, policy, store as LocalStore, secondary as Scope)
            }
        }
    }

    /**
     * primary must hold the root ConstraintLayout; any other value fails the cast.
     */
    override fun getRoot(): View {
        return primary as ConstraintLayout
    }

    /**
     * Uses the same remap-then-post path, with the event wrapped in an ActionRunnable tagged 22.
     */
    override fun notifyUpstreamDiscarded(windowIndex: Int, mediaPeriodId: PeriodId?, loadData: LoadData?) {
        val windowAndMediaPeriodId = buildPair(windowIndex, mediaPeriodId) ?: return
        ((secondary as PlaylistSources).eventHandler as HandlerPoster).post(
            ActionRunnable(this, windowAndMediaPeriodId, loadData, 22)
        )
    }

    /**
     * Keeps a singly linked queue with primary as the head and secondary as the tail. Enqueuing A
     * then B leaves primary A and secondary B, with A.next set to B.
     */
    fun enqueue(task: QueuedTask) {
        if (primary == null) {
            primary = task
        }
        val tail = secondary as QueuedTask?
        if (tail != null) {
            tail.next = task
        }
        secondary = task
    }

    /**
     * Adds device-specific extra sizes, then removes device-specific excluded sizes, and returns a
     * new array; the input array is not modified.
     */
    fun applyQuirks(sizes: Array<Size>, format: Int): Array<Size> {
        val list = ArrayList<Size>(Arrays.asList(*sizes))
        if (primary != null) {
            // Extra sizes are added only for format 34 on that one brand and model; every other
            // case gets nothing added.
            val extraSizes: Array<Size> =
                if (format == 34 && "motorola".equals(Build.BRAND, ignoreCase = true) &&
                    "moto e5 play".equals(Build.MODEL, ignoreCase = true)
                ) {
                    arrayOf(Size(1440, 1080), Size(960, 720))
                } else {
                    arrayOf()
                }
            if (extraSizes.isNotEmpty()) {
                list.addAll(Arrays.asList(*extraSizes))
            }
        }
        val cameraIdHolder = secondary as CameraIdHolder
        val excludedSizes: List<Size>
        // Without an ExcludedSupportedSizesQuirk in the registry, nothing is excluded.
        if (QuirkRegistry.quirks.get(ExcludedSupportedSizesQuirk::class.java) == null) {
            excludedSizes = ArrayList()
        } else {
            // The branches are checked in order and the first matching device wins. Within it, the
            // camera id and format pick the list; on a OnePlus6 with camera "0" and format 256,
            // 4160x3120 and 4000x3000 are removed, while camera "1" gets an empty list.
            val cameraId = cameraIdHolder.cameraId
            val brand = Build.BRAND
            if ("OnePlus".equals(brand, ignoreCase = true) && "OnePlus6".equals(Build.DEVICE, ignoreCase = true)) {
                val sizesToExclude = ArrayList<Size>()
                if (cameraId == "0" && format == 256) {
                    sizesToExclude.add(Size(4160, 3120))
                    sizesToExclude.add(Size(4000, 3000))
                }
                excludedSizes = sizesToExclude
            } else if ("OnePlus".equals(brand, ignoreCase = true) && "OnePlus6T".equals(Build.DEVICE, ignoreCase = true)) {
                val sizesToExclude = ArrayList<Size>()
                if (cameraId == "0" && format == 256) {
                    sizesToExclude.add(Size(4160, 3120))
                    sizesToExclude.add(Size(4000, 3000))
                }
                excludedSizes = sizesToExclude
            } else if ("HUAWEI".equals(brand, ignoreCase = true) && "HWANE".equals(Build.DEVICE, ignoreCase = true)) {
                val sizesToExclude = ArrayList<Size>()
                if (cameraId == "0" && (format == 34 || format == 35)) {
                    sizesToExclude.add(Size(720, 720))
                    sizesToExclude.add(Size(400, 400))
                }
                excludedSizes = sizesToExclude
            } else if (ExcludedSupportedSizesQuirk.g()) {
                val sizesToExclude = ArrayList<Size>()
                if (cameraId == "0") {
                    if (format == 34) {
                        sizesToExclude.add(Size(4128, 3096))
                        sizesToExclude.add(Size(4128, 2322))
                        sizesToExclude.add(Size(3088, 3088))
                        sizesToExclude.add(Size(3264, 2448))
                        sizesToExclude.add(Size(3264, 1836))
                        sizesToExclude.add(Size(2048, 1536))
                        sizesToExclude.add(Size(2048, 1152))
                        sizesToExclude.add(Size(1920, 1080))
                    } else if (format == 35) {
                        sizesToExclude.add(Size(4128, 2322))
                        sizesToExclude.add(Size(3088, 3088))
                        sizesToExclude.add(Size(3264, 2448))
                        sizesToExclude.add(Size(3264, 1836))
                        sizesToExclude.add(Size(2048, 1536))
                        sizesToExclude.add(Size(2048, 1152))
                        sizesToExclude.add(Size(1920, 1080))
                    }
                } else if (cameraId == "1" && (format == 34 || format == 35)) {
                    sizesToExclude.add(Size(3264, 2448))
                    sizesToExclude.add(Size(3264, 1836))
                    sizesToExclude.add(Size(2448, 2448))
                    sizesToExclude.add(Size(1920, 1920))
                    sizesToExclude.add(Size(2048, 1536))
                    sizesToExclude.add(Size(2048, 1152))
                    sizesToExclude.add(Size(1920, 1080))
                }
                excludedSizes = sizesToExclude
            } else if (ExcludedSupportedSizesQuirk.f()) {
                val sizesToExclude = ArrayList<Size>()
                if (cameraId == "0") {
                    if (format == 34) {
                        sizesToExclude.add(Size(4128, 3096))
                        sizesToExclude.add(Size(4128, 2322))
                        sizesToExclude.add(Size(3088, 3088))
                        sizesToExclude.add(Size(3264, 2448))
                        sizesToExclude.add(Size(3264, 1836))
                        sizesToExclude.add(Size(2048, 1536))
                        sizesToExclude.add(Size(2048, 1152))
                        sizesToExclude.add(Size(1920, 1080))
                    } else if (format == 35) {
                        sizesToExclude.add(Size(2048, 1536))
                        sizesToExclude.add(Size(2048, 1152))
                        sizesToExclude.add(Size(1920, 1080))
                    }
                } else if (cameraId == "1" && (format == 34 || format == 35)) {
                    sizesToExclude.add(Size(2576, 1932))
                    sizesToExclude.add(Size(2560, 1440))
                    sizesToExclude.add(Size(1920, 1920))
                    sizesToExclude.add(Size(2048, 1536))
                    sizesToExclude.add(Size(2048, 1152))
                    sizesToExclude.add(Size(1920, 1080))
                }
                excludedSizes = sizesToExclude
            } else if ("REDMI".equals(brand, ignoreCase = true) && "joyeuse".equals(Build.DEVICE, ignoreCase = true)) {
                val sizesToExclude = ArrayList<Size>()
                if (cameraId == "0" && format == 256) {
                    sizesToExclude.add(Size(9280, 6944))
                }
                excludedSizes = sizesToExclude
            } else if (ExcludedSupportedSizesQuirk.e()) {
                val sizesToExclude = ArrayList<Size>()
                if (format == 35) {
                    sizesToExclude.add(Size(3840, 2160))
                    sizesToExclude.add(Size(3264, 2448))
                    sizesToExclude.add(Size(3200, 2400))
                    sizesToExclude.add(Size(2688, 1512))
                    sizesToExclude.add(Size(2592, 1944))
                    sizesToExclude.add(Size(2592, 1940))
                    sizesToExclude.add(Size(1920, 1440))
                }
                excludedSizes = sizesToExclude
            } else {
                // This covers a device that has the quirk registered but matches no branch: a
                // warning is logged and nothing is removed.
                CommonUtils.logWarning(
                    "ExcludedSupportedSizesQuirk",
                    "Cannot retrieve list of supported sizes to exclude on this device."
                )
                excludedSizes = Collections.emptyList()
            }
        }
        if (!excludedSizes.isEmpty()) {
            // removeAll matches by Size equality, which compares width and height, and it drops
            // every copy of each excluded size.
            list.removeAll(excludedSizes)
        }
        // An empty result is still returned; the only effect here is a warning.
        if (list.isEmpty()) {
            CommonUtils.logWarning("OutputSizesCorrector", "Sizes array becomes empty after excluding problematic output sizes.")
        }
        return list.toTypedArray()
    }

    /**
     * Completes the response job, cancels its unread content and waits for the job to finish.
     */
    suspend fun cleanup(response: ClientResponse) {
        // !! throws if the response's coroutine context has no job. The same job object is then
        // cast to each job interface it is used as.
        val job = response.coroutineContext.get(JobContract.KEY)!! as CompletableJobContract
        (job as JobState).complete()
        // Any throwable while handling the content is swallowed, so join is still reached.
        try {
            T_2.b(response.content())
        } catch (ignored: Throwable) {
        }
        (job as JoinableJob).join()
    }

    /**
     * After this call, every method that casts a slot to a non-null type fails until the slots are
     * set again.
     */
    fun clear() {
        primary = null
        secondary = null
    }

    fun contains(id: WorkGenerationalId): Boolean {
        // contains, remove, removeAll and tokenFor all lock on primary, so reads and writes of the
        // token map never interleave; primary!! throws once clear has run.
        synchronized(primary!!) {
            return (secondary as LinkedHashMap<Any?, Any?>).containsKey(id)
        }
    }

    /**
     * Removes the stored completion source from the tracker's pending set under the tracker's
     * lock. The task's outcome is not inspected, so success and failure both remove the source.
     */
    override fun onComplete(task: Task<Any?>) {
        val tracker = primary as TaskTracker
        val source = secondary as TaskCompletionSource<*>
        synchronized(tracker.lock) {
            tracker.pending.remove(source)
        }
    }

    /**
     * Moves the failure onto the call adapter's callback executor, handing the wrapped callback
     * and error to an ActionRunnable tagged 3.
     */
    override fun onFailure(call: HttpCall?, error: Throwable?) {
        (secondary as ExecutorCallAdapter).callbackExecutor.execute(
            ActionRunnable(this, primary as HttpCallback?, error, 3)
        )
    }

    /**
     * Uses the same executor hop as onFailure, tagged 2 and carrying the response.
     */
    override fun onResponse(call: HttpCall?, response: HttpResponse?) {
        (secondary as ExecutorCallAdapter).callbackExecutor.execute(
            ActionRunnable(this, primary as HttpCallback?, response, 2)
        )
    }

    /**
     * A new RequestBuilder is given the stored builder's execution context and then takeFrom of it
     * before the transport client runs it. The response is read before cleanup completes the job
     * and joins it.
     */
    suspend fun execute(): ClientResponse {
        try {
            val builder = RequestBuilder()
            val source = primary as RequestBuilder
            builder.executionContext = source.executionContext
            builder.takeFrom(source)
            val call = (secondary as TransportClient).execute(builder) as ClientCall
            val savedCall = com.bumptech.glide.e_2.z(call) as ClientCall
            val response = savedCall.response()
            cleanup(call.response())
            return response
        } catch (e: CancellationException) {
            throw CancellationErrors.unwrap(e)
        }
    }

    /**
     * Maps a child source's ids to this holder's: the window index is shifted by firstWindowIndex,
     * so child window 2 with firstWindowIndex 5 becomes 7. A null period id passes through as
     * null, but a non-null one must match an active period by windowSequenceNumber, or null is
     * returned and the caller drops the event.
     */
    fun buildPair(windowIndex: Int, mediaPeriodId: PeriodId?): Pair<Int, PeriodId?>? {
        val holder = primary as SourceHolder
        var childPeriodId: PeriodId? = null
        if (mediaPeriodId != null) {
            for (i in 0 until holder.activeMediaPeriodIds.size) {
                if ((holder.activeMediaPeriodIds[i] as PeriodId).windowSequenceNumber == mediaPeriodId.windowSequenceNumber) {
                    val uid = holder.uid
                    SourceTimeline.defaultIndex
                    // The new period uid pairs the holder's uid with the child's uid, so periods
                    // of different children stay distinct.
                    childPeriodId = mediaPeriodId.copyWithPeriodUid(Pair.create(uid, mediaPeriodId.periodUid))
                    break
                }
            }
            if (childPeriodId == null) {
                return null
            }
        }
        return Pair.create(windowIndex + holder.firstWindowIndex, childPeriodId)
    }

    @Synchronized
    fun snapshot(): Map<Any?, Any?> {
        if (secondary == null) {
            secondary = Collections.unmodifiableMap(HashMap<Any?, Any?>(primary as HashMap<Any?, Any?>))
        }
        return secondary as Map<Any?, Any?>
    }

    /**
     * Returns every distinct tag for the work spec, or an empty list when there are none. A null
     * id is bound as SQL NULL, which "=" never matches.
     */
    fun getTagsForWorkSpecId(workSpecId: String?): ArrayList<String?> {
        val query = SqlQuery.acquire(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
        if (workSpecId == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, workSpecId)
        }
        val database: SqlDatabase = primary as WorkDatabase_Impl
        database.assertNotSuspendingTransaction()
        // The finally block closes the cursor and releases the query even when reading a row
        // throws.
        val cursor: Cursor = QueryUtils.query(database, query, false)
        val list: ArrayList<String?>
        try {
            list = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                // A NULL tag column is kept as a null entry rather than skipped.
                list.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
        } finally {
            cursor.close()
            query.release()
        }
        return list
    }

    /**
     * Kind 3 prints output-file options with the file and metadata, kind 19 prints the request
     * URL, and all other kinds use the default form.
     */
    override fun toString(): String {
        return when (kind) {
            3 -> "OutputFileOptions{mFile=" + (primary as File?) +
                ", mContentResolver=null, mSaveCollection=null, mContentValues=null, mOutputStream=null, mMetadata=" +
                (secondary as CaptureMetadata?) + "}"
            19 -> "HttpStatement[" + (primary as RequestBuilder).url + "]"
            else -> super.toString()
        }
    }

    /**
     * Returns the removed token, or null if the id had none.
     */
    fun remove(id: WorkGenerationalId): RunToken? {
        synchronized(primary!!) {
            return (secondary as LinkedHashMap<Any?, Any?>).remove(id) as RunToken?
        }
    }

    /**
     * Matching entries are collected first and removed afterwards, because removing from a
     * LinkedHashMap while iterating its entries would throw ConcurrentModificationException.
     * Tokens come back in insertion order, and the list is empty if none match.
     */
    fun removeAll(workSpecId: String): List<RunToken> {
        synchronized(primary!!) {
            val tokens = secondary as LinkedHashMap<Any?, Any?>
            val matching = LinkedHashMap<Any?, Any?>()
            for (entry in tokens.entries) {
                if ((entry.key as WorkGenerationalId).workSpecId == workSpecId) {
                    matching[entry.key] = entry.value
                }
            }
            for (id in matching.keys) {
                (secondary as LinkedHashMap<Any?, Any?>).remove(id as WorkGenerationalId)
            }
            return matching.values.toList() as List<RunToken>
        }
    }

    @Throws(IOException::class)
    fun startAtomicWrite(): SyncedOutputStream {
        val baseFile = primary as File
        // Keep the previous contents as a backup before the base file is rewritten.
        if (baseFile.exists()) {
            val backupFile = secondary as File
            if (!backupFile.exists()) {
                if (!baseFile.renameTo(backupFile)) {
                    FileLog.warn("AtomicFile", "Couldn't rename file $baseFile to backup file $backupFile")
                }
            } else {
                baseFile.delete()
            }
        }
        // If opening fails because the file cannot be found, the parent directories are created
        // and the open is retried once. A null parent or a false result from mkdirs raises an
        // IOException that wraps the first error.
        return try {
            SyncedOutputStream(baseFile, 0)
        } catch (e1: FileNotFoundException) {
            val parentFile = baseFile.parentFile
            if (parentFile == null || !parentFile.mkdirs()) {
                throw IOException(StringUtil.concat(baseFile, "Couldn't create "), e1)
            }
            try {
                SyncedOutputStream(baseFile, 0)
            } catch (e2: FileNotFoundException) {
                throw IOException(StringUtil.concat(baseFile, "Couldn't create "), e2)
            }
        }
    }

    /**
     * Gets the token for the id or creates it, so every call with the same id returns the same
     * RunToken until remove or removeAll drops it.
     */
    fun tokenFor(id: WorkGenerationalId): RunToken {
        synchronized(primary!!) {
            val tokens = secondary as LinkedHashMap<Any?, Any?>
            var token = tokens[id]
            if (token == null) {
                token = RunToken(id)
                tokens[id] = token
            }
            return token as RunToken
        }
    }

    companion object {
        /**
         * This is the sentinel for "no timestamp", used both by readScrValue results and by the
         * tracked last timestamp.
         */
        private const val TIME_UNSET = -9223372036854775807L

        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimatedWebp(
            source: ImageDecoder.Source,
            width: Int,
            height: Int,
            options: DecodeOptions?
        ): DrawableResource {
            // ImageDecoder needs API 28, and the HeaderListener receives the requested size and
            // options. A result that is not an AnimatedImageDrawable raises an IOException instead
            // of returning a still image.
            val drawable: Drawable = ImageDecoder.decodeDrawable(source, HeaderListener(width, height, options))
            if (drawable !is AnimatedImageDrawable) {
                throw IOException("Received unexpected drawable type for animated webp, failing: $drawable")
            }
            return DrawableResource(drawable, 3)
        }
    }
}
