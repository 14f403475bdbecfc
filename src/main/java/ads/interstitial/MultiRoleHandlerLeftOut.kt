package ads.interstitial

// Roles moved unchanged out of MultiRoleHandler; this file stays out of the build. They are
// library internals that nothing in the app creates (CameraX video recording and encoder
// profiles, media3 extractors and audio processors, Firebase notifications, Koin scopes,
// Moloco bid tokens and renderers, Facebook login, file writes, HTTP requests).

import callbacks.CompletionCallback as PendingAction
import ads.interstitial.InterstitialAdManager as InterstitialPreloads
import adresult.AdResultCallback
import adscope.AdScope
import appctx.AppContexts
import assertions.Checks
import audio.AudioFormatSpec
import audio.AudioProcessor
import audio.SpeedProcessor
import callbacks.FutureCallback
import callbacks.ImmediateFutures
import cameralog.CameraLog
import checks.StateChecks
import client.WebClient
import codec.EncodeException
import codec.EncodedData
import codec.EncoderCallback
import codec.EncoderFinder
import codec.EncoderFinderHolder
import common.CameraRuntime
import common.DefinitionException
import common.ProfileRequirement
import common.StateDefaults
import compat.ContextHelper
import drawing.DrawState
import enums.StateOrdinals
import errors.UncheckedException
import extract.DataInput
import extract.Extractor
import extract.ExtractorsFactory
import factories.InstanceFactory
import factories.SingleFactory
import flows.FlowUtils
import flows.SharingStrategies
import flows.StateValue
import graphics.VideoSettings
import instances.InstanceRegistry
import layers.SourceConfig
import levels.LogLevel
import loaders.LoaderCache
import loaders.LoaderDefaults
import location.LocationState
import logging.LevelLogger
import media.DataReader
import app.ads4.AdProvider
import methods.HttpMethods
import modules.DiModule
import notifications.PushParams
import notify.AudioAttributesHelper
import notify.BigPictureStyle
import notify.BigTextStyle
import notify.NotificationBuilder
import parameters.ScopeParameters
import placement.flow.AdCallback
import placement.flow.AdLoader2
import placement.flow.LoadCallback
import profiles.EncoderProfiles
import profiles.EncoderProfilesSource
import profiles.ImmutableProfiles
import profiles.VideoProfile
import provider.CameraProvider
import qualifiers.Qualifier
import quirks.QuirkSet
import recorder.AudioSpec
import recorder.EncoderTask
import recorder.MediaSpec
import recorder.RecordingSession
import recorder.VideoRecorder
import recorder.VideoSpec
import request.RequestBuilder
import request.RequestUrls
import resolvers.FutureResolver
import scopes.Scope
import scoping.ScopeRegistry
import silence.SilenceProcessor
import source.ExtractorNames
import source.ExtractorOutput
import source.UnrecognizedFormatException
import statement.RequestStatement
import support.ProfileSupport
import tasks.LatchedRunnable
import text.ListJoiner
import threads.Threads
import timeouts.Timeouts
import tokens.BidTokenParser
import units.AudioSettings
import units.OutputSettings
import wrappers.Delegate
import wrappers.ResponseHolder
import collect.CollectChecks
import collect.FrozenListBuilder
import collect.FrozenLists
import completion.Completer

import android.app.Activity
import android.app.ActivityManager
import android.app.KeyguardManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.location.LocationManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.util.Rational
import android.util.Size

import androidx.camera.video.internal.compat.quirk.StretchedVideoResolutionQuirk
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.Lifecycle

import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.facebook.login.GetTokenLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.LoginMethodHandler
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.common.util.PlatformVersion
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessagingService
import com.moloco.sdk.internal.C_2
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.services.bidtoken.n_2

import java.io.BufferedReader
import java.io.EOFException
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean

import javax.net.ssl.HttpsURLConnection

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

/**
 * Multi-purpose handler: [kind] selects its role, and the meaning of [primary], [secondary]
 * and [extra] depends on that role.
 */
class MultiRoleHandlerLeftOut :
    LoadCallback, AdCallback, com.facebook.internal.G_2, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.h_2,
    FutureCallback<Void?>, EncoderCallback, EncoderProfilesSource {
    /**
     * Kind 10: primary is the coroutine scope and secondary a mutable state flow seeded by
     * StateDefaults.initial. extra is the flow built from c_2, shared as a state flow within that
     * scope. Its initial value is the value wrapped by the mutable flow's current StateValue, so
     * readers get a value before the shared flow emits anything.
     */
    constructor(i1: Int, scope: AdScope) {
        kind = 10
        primary = scope
        val state = FlowUtils.mutableStateFlowOf(StateDefaults.initial(i1, scope, null))
        secondary = state
        extra = FlowUtils.stateIn(
            FlowUtils.fromBlock(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.c_2(this, null)),
            scope,
            SharingStrategies.defaultStrategy(),
            (state.getValue() as StateValue).getValue()
        )
    }
    /**
     * Kind 9 holds the bid-token cache. The parser sits in primary, the time service in secondary,
     * and the cached n_2 in extra. The cache starts as an n_2 built from empty strings, which
     * getBidTokenStatus reports as NEEDS_REFRESH and updateToken replaces without parsing.
     */
    constructor(bidTokenParser: BidTokenParser, timeProviderService: com.moloco.sdk.internal.services.k_2) {
        kind = 9
        primary = bidTokenParser
        secondary = timeProviderService
        extra = n_2("", "", com.moloco.sdk.internal.services.bidtoken.g_2.a)
    }

    /**
     * Kind 7 pairs the Lifecycle with a background listener. extra is an AtomicBoolean that starts
     * false and can be flipped atomically from any thread.
     */
    constructor(lifecycle: Lifecycle, bgListener: com.moloco.sdk.acm.services.b_2) {
        kind = 7
        primary = lifecycle
        secondary = bgListener
        extra = AtomicBoolean(false)
    }

    /**
     * Kind 11 keeps three services; the companion download method reads the WebClient back out of
     * extra.
     */
    constructor(
        connectivityService: com.moloco.sdk.internal.services.E_2,
        errorReportingService: com.moloco.sdk.internal.error.b_2,
        httpClient: WebClient
    ) {
        kind = 11
        primary = connectivityService
        secondary = errorReportingService
        extra = httpClient
    }

    /**
     * Kind 12: extra is a lazy whose initializer g_2 receives this instance. The value is built on
     * first access, after primary and secondary are assigned, not while the constructor runs.
     */
    constructor(eventHandlers: Set<*>, metricsRecorder: com.moloco.sdk.acm.recorder.c_2) {
        kind = 12
        primary = eventHandlers
        secondary = metricsRecorder
        extra = lazy(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.g_2(this, 0))
    }

    /**
     * Kind 13 keeps the two lists. The value from K0_2.a() is obtained before any field is
     * assigned and is stored in extra.
     */
    constructor(first: List<*>, second: List<*>) {
        kind = 13
        val vastTracker = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.K0_2.a()
        primary = first
        secondary = second
        extra = vastTracker
    }

    /**
     * Kind 29 keeps a logger, a scope and optional parameters; parameters may be null.
     */
    constructor(logger: LevelLogger, scope: Scope, parameters: ScopeParameters?) {
        kind = 29
        primary = logger
        secondary = scope
        extra = parameters
    }

    /**
     * Kind 22 feeds fetchHttpResponse: the URL and query parameters sit in primary and secondary.
     * extra starts as an empty header map, so a request carries no custom headers unless entries
     * are added to that map first.
     */
    constructor(url: String, params: HashMap<*, *>) {
        kind = 22
        primary = url
        secondary = params
        extra = HashMap<Any?, Any?>()
    }

    /**
     * Kind-only constructor. Kind 23 builds the dependency-injection registries. Every other kind
     * only sets extra to the string "default" and does not assign primary or secondary here.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            23 -> {
                // The ScopeRegistry receives this instance, and InstanceRegistry.koin points back
                // to it. Through registry.koin, loadModules and createScope reach the LevelLogger
                // kept in extra.
                primary = ScopeRegistry(this)
                val registry = InstanceRegistry()
                registry.koin = this
                registry.instances = ConcurrentHashMap<String, Any>()
                registry.eagerInstances = HashMap<Int, Any>()
                secondary = registry
                ConcurrentHashMap<Any, Any>()
                HashMap<Any, Any>()
                // loadModules and createScope read this logger through koin.extra, and its isAt
                // check decides whether their DEBUG and WARNING messages are displayed.
                extra = LevelLogger(1)
            }
            else -> extra = "default"
        }
    }

    /**
     * Kind 21 filters the source's profiles against a requirement, with extra as the per-quality
     * cache used by getFiltered. A cached null means the quality was looked up and yielded
     * nothing.
     */
    constructor(source: EncoderProfilesSource, requirement: ProfileRequirement) {
        kind = 21
        extra = HashMap<Int, EncoderProfiles?>()
        primary = source
        secondary = requirement
    }

    /**
     * Kind 27 rewrites resolutions. The QuirkSet in secondary decides whether
     * getWithStretchedResolution replaces sizes, and extra is its per-quality cache.
     */
    constructor(source: EncoderProfilesSource, quirks: QuirkSet) {
        kind = 27
        extra = HashMap<Int, EncoderProfiles?>()
        primary = source
        secondary = quirks
    }

    /**
     * Kind 6 stores the executor in primary, the service in secondary and the push parameters in
     * extra, which is the layout handleNotification casts back.
     */
    constructor(service: FirebaseMessagingService, params: PushParams, executor: ExecutorService) {
        kind = 6
        primary = executor
        secondary = service
        extra = params
    }

    /**
     * Kind 28 is the atomic file. Example: a base file /data/state.json gives /data/state.json.new
     * in secondary, where writes go, and /data/state.json.bak in extra, which openOutputStream
     * checks first.
     */
    constructor(file: File) {
        kind = 28
        primary = file
        secondary = File(file.path + ".new")
        extra = File(file.path + ".bak")
    }

    /**
     * Kind 24: secondary stays unset until initExtractor picks an extractor. That null value is
     * what makes initExtractor sniff the candidates.
     */
    constructor(factory: ExtractorsFactory) {
        kind = 24
        primary = factory
    }

    /**
     * Kind 19: the DrawState in extra backs every settings getter and setter, and primary is a
     * Delegate created with this instance.
     */
    constructor(drawState: DrawState) {
        kind = 19
        extra = drawState
        primary = Delegate(this, 29)
    }

    /**
     * Kind 26 holds a fresh LocationState in extra alongside the context and the location manager.
     */
    constructor(context: Context, locationManager: LocationManager) {
        kind = 26
        extra = LocationState()
        primary = context
        secondary = locationManager
    }

    /**
     * Kind 20 wraps another handler, whose getWithStretchedResolution output is the base for
     * getWithBackupHdr. extra is that method's cache.
     */
    constructor(source: MultiRoleHandler) {
        kind = 20
        val finder = EncoderFinderHolder.DEFAULT
        extra = HashMap<Int, EncoderProfiles?>()
        primary = source
        secondary = finder
    }

    /**
     * Kind 25 stores the application context rather than the caller's context. Holding this object
     * therefore does not keep a shorter-lived context, such as an Activity, reachable.
     */
    constructor(context: Context) {
        kind = 25
        primary = context.applicationContext
        secondary = LoaderDefaults.DEFAULT
        extra = LoaderCache()
    }

    /**
     * Kind 15 builds an audio processor chain. The caller's processors come first, followed by a
     * new silence processor (also in secondary) and a new speed processor (also in extra).
     */
    constructor(processors: Array<AudioProcessor>) {
        kind = 15
        val silenceProcessor = SilenceProcessor()
        val speedProcessor = SpeedProcessor()
        // The speed processor starts at speed and pitch 1.0. All four format slots are set to
        // NOT_SET, all buffers to the shared empty buffer, and the pending output sample rate to
        // -1.
        speedProcessor.speed = 1.0f
        speedProcessor.pitch = 1.0f
        val notSet = AudioFormatSpec.NOT_SET
        speedProcessor.pendingInputFormat = notSet
        speedProcessor.pendingOutputFormat = notSet
        speedProcessor.inputFormat = notSet
        speedProcessor.outputFormat = notSet
        val emptyBuffer = AudioProcessor.EMPTY_BUFFER
        speedProcessor.buffer = emptyBuffer
        speedProcessor.shortBuffer = emptyBuffer.asShortBuffer()
        speedProcessor.outputBuffer = emptyBuffer
        speedProcessor.pendingOutputSampleRate = -1
        // Example: with two processors the array has four slots. Indexes 0 and 1 are copied from
        // the input, index 2 holds the silence processor and index 3 the speed processor, so those
        // two always come last.
        val chain = arrayOfNulls<AudioProcessor>(processors.size + 2)
        primary = chain
        System.arraycopy(processors, 0, chain, 0, processors.size)
        secondary = silenceProcessor
        extra = speedProcessor
        chain[processors.size] = silenceProcessor
        chain[processors.size + 1] = speedProcessor
    }
    /**
     * Kind 18 serves the encoder callbacks: onEncodedData and onOutputConfigUpdate use the
     * recorder in extra, and onEncodeStop and onEncodeError complete the Completer in primary.
     */
    constructor(recorder: VideoRecorder, completer: Completer, session: RecordingSession) {
        kind = 18
        extra = recorder
        primary = completer
        secondary = session
    }

    /**
     * This getter and the other settings accessors read and write DrawState.settings through
     * extra, so they only work on kind 19 instances.
     */
    fun getVideoSettings(): VideoSettings = (extra as DrawState).settings.videoSettings

    /**
     * Returns the read position of the DataInput that initExtractor last stored in extra, or -1
     * when none has been stored. No duration is computed here.
     */
    fun getDurationUs(): Long {
        val input = extra as DataInput?
        return if (input != null) input.position else -1L
    }

    fun getAudioSettings(): AudioSettings = (extra as DrawState).settings.audioSettings

    /**
     * Returns whatever setSourceConfig last stored in secondary.
     */
    fun getSourceConfig(): SourceConfig = secondary as SourceConfig

    fun getOutputSettings(): OutputSettings = (extra as DrawState).settings.outputSettings

    // Profiles with an added 10-bit HEVC profile derived from the first SDR profile.
    fun getWithBackupHdr(quality: Int): EncoderProfiles? {
        // The cache is checked with containsKey rather than a null test. A quality that already
        // produced null is answered from the cache without asking the source again.
        val cache = extra as HashMap<Int, EncoderProfiles?>
        if (cache.containsKey(quality)) {
            return cache[quality]
        }
        // The base profiles come from the wrapped handler's getWithStretchedResolution, so any
        // quirk-driven size change is applied before the HDR profile is derived.
        val source = primary as MultiRoleHandler
        val result: EncoderProfiles?
        if (source.hasProfile(quality)) {
            val profiles = source.getWithStretchedResolution(quality)
            if (profiles != null) {
                val list = profiles.getVideoProfiles()
                // withHdr starts as a copy of every existing video profile. A derived HDR profile
                // is only appended to it and never replaces one.
                val withHdr = ArrayList<VideoProfile>(list)
                var sdrProfile: VideoProfile? = null
                // The first profile with hdrFormat 0 becomes the template. When no profile has
                // hdrFormat 0, no HDR profile is derived and only the originals remain.
                for (candidate in profiles.getVideoProfiles()) {
                    if (candidate.hdrFormat == 0) {
                        sdrProfile = candidate
                        break
                    }
                }
                var hdrProfile: VideoProfile?
                if (sdrProfile == null) {
                    hdrProfile = null
                } else {
                    val mediaType: String
                    val codec: Int
                    val profile: Int
                    // The template always has hdrFormat 0, so this branch gives the derived
                    // profile codec 5, media type "video/hevc" and profile 2.
                    if (1 != sdrProfile.hdrFormat) {
                        codec = 5
                        mediaType = "video/hevc"
                        profile = 2
                    } else {
                        codec = sdrProfile.codec
                        mediaType = sdrProfile.mediaType
                        profile = sdrProfile.profile
                    }
                    var bitrate = sdrProfile.bitrate
                    val bitDepth = sdrProfile.bitDepth
                    // Scales the bitrate to 10 bits. Example: an 8-bit template at 10,000,000 bps
                    // gives Rational(10, 8) = 1.25 and a new bitrate of 12,500,000. A template
                    // already at 10 bits keeps its bitrate.
                    if (10 != bitDepth) {
                        val scaled = (Rational(10, bitDepth).toDouble() * bitrate).toInt()
                        if (CameraLog.isDebugEnabled("BackupHdrProfileEncoderProfilesProvider")) {
                            CameraLog.debug(
                                "BackupHdrProfileEncoderProfilesProvider",
                                String.format(
                                    "Base Bitrate(%dbps) * Bit Depth Ratio (%d / %d) = %d",
                                    bitrate, 10, bitDepth, scaled
                                )
                            )
                        }
                        bitrate = scaled
                    }
                    val height = sdrProfile.height
                    val chromaSubsampling = sdrProfile.chromaSubsampling
                    val frameRate = sdrProfile.frameRate
                    val width = sdrProfile.width
                    // The derived profile copies size, frame rate and chroma subsampling from the
                    // template, and uses bit depth 10 and hdrFormat 1.
                    hdrProfile = VideoProfile(
                        codec, mediaType, bitrate, frameRate, width, height, profile, 10, chromaSubsampling, 1
                    )
                }
                if (hdrProfile != null) {
                    // The HDR profile is kept only if EncoderFinder finds an encoder for its media
                    // type that supports its width and height. Otherwise the result holds just the
                    // original profiles.
                    val encoderInfo = EncoderFinder.find(hdrProfile.mediaType)
                    if (encoderInfo != null && encoderInfo.isSizeSupported(hdrProfile.width, hdrProfile.height)) {
                        val range = encoderInfo.getBitrateRange()
                        val bitrate = hdrProfile.bitrate
                        // Example: with an encoder range of 1,000,000 to 10,000,000 bps, a derived
                        // 12,500,000 clamps to 10,000,000 and the profile is rebuilt with that
                        // value. A bitrate already inside the range keeps the profile as it is.
                        val clamped = range.clamp(bitrate) as Int
                        if (clamped != bitrate) {
                            hdrProfile = VideoProfile(
                                hdrProfile.codec, hdrProfile.mediaType, clamped, hdrProfile.frameRate,
                                hdrProfile.width, hdrProfile.height, hdrProfile.profile, hdrProfile.bitDepth,
                                hdrProfile.chromaSubsampling, hdrProfile.hdrFormat
                            )
                        }
                    } else {
                        hdrProfile = null
                    }
                } else {
                    hdrProfile = null
                }
                if (hdrProfile != null) {
                    withHdr.add(hdrProfile)
                }
                // The result is null only when there were no video profiles and no HDR profile
                // could be added. That null, like any other result, is cached for the quality
                // below.
                if (!withHdr.isEmpty()) {
                    val durationSeconds = profiles.getDurationSeconds()
                    val fileFormat = profiles.getFileFormat()
                    result = ImmutableProfiles.create(profiles.getAudioProfiles(), withHdr, durationSeconds, fileFormat)
                } else {
                    result = null
                }
            } else {
                result = null
            }
            cache.put(quality, result)
        } else {
            // When the source lacks the quality, null is returned without caching, so a later call
            // asks the source again.
            result = null
        }
        return result
    }

    // Profiles keeping only the video profiles that meet the requirement.
    fun getFiltered(quality: Int): EncoderProfiles? {
        // Uses the same cache rule as getWithBackupHdr: a stored null counts as a hit.
        val cache = extra as HashMap<Int, EncoderProfiles?>
        if (cache.containsKey(quality)) {
            return cache[quality]
        }
        val source = primary as EncoderProfilesSource
        // Only qualities the source reports are looked up and cached. Any other quality returns
        // null and leaves the cache untouched.
        val has = source.hasProfile(quality)
        var result: EncoderProfiles? = null
        if (has) {
            val profiles = source.getProfiles(quality)
            if (profiles != null) {
                val list = ArrayList<VideoProfile>()
                for (videoProfile in profiles.getVideoProfiles()) {
                    // ProfileSupport checks each video profile against the requirement in
                    // secondary. Audio profiles, duration and file format pass through unchanged.
                    if (ProfileSupport.isSupported(videoProfile, secondary as ProfileRequirement)) {
                        list.add(videoProfile)
                    }
                }
                // If no video profile passes, result stays null and that null is cached for the
                // quality.
                if (!list.isEmpty()) {
                    val durationSeconds = profiles.getDurationSeconds()
                    val fileFormat = profiles.getFileFormat()
                    result = ImmutableProfiles.create(profiles.getAudioProfiles(), list, durationSeconds, fileFormat)
                }
            }
            cache.put(quality, result)
        }
        return result
    }

    // Profiles whose resolution is replaced where a stretched-resolution quirk applies.
    fun getWithStretchedResolution(quality: Int): EncoderProfiles? {
        // Uses the same cache rule: a stored null, including one cached when the source lacked the
        // quality, returns at once.
        val cache = extra as HashMap<Int, EncoderProfiles?>
        if (cache.containsKey(quality)) {
            return cache[quality]
        }
        val source = primary as EncoderProfilesSource
        var profiles: EncoderProfiles?
        if (source.hasProfile(quality)) {
            profiles = source.getProfiles(quality)
            // Throws NullPointerException when the source claims the quality but returns null
            // profiles.
            Objects.requireNonNull(profiles)
            // Only the first non-null quirk entry matters: it fixes the size and the loop breaks,
            // so later entries are never examined.
            val iterator = (secondary as QuirkSet).getAll(StretchedVideoResolutionQuirk::class.java).iterator()
            var size: Size? = null
            while (iterator.hasNext()) {
                if (iterator.next() == null) {
                    continue
                }
                // Example: quality 5 maps to 960x720. Any quality other than 4, 5 and 6 maps to
                // null, which leaves the profiles unchanged.
                size = when (quality) {
                    4 -> Size(640, 480)
                    5 -> Size(960, 720)
                    6 -> Size(1440, 1080)
                    else -> null
                }
                break
            }
            // With no applicable quirk, or an unmapped quality, the source profiles themselves are
            // cached and returned.
            if (size == null) {
                cache.put(quality, profiles)
                return profiles
            }
            val list = ArrayList<VideoProfile>()
            // Each rebuilt video profile keeps codec, bitrate, frame rate, bit depth, chroma
            // subsampling and HDR format, and takes only the new width and height.
            for (videoProfile in profiles!!.getVideoProfiles()) {
                val width = size.width
                val height = size.height
                list.add(
                    VideoProfile(
                        videoProfile.codec, videoProfile.mediaType, videoProfile.bitrate, videoProfile.frameRate,
                        width, height, videoProfile.profile, videoProfile.bitDepth,
                        videoProfile.chromaSubsampling, videoProfile.hdrFormat
                    )
                )
            }
            if (!list.isEmpty()) {
                val durationSeconds = profiles.getDurationSeconds()
                val fileFormat = profiles.getFileFormat()
                profiles = ImmutableProfiles.create(profiles.getAudioProfiles(), list, durationSeconds, fileFormat)
                cache.put(quality, profiles)
                return profiles
            }
        }
        // Reached when the source lacks the quality or its profiles hold no video profile to
        // rewrite; null is cached in both cases.
        profiles = null
        cache.put(quality, profiles)
        return profiles
    }

    fun getTimeOffset(): Long = (extra as DrawState).settings.timeOffset

    // Builds and shows the notification for a push message; returns false when the app is in the foreground.
    fun handleNotification(): Boolean {
        // A message with gcm.n.noui set counts as handled: true is returned and nothing is shown.
        if ((extra as PushParams).getBoolean("gcm.n.noui")) {
            return true
        }
        val context: Context = secondary as FirebaseMessagingService
        // The process-importance check runs only while the keyguard is not in restricted input
        // mode; with it in that mode, the notification is always built.
        if (!(context.getSystemService("keyguard") as KeyguardManager).inKeyguardRestrictedInputMode()) {
            if (!PlatformVersion.isAtLeastLollipop()) {
                // Before Lollipop, the thread sleeps 10 ms before reading the running processes.
                SystemClock.sleep(10L)
            }
            val myPid = Process.myPid()
            val runningAppProcesses = (context.getSystemService("activity") as ActivityManager).runningAppProcesses
            if (runningAppProcesses != null) {
                for (info in runningAppProcesses) {
                    if (info.pid == myPid) {
                        // If this process is found with importance 100, the method returns false
                        // without building anything. Any other importance, a null list or no
                        // matching pid continues to the build.
                        if (info.importance == 100) {
                            return false
                        }
                        break
                    }
                }
            }
        }
        // A malformed image URL is logged, and the notification is then built without an image.
        val imageUrl = (extra as PushParams).getString("gcm.n.image")
        var imageDownload: com.google.firebase.messaging.l?
        if (!TextUtils.isEmpty(imageUrl)) {
            try {
                imageDownload = com.google.firebase.messaging.l(URL(imageUrl))
            } catch (e: MalformedURLException) {
                Log.w("FirebaseMessaging", "Not downloading image, bad URL: $imageUrl")
                imageDownload = null
            }
        } else {
            imageDownload = null
        }
        // The image download is submitted to the executor before the notification is built, so
        // fetching overlaps the work below. Its task is awaited near the end, with a 5 second
        // limit.
        if (imageDownload != null) {
            val executor = primary as ExecutorService
            val source = TaskCompletionSource<Bitmap>()
            imageDownload.b = executor.submit(com.facebook.s_2(6, imageDownload, source))
            imageDownload.c = source.task
        }
        val ctx: Context = secondary as FirebaseMessagingService
        val params = extra as PushParams
        val packageManager = ctx.packageManager
        val packageName = ctx.packageName
        var ownMetaData: Bundle? = null
        try {
            // The manifest metadata provides the default channel, icon and color. If the package
            // info cannot be read, Bundle.EMPTY is used instead and those lookups fall through to
            // their later defaults.
            val applicationInfo = packageManager.getApplicationInfo(packageName, 128)
            if (applicationInfo != null) {
                ownMetaData = applicationInfo.metaData
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.w("FirebaseMessaging", "Couldn't get own application info: $e")
        }
        val metaData: Bundle = ownMetaData ?: Bundle.EMPTY
        // Channel choice. Returns null below API 26 or when the app targets below 26. Otherwise it
        // takes the requested channel if the app has created it, then the manifest default channel
        // if created, and finally the fallback channel id. The fallback channel is created first
        // whenever a_2.b returns null for the manager.
        val channelId: String? = run channel@{
            var requested = params.getString("gcm.n.android_channel_id")
            if (Build.VERSION.SDK_INT < 26) {
                return@channel null
            }
            try {
                if (ctx.packageManager.getApplicationInfo(ctx.packageName, 0).targetSdkVersion < 26) {
                    return@channel null
                }
            } catch (e: PackageManager.NameNotFoundException) {
                return@channel null
            }
            val notificationManager = ctx.getSystemService(NotificationManager::class.java)
            if (!TextUtils.isEmpty(requested)) {
                if (notificationManager.getNotificationChannel(requested) != null) {
                    return@channel requested
                }
                Log.w(
                    "FirebaseMessaging",
                    "Notification Channel requested (" + requested +
                        ") has not been created by the app. Manifest configuration, or default, value will be used."
                )
            }
            requested = metaData.getString("com.google.firebase.messaging.default_notification_channel_id")
            if (!TextUtils.isEmpty(requested)) {
                if (notificationManager.getNotificationChannel(requested) != null) {
                    return@channel requested
                }
                Log.w(
                    "FirebaseMessaging",
                    "Notification Channel set in AndroidManifest.xml has not been created by the app. Default value will be used."
                )
            } else {
                Log.w(
                    "FirebaseMessaging",
                    "Missing Default Notification Channel metadata in AndroidManifest. Default value will be used."
                )
            }
            if (com.google.android.gms.common.a_2.b(notificationManager) == null) {
                val identifier = ctx.resources
                    .getIdentifier("fcm_fallback_notification_channel_label", "string", ctx.packageName)
                val label: String
                // getIdentifier returns 0 for a missing resource, so a missing label string makes
                // the fallback channel use the name "Misc".
                if (identifier == 0) {
                    Log.e(
                        "FirebaseMessaging",
                        "String resource \"fcm_fallback_notification_channel_label\" is not found. Using default string channel name."
                    )
                    label = "Misc"
                } else {
                    label = ctx.getString(identifier)
                }
                notificationManager.createNotificationChannel(com.google.android.gms.common.a_2.B(label))
            }
            "fcm_fallback_notification_channel"
        }
        val packageName1 = ctx.packageName
        val resources = ctx.resources
        val packageManager1 = ctx.packageManager
        // The builder receives the chosen channel id, which is null on the older platforms and
        // targets handled above.
        val builder = NotificationBuilder(ctx, channelId)
        // Title and body are resolved with getLocalizedString and passed through
        // NotificationBuilder.limitLength. The body also becomes the expanded text of a
        // BigTextStyle.
        val title = params.getLocalizedString(resources, packageName1, "gcm.n.title")
        if (!TextUtils.isEmpty(title)) {
            builder.contentTitle = NotificationBuilder.limitLength(title)
        }
        val body = params.getLocalizedString(resources, packageName1, "gcm.n.body")
        if (!TextUtils.isEmpty(body)) {
            builder.contentText = NotificationBuilder.limitLength(body)
            val textStyle = BigTextStyle(4, '\u0000')
            textStyle.bigText = NotificationBuilder.limitLength(body)
            builder.setStyle(textStyle)
        }
        val iconName = params.getString("gcm.n.icon")
        // Icon search order: gcm.n.icon as a drawable, then as a mipmap, then the manifest default
        // icon, then the app's own icon, and last the platform default. Every candidate except the
        // platform default must pass e_2.a.
        val icon: Int = run icon@{
            if (!TextUtils.isEmpty(iconName)) {
                var identifier = resources.getIdentifier(iconName, "drawable", packageName1)
                if (identifier != 0 && com.google.firebase.messaging.e_2.a(resources, identifier)) {
                    return@icon identifier
                }
                identifier = resources.getIdentifier(iconName, "mipmap", packageName1)
                if (identifier != 0 && com.google.firebase.messaging.e_2.a(resources, identifier)) {
                    return@icon identifier
                }
                Log.w("FirebaseMessaging", "Icon resource $iconName not found. Notification will use default icon.")
            }
            var identifier = metaData.getInt("com.google.firebase.messaging.default_notification_icon", 0)
            if (identifier == 0 || !com.google.firebase.messaging.e_2.a(resources, identifier)) {
                try {
                    identifier = packageManager1.getApplicationInfo(packageName1, 0).icon
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.w("FirebaseMessaging", "Couldn't get own application info: $e")
                }
            }
            if (identifier == 0 || !com.google.firebase.messaging.e_2.a(resources, identifier)) {
                identifier = android.R.drawable.sym_def_app_icon
            }
            identifier
        }
        builder.notification.icon = icon
        // gcm.n.sound2 takes precedence over gcm.n.sound when both are present.
        var sound = params.getString("gcm.n.sound2")
        if (TextUtils.isEmpty(sound)) {
            sound = params.getString("gcm.n.sound")
        }
        val soundUri: Uri?
        if (TextUtils.isEmpty(sound)) {
            soundUri = null
        } else if ("default" != sound && resources.getIdentifier(sound, "raw", packageName1) != 0) {
            soundUri = Uri.parse("android.resource://$packageName1/raw/$sound")
        } else {
            soundUri = RingtoneManager.getDefaultUri(2)
        }
        if (soundUri != null) {
            val notification = builder.notification
            notification.sound = soundUri
            notification.audioStreamType = -1
            notification.audioAttributes = AudioAttributesHelper.build(
                AudioAttributesHelper.setUsage(
                    AudioAttributesHelper.setContentType(AudioAttributesHelper.newBuilder(), 4), 5
                )
            )
        }
        // Tap target, in order: an explicit click action limited to this package, then a VIEW
        // intent for gcm.n.link_android or gcm.n.link inside this package, then the app's launch
        // intent. With none of these, no content intent is set.
        val clickAction = params.getString("gcm.n.click_action")
        val intent: Intent?
        if (!TextUtils.isEmpty(clickAction)) {
            intent = Intent(clickAction)
            intent.setPackage(packageName1)
            intent.flags = 268435456
        } else {
            var link = params.getString("gcm.n.link_android")
            if (TextUtils.isEmpty(link)) {
                link = params.getString("gcm.n.link")
            }
            val linkUri: Uri?
            if (!TextUtils.isEmpty(link)) {
                linkUri = Uri.parse(link)
            } else {
                linkUri = null
            }
            if (linkUri != null) {
                intent = Intent("android.intent.action.VIEW")
                intent.setPackage(packageName1)
                intent.data = linkUri
            } else {
                intent = packageManager1.getLaunchIntentForPackage(packageName1)
                if (intent == null) {
                    Log.w("FirebaseMessaging", "No activity found to launch app")
                }
            }
        }
        val requestCodes = com.google.firebase.messaging.e_2.a
        val contentIntent: PendingIntent?
        if (intent == null) {
            contentIntent = null
        } else {
            // The message data is copied into the intent extras, except keys starting with
            // google.c., gcm.n. or gcm.notification. When google.c.a.e is set, the analytics
            // bundle is added under gcm.n.analytics_data.
            intent.addFlags(67108864)
            val data = params.data
            val extras = Bundle(data)
            for (key in data.keySet()) {
                if (!key.startsWith("google.c.") && !key.startsWith("gcm.n.") && !key.startsWith("gcm.notification.")) {
                    continue
                }
                extras.remove(key)
            }
            intent.putExtras(extras)
            if (params.getBoolean("google.c.a.e")) {
                intent.putExtra("gcm.n.analytics_data", params.toAnalyticsBundle())
            }
            // Each PendingIntent takes a fresh request code from incrementAndGet on e_2.a, so the
            // content and delete intents never share a code, within one message or across
            // messages.
            contentIntent = PendingIntent.getActivity(ctx, requestCodes.incrementAndGet(), intent, 1140850688)
        }
        builder.contentIntent = contentIntent
        // A delete intent exists only when google.c.a.e is set. It wraps a NOTIFICATION_DISMISS
        // intent carrying the analytics bundle inside a RECEIVE broadcast limited to this package.
        val deleteIntent: PendingIntent?
        if (!params.getBoolean("google.c.a.e")) {
            deleteIntent = null
        } else {
            val dismissIntent = Intent("com.google.firebase.messaging.NOTIFICATION_DISMISS")
                .putExtras(params.toAnalyticsBundle())
            deleteIntent = PendingIntent.getBroadcast(
                ctx, requestCodes.incrementAndGet(),
                Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(ctx.packageName)
                    .putExtra("wrapped_intent", dismissIntent),
                1140850688
            )
        }
        if (deleteIntent != null) {
            builder.notification.deleteIntent = deleteIntent
        }
        val colorString = params.getString("gcm.n.color")
        // Color order: a parseable gcm.n.color, then the manifest default color resource, else no
        // color. A bad color string is logged and falls through to the manifest value.
        val color: Int? = run color@{
            if (!TextUtils.isEmpty(colorString)) {
                try {
                    return@color Color.parseColor(colorString)
                } catch (e: IllegalArgumentException) {
                    Log.w("FirebaseMessaging", "Color is invalid: $colorString. Notification will use default color.")
                }
            }
            val colorRes = metaData.getInt("com.google.firebase.messaging.default_notification_color", 0)
            if (colorRes != 0) {
                try {
                    ContextHelper.getColor(ctx, colorRes)
                } catch (e: Resources.NotFoundException) {
                    Log.w("FirebaseMessaging", "Cannot find the color resource referenced in AndroidManifest.")
                    null
                }
            } else {
                null
            }
        }
        if (color != null) {
            builder.color = color
        }
        // Flag 16 is set unless gcm.n.sticky is true; local-only mirrors gcm.n.local_only.
        builder.setFlag(16, !params.getBoolean("gcm.n.sticky"))
        builder.localOnly = params.getBoolean("gcm.n.local_only")
        val ticker = params.getString("gcm.n.ticker")
        if (ticker != null) {
            builder.notification.tickerText = NotificationBuilder.limitLength(ticker)
        }
        // Out-of-range values are logged and skipped, never clamped. Priority must lie in -2..2,
        // visibility in -1..1, and the count must not be negative. Example: priority 3 leaves the
        // builder's priority unchanged.
        var priority = params.getInteger("gcm.n.notification_priority")
        if (priority != null) {
            if (priority < -2 || priority > 2) {
                Log.w(
                    "FirebaseMessaging",
                    "notificationPriority is invalid $priority. Skipping setting notificationPriority."
                )
                priority = null
            }
        }
        if (priority != null) {
            builder.priority = priority
        }
        var visibility = params.getInteger("gcm.n.visibility")
        if (visibility != null) {
            if (visibility < -1 || visibility > 1) {
                Log.w("NotificationParams", "visibility is invalid: $visibility. Skipping setting visibility.")
                visibility = null
            }
        }
        if (visibility != null) {
            builder.visibility = visibility
        }
        var count = params.getInteger("gcm.n.notification_count")
        if (count != null) {
            if (count < 0) {
                Log.w("FirebaseMessaging", "notificationCount is invalid: $count. Skipping setting notificationCount.")
                count = null
            }
        }
        if (count != null) {
            builder.number = count
        }
        // When an event time is present, it becomes the notification's when timestamp and showWhen
        // is turned on.
        val eventTime = params.getEventTime()
        if (eventTime != null) {
            builder.showWhen = true
            val time: Long = eventTime
            builder.notification.`when` = time
        }
        val vibrateTimings = params.getVibrateTimings()
        if (vibrateTimings != null) {
            builder.notification.vibrate = vibrateTimings
        }
        // The light settings array is read as color, on duration and off duration, in that order.
        val lightSettings = params.getLightSettings()
        if (lightSettings != null) {
            val argb = lightSettings[0]
            val onMs = lightSettings[1]
            val offMs = lightSettings[2]
            val notification = builder.notification
            notification.ledARGB = argb
            notification.ledOnMS = onMs
            notification.ledOffMS = offMs
            // Clears flag bit 1, then sets it only when both durations are nonzero. Example: on
            // 500 ms with off 0 ms leaves the bit clear, even if it was set before.
            notification.flags = (if (onMs != 0 && offMs != 0) 1 else 0) or (1.inv() and notification.flags)
        }
        // defaults is a bitmask: 1 for the default-sound flag, 2 for default vibrate timings and 4
        // for default lights. Example: default sound plus default lights gives 5, and the 4 bit
        // also sets flag bit 1 on the notification.
        var defaults = if (params.getBoolean("gcm.n.default_sound")) 1 else 0
        if (params.getBoolean("gcm.n.default_vibrate_timings")) {
            defaults = defaults or 2
        }
        if (params.getBoolean("gcm.n.default_light_settings")) {
            defaults = defaults or 4
        }
        val notification = builder.notification
        notification.defaults = defaults
        if ((defaults and 4) != 0) {
            notification.flags = notification.flags or 1
        }
        val tagParam = params.getString("gcm.n.tag")
        // Without gcm.n.tag, each message gets a tag built from uptime and so does not replace an
        // earlier notification. A given tag, posted with id 0, replaces an earlier notification
        // that has the same tag.
        val tag = if (TextUtils.isEmpty(tagParam)) "FCM-Notification:" + SystemClock.uptimeMillis() else tagParam
        if (imageDownload != null) {
            try {
                // Waits at most 5 seconds for the bitmap. A failed download, an interruption or a
                // timeout is logged, and the notification is still posted without the image.
                val bitmap = Tasks.await(Preconditions.checkNotNull(imageDownload.c), 5L, TimeUnit.SECONDS) as Bitmap?
                val largeIcon: IconCompat?
                if (bitmap == null) {
                    largeIcon = null
                } else {
                    // The large icon uses a reduced copy of the bitmap, while the big-picture
                    // style gets the full bitmap with bigLargeIcon explicitly set to null.
                    val reduced = NotificationCompat.reduceLargeIconSize(builder.context, bitmap)
                    largeIcon = IconCompat(1)
                    largeIcon.b = reduced
                }
                builder.largeIcon = largeIcon
                val pictureStyle = BigPictureStyle(4, '\u0000')
                val picture: IconCompat?
                if (bitmap == null) {
                    picture = null
                } else {
                    picture = IconCompat(1)
                    picture.b = bitmap
                }
                pictureStyle.pictureIcon = picture
                pictureStyle.bigLargeIcon = null
                pictureStyle.bigLargeIconSet = true
                builder.setStyle(pictureStyle)
            } catch (e: ExecutionException) {
                Log.w("FirebaseMessaging", "Failed to download image: " + e.cause)
            } catch (e: InterruptedException) {
                Log.w("FirebaseMessaging", "Interrupted while downloading image, showing notification without it")
                // On interruption, the download is closed and the thread's interrupt flag is set
                // again, so code further up the stack can still see it.
                imageDownload.close()
                Thread.currentThread().interrupt()
            } catch (e: TimeoutException) {
                Log.w("FirebaseMessaging", "Failed to download image in time, showing notification without it")
                imageDownload.close()
            }
        }
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Showing notification")
        }
        ((secondary as FirebaseMessagingService).getSystemService("notification") as NotificationManager)
            .notify(tag, 0, builder.build())
        // true covers both a posted notification and one suppressed by gcm.n.noui.
        return true
    }

    // Picks the first extractor that can read the stream and initializes it with the output.
    fun initExtractor(
        reader: DataReader,
        uri: Uri,
        headers: Map<String, List<String>>,
        position: Long,
        length: Long,
        output: ExtractorOutput
    ) {
        // Every call stores a new DataInput in extra, so getDurationUs reports the position of the
        // latest input.
        val input = DataInput(reader, position, length)
        extra = input
        // Once an extractor has been chosen, later calls only swap the input. The extractor is
        // neither sniffed again nor initialized again.
        if (secondary != null) {
            return
        }
        val extractors = (primary as ExtractorsFactory).createExtractors(uri, headers)
        val count = extractors.size
        CollectChecks.checkNonNegative(count, "expectedSize")
        val sniffFailures = FrozenListBuilder(count)
        // A single candidate is taken without sniffing. With several, each is sniffed in factory
        // order and the first that accepts wins. With zero, the loop is skipped and the
        // unrecognized-format exception follows.
        if (extractors.size != 1) {
            var index = 0
            while (index < extractors.size) {
                val extractor = extractors[index]
                var sniffed = false
                try {
                    // Sniffing must only peek. After each attempt the state check requires the
                    // read position to be unchanged unless an extractor was chosen, and
                    // peekPosition is reset so the next candidate starts from the beginning. An
                    // EOFException counts as a failed sniff.
                    if (extractor.sniff(input)) {
                        secondary = extractor
                        sniffed = true
                    } else {
                        sniffFailures.addAll(extractor.getSniffFailureDetails())
                    }
                } catch (e: EOFException) {
                } catch (e: Throwable) {
                    // Any exception other than EOFException is rethrown after the same position
                    // check and peek reset.
                    Checks.checkState(secondary != null || input.position == position)
                    input.peekPosition = 0
                    throw e
                }
                if (sniffed) {
                    input.peekPosition = 0
                    break
                }
                Checks.checkState(secondary != null || input.position == position)
                input.peekPosition = 0
                index++
            }
            // When no extractor accepts, the message lists every candidate's name joined by ", ".
            // Example: extractors named A and B give "None of the available extractors (A, B)
            // could read the stream."
            if (secondary == null) {
                val joiner = ListJoiner(", ", 0)
                val names = CollectChecks.transform(FrozenLists.asList(extractors), ExtractorNames(0)).iterator()
                val builder = StringBuilder()
                joiner.appendTo(builder, names)
                val message = "None of the available extractors (" + builder.toString() + ") could read the stream."
                val failures = sniffFailures.build()
                val exception = UnrecognizedFormatException(message, null, false, 1)
                FrozenLists.copyOf(failures)
                throw exception
            }
        } else {
            // The only candidate is chosen, and no sniff or position check runs on it.
            secondary = extractors[0]
        }
        (secondary as Extractor).init(output)
    }

    /**
     * Only works on kind 23 instances. Flattens the module graph breadth first, registers every
     * mapping and eager factory in the InstanceRegistry, then adds each module's scope qualifiers
     * to the ScopeRegistry.
     */
    fun loadModules(modules: List<DiModule>, allowOverride: Boolean) {
        var remaining: List<DiModule> = modules
        var flattened: Set<DiModule> = emptySet()
        // Example: A includes B and C, and B includes C. The queue visits A, B, C, C, and the set
        // keeps A, B, C in first-seen order, because adding an element a set already holds changes
        // nothing.
        while (!remaining.isEmpty()) {
            val head = remaining.firstOrNull()
                ?: throw IllegalStateException("Flatten - No head element in list")
            remaining = remaining.subList(1, remaining.size)
            val includes = head.includes
            if (includes.isEmpty()) {
                flattened = flattened + head
                continue
            }
            remaining = remaining + includes
            flattened = flattened + head
        }
        val registry = secondary as InstanceRegistry
        for (module in flattened) {
            for (entry in module.mappings.entries) {
                val key = entry.key as String
                val factory = entry.value as InstanceFactory
                val instances = registry.instances as ConcurrentHashMap<String, InstanceFactory>
                val exists = instances.containsKey(key)
                val koin = registry.koin as MultiRoleHandler
                // A duplicate key throws DefinitionException unless allowOverride is true. With
                // override allowed, a WARNING is logged and the new factory replaces the old one
                // under the same key.
                if (exists) {
                    if (!allowOverride) {
                        throw DefinitionException("Already existing definition for " + factory.definition + " at " + key)
                    }
                    val logger = koin.extra as LevelLogger
                    val message = "(+) override index '" + key + "' -> '" + factory.definition + "'"
                    val level = LogLevel.WARNING
                    if (logger.isAt(level)) {
                        logger.display(level, message)
                    }
                }
                // Every registration, new or overriding, is also logged at DEBUG when the logger
                // allows that level.
                val logger = koin.extra as LevelLogger
                val message = "(+) index '" + key + "' -> '" + factory.definition + "'"
                val level = LogLevel.DEBUG
                if (logger.isAt(level)) {
                    logger.display(level, message)
                }
                instances.put(key, factory)
            }
            val iterator = module.eagerInstances.iterator()
            while (iterator.hasNext()) {
                // Eager factories are cast to SingleFactory and keyed by the hashCode of their
                // definition, so two with equal definitions leave only the later one in the map.
                val eager: InstanceFactory = iterator.next() as SingleFactory
                (registry.eagerInstances as HashMap<Int, InstanceFactory>).put(eager.definition.hashCode(), eager)
            }
        }
        // Scope qualifiers are added in a second pass over the same flattened set, after every
        // mapping has been registered.
        val scopeRegistry = primary as ScopeRegistry
        for (module in flattened) {
            scopeRegistry.scopeDefinitions.addAll(module.scopes)
        }
    }

    fun setVideoSettings(c: VideoSettings) {
        (extra as DrawState).settings.videoSettings = c
    }

    fun setAudioSettings(a1: AudioSettings) {
        (extra as DrawState).settings.audioSettings = a1
    }

    /**
     * Stores c in secondary, where getSourceConfig reads it. Null is accepted here.
     */
    fun setSourceConfig(c: SourceConfig?) {
        secondary = c
    }

    fun setOutputSettings(b1: OutputSettings) {
        (extra as DrawState).settings.outputSettings = b1
    }

    fun setTimeOffset(d1: Long) {
        (extra as DrawState).settings.timeOffset = d1
    }

    /**
     * Opens a stream to the new file. If a backup file exists, it is first moved back over the base file.
     *
     * @return The output stream to write to.
     * @throws IOException if the new file or its directory can't be created
     */
    @Throws(IOException::class)
    fun openOutputStream(): FileOutputStream {
        // baseDirectory holds the .new file from secondary; every write goes there and never
        // straight to the base file.
        val baseDirectory = secondary as File?
        val backupFile = extra as File?
        if (backupFile!!.exists()) {
            // When a .bak file exists, it is passed to replaceFile together with the base file
            // before the new file is opened.
            replaceFile(backupFile, primary as File)
        }
        // If opening throws FileNotFoundException, the parent directories are created and the open
        // is tried once more. A failed mkdirs or a second failure becomes an IOException that
        // names the file.
        try {
            return FileOutputStream(baseDirectory)
        } catch (e: FileNotFoundException) {
            // Try making missing directories.
            if (baseDirectory!!.parentFile!!.mkdirs()) {
                try {
                    return FileOutputStream(baseDirectory)
                } catch (e2: FileNotFoundException) {
                    throw IOException("Failed to create new file $baseDirectory", e2)
                }
            } else {
                throw IOException("Failed to create directory for $baseDirectory")
            }
        }
    }

    /**
     * Launches w_2 with the publisher, listener and bid in the publisher's coroutine scope i.
     * launch returns without waiting, so this callback does not block.
     */
    override fun a() {
        val publisher = primary as com.moloco.sdk.internal.publisher.A_2
        val scope = publisher.i
        val bid = extra as com.moloco.sdk.internal.ortb.model.s_2
        val listener = secondary as com.moloco.sdk.internal.publisher.B_2
        scope.launch(
            block = com.moloco.sdk.internal.publisher.w_2(publisher, listener, bid, null)
                as suspend CoroutineScope.() -> Unit
        )
    }

    /**
     * Follows the same pattern as a(): x_2 receives the internal error in a coroutine launched on
     * publisher.i.
     */
    override fun b(internalError: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c_2) {
        val publisher = primary as com.moloco.sdk.internal.publisher.A_2
        publisher.i.launch(
            block = com.moloco.sdk.internal.publisher.x_2(
                publisher, secondary as com.moloco.sdk.internal.publisher.B_2, internalError, null
            ) as suspend CoroutineScope.() -> Unit
        )
    }
    /**
     * Stores the configuration reported by the encoder as the recorder's video output config.
     */
    override fun onOutputConfigUpdate(config: com.google.firebase.messaging.k_2) {
        (extra as VideoRecorder).videoOutputConfig = config
    }
    /**
     * Completes the Completer with null, which releases anything waiting on it with a normal
     * result.
     */
    override fun onEncodeStop() {
        (primary as Completer).set(null)
    }

    /**
     * Classifies the cached token. It is NEEDS_REFRESH when empty, unparseable or expired,
     * EXPIRING when it expires within 15 minutes, and NO_REFRESH_NEEDED otherwise.
     */
    suspend fun getBidTokenStatus(): Enum<*> {
        if ((extra as n_2).a.length == 0) {
            MolocoLogger.info(
                "ServerBidTokenCache",
                "[Thread: " + Thread.currentThread().name + "] cached bidToken is empty, needs refresh"
            )
            return com.moloco.sdk.internal.services.bidtoken.b_2.NEEDS_REFRESH
        }
        val cachedToken = (extra as n_2).a
        // Parsing runs in the context c_2.a. An A_2 result is handled as a parse failure, and a
        // B_2 result supplies the parsed a_2.
        val parsed = withContext(
            com.moloco.sdk.internal.bidtoken.c_2.a,
            com.moloco.sdk.internal.bidtoken.b_2(cachedToken, null) as suspend CoroutineScope.() -> C_2
        )
        val token = when (parsed) {
            is com.moloco.sdk.internal.A_2 -> {
                MolocoLogger.info(
                    "ServerBidTokenCache",
                    "[Thread: " + Thread.currentThread().name +
                        "] Failed to parse cached token for expiration, needs refresh"
                )
                return com.moloco.sdk.internal.services.bidtoken.b_2.NEEDS_REFRESH
            }
            is com.moloco.sdk.internal.B_2 -> parsed.a as com.moloco.sdk.internal.bidtoken.a_2
        }
        val currentTimeMillis = System.currentTimeMillis()
        if (LevelLogger.isExpired(token, currentTimeMillis)) {
            MolocoLogger.info(
                "ServerBidTokenCache",
                "[Thread: " + Thread.currentThread().name + "] Bid token expired, needs refresh"
            )
            return com.moloco.sdk.internal.services.bidtoken.b_2.NEEDS_REFRESH
        }
        // token.a is in seconds and is converted to milliseconds for comparison with the wall
        // clock. Example: an expiry 10 minutes ahead leaves a gap of 600,000 ms, within the
        // 900,000 ms threshold, so the result is EXPIRING. An expiry 20 minutes ahead leaves
        // 1,200,000 ms and gives NO_REFRESH_NEEDED.
        val expiryTimeMillis = TimeUnit.SECONDS.toMillis(token.a)
        val nearExpiryThresholdMillis = TimeUnit.MINUTES.toMillis(15L)
        var expiring = true
        if (LevelLogger.isExpired(token, currentTimeMillis) ||
            expiryTimeMillis - currentTimeMillis > nearExpiryThresholdMillis
        ) {
            expiring = false
        }
        MolocoLogger.debugBuildLog(
            "ServerBidTokenCache",
            "[sbt] currentTimeInMillis: " + currentTimeMillis + ", expiryTimeMillis: " + expiryTimeMillis +
                ", nearExpiryThresholdMillis: " + nearExpiryThresholdMillis + ", expiring: " + expiring
        )
        if (expiring) {
            MolocoLogger.info(
                "ServerBidTokenCache",
                "[Thread: " + Thread.currentThread().name + "] Bid token is near expiry. It will expire soon"
            )
            return com.moloco.sdk.internal.services.bidtoken.b_2.EXPIRING
        }
        MolocoLogger.info(
            "ServerBidTokenCache",
            "[Thread: " + Thread.currentThread().name + "] Bid token has not expired"
        )
        MolocoLogger.info(
            "ServerBidTokenCache",
            "[Thread: " + Thread.currentThread().name + "] Bid token doesn't need refresh"
        )
        return com.moloco.sdk.internal.services.bidtoken.b_2.NO_REFRESH_NEEDED
    }

    /**
     * Follows the same pattern as a(): y_2 receives the timeout error in a coroutine launched on
     * publisher.i.
     */
    override fun i(timeoutError: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a_2) {
        val publisher = primary as com.moloco.sdk.internal.publisher.A_2
        publisher.i.launch(
            block = com.moloco.sdk.internal.publisher.y_2(
                publisher, secondary as com.moloco.sdk.internal.publisher.B_2, timeoutError, null
            ) as suspend CoroutineScope.() -> Unit
        )
    }

    /**
     * Handles each encoded video buffer. Before the muxer exists, only keyframes are held back;
     * once it exists, every buffer is written. Every path closes the data unless it is kept as the
     * cached keyframe.
     */
    override fun onEncodedData(data: EncodedData) {
        val recorder = extra as VideoRecorder
        val muxer = recorder.muxer
        val session = secondary as RecordingSession
        // Before the muxer starts, each incoming buffer first closes any cached keyframe, so at
        // most one keyframe is held at a time.
        if (muxer == null) {
            if (!recorder.stopping) {
                val cached: AutoCloseable? = recorder.cachedVideoKeyframe
                val replaced: Boolean
                if (cached != null) {
                    cached.close()
                    recorder.cachedVideoKeyframe = null
                    replaced = true
                } else {
                    replaced = false
                }
                if (data.isKeyFrame()) {
                    recorder.cachedVideoKeyframe = data
                    // With audio enabled and the first audio sample still awaited, the keyframe
                    // stays cached. Otherwise the muxer is started at once with this session.
                    if (recorder.isAudioEnabled() && recorder.audioState.awaitingFirstSample()) {
                        if (replaced) {
                            CameraLog.debug("Recorder", "Replaced cached video keyframe with newer keyframe.")
                        } else {
                            CameraLog.debug(
                                "Recorder",
                                "Cached video keyframe while we wait for first audio sample before starting muxer."
                            )
                        }
                    } else {
                        CameraLog.debug("Recorder", "Received video keyframe. Starting muxer...")
                        recorder.setupAndStartMuxer(session)
                    }
                } else {
                    if (replaced) {
                        CameraLog.debug(
                            "Recorder",
                            "Dropped cached keyframe since we have new video data and have not yet received audio data."
                        )
                    }
                    CameraLog.debug(
                        "Recorder",
                        "Dropped video data since muxer has not yet started and data is not a keyframe."
                    )
                    // Non-keyframe data is closed, and EncoderTask(encoder, 4) is posted to the
                    // video encoder's executor. Any keyframe cached earlier has already been
                    // closed above.
                    val encoder = recorder.videoEncoder
                    encoder.executor.execute(EncoderTask(encoder, 4))
                    data.close()
                }
            } else {
                // While stopping, the data is closed and dropped without touching the cached
                // keyframe.
                CameraLog.debug("Recorder", "Drop video data since recording is stopping.")
                data.close()
            }
        } else {
            // With the muxer running, the data is written and then closed. If writing throws, the
            // data is still closed, any close failure is attached as suppressed, and the original
            // error is rethrown.
            try {
                recorder.writeVideoData(data, session)
            } catch (e: Throwable) {
                try {
                    data.close()
                } catch (e3: Throwable) {
                    e.addSuppressed(e3)
                }
                throw e
            }
            data.close()
        }
    }

    /**
     * Dispatches by kind: 20 uses getWithBackupHdr, 21 uses getFiltered, and any other kind uses
     * getWithStretchedResolution. A quality counts only if the source has it and the derived
     * profiles are non-null, and the check fills the cache as a side effect.
     */
    override fun hasProfile(quality: Int): Boolean {
        return when (kind) {
            20 -> (primary as MultiRoleHandler).hasProfile(quality) && getWithBackupHdr(quality) != null
            21 -> (primary as EncoderProfilesSource).hasProfile(quality) && getFiltered(quality) != null
            else -> (primary as EncoderProfilesSource).hasProfile(quality) && getWithStretchedResolution(quality) != null
        }
    }
    /**
     * Runs c_2 with this instance on Dispatchers.Main.immediate and suspends until it finishes.
     * The immediate dispatcher skips re-dispatching when the caller is already on the main thread.
     */
    suspend fun startObserving() {
        withContext(
            Dispatchers.Main.immediate,
            com.moloco.sdk.acm.services.c_2(this, null) as suspend CoroutineScope.() -> Unit
        )
    }

    /**
     * Puts the id field of userInfo into the bundle and forwards it with the request to handler.m;
     * a null userInfo stores a null id. A JSONException, which getString throws when id is absent,
     * reaches the client as an ERROR result whose message starts with "Caught exception".
     */
    override fun o(userInfo: JSONObject?) {
        val bundle = primary as Bundle
        val handler = secondary as GetTokenLoginMethodHandler
        try {
            bundle.putString("com.facebook.platform.extra.USER_ID", userInfo?.getString("id"))
            handler.m(extra as LoginClient.Request, bundle)
        } catch (e: JSONException) {
            val client = handler.e()
            val request = handler.e().g
            val message = e.message
            val parts = ArrayList<String>()
            parts.add("Caught exception")
            if (message != null) {
                parts.add(message)
            }
            val joined = TextUtils.join(": ", parts)
            client.d(LoginClient.Result(request, com.facebook.login.o_2.ERROR, null, joined, null))
        }
    }

    /**
     * Runs c_2 for the provider on the main thread and waits for it, then shuts down the camera
     * runtime and resets the provider's state.
     */
    override fun onFailure(t: Throwable) {
        val provider = primary as CameraProvider
        val task = com.fenviren.handler.impl.c_2(provider, 25)
        // On the main thread, the task runs directly. Off it, the task is posted and this thread
        // waits up to 30,000 ms on a latch; a failed post, a timeout or an interruption each
        // throw.
        if (Threads.isMainThread()) {
            task.run()
        } else {
            val latch = CountDownLatch(1)
            StateChecks.check(
                "Unable to post to main thread",
                Handler(Looper.getMainLooper()).post(LatchedRunnable(5, task, latch))
            )
            try {
                if (!latch.await(30000L, TimeUnit.MILLISECONDS)) {
                    throw IllegalStateException("Timeout to wait main thread execution")
                }
            } catch (e: InterruptedException) {
                throw UncheckedException(e)
            }
        }
        val runtime = provider.cameraRuntime as CameraRuntime?
        val shutdown = if (runtime != null) {
            synchronized(runtime.lock) {
                runtime.handler.removeCallbacksAndMessages("retry_token")
                // Under runtime.lock, pending "retry_token" callbacks are removed first, then the
                // ordinal of initState decides. 0 sets state 5 and returns DONE. 1 throws. 2 or 3
                // set state 5, release the worker thread and build a new shutdown future. Any
                // other ordinal returns the existing shutdownFuture.
                val state = StateOrdinals.ordinalOf(runtime.initState)
                if (state != 0) {
                    if (state == 1) {
                        throw IllegalStateException("CameraX could not be shutdown when it is initializing.")
                    }
                    if (state == 2 || state == 3) {
                        runtime.initState = 5
                        CameraRuntime.release(runtime.workerThread)
                        runtime.shutdownFuture = com.bumptech.glide.d_2.p(FutureResolver(runtime, 6))
                    }
                    runtime.shutdownFuture
                } else {
                    runtime.initState = 5
                    ImmediateFutures.DONE
                }
            }
        } else {
            ImmediateFutures.DONE
        }
        // The provider's futures and camera collections are reset under provider.lock, and
        // afterwards its runtime and app context are cleared.
        synchronized(provider.lock) {
            provider.initFuture = null
            provider.shutdownFuture = shutdown
            (provider.lifecycleCameras as HashMap<*, *>).clear()
            (provider.cameraInfos as HashSet<*>).clear()
        }
        provider.cameraRuntime = null
        provider.appContext = null
    }

    /**
     * Publishes the runtime from secondary and a context produced by AppContexts.wrap from the
     * MainApplication held in extra.
     */
    override fun onSuccess(result: Void?) {
        val runtime = secondary as CameraRuntime
        val provider = primary as CameraProvider
        provider.cameraRuntime = runtime
        provider.appContext = AppContexts.wrap(extra as MainApplication)
    }

    /**
     * Reports the error to the client as an ERROR result. Example: an error message "timeout"
     * gives "Caught exception: timeout", while a null error or null message gives just "Caught
     * exception".
     */
    override fun p(error: com.facebook.i_2?) {
        val handler: LoginMethodHandler = secondary as GetTokenLoginMethodHandler
        val client = handler.e()
        val request = handler.e().g
        val message: String?
        if (error == null) {
            message = null
        } else {
            message = error.message
        }
        val parts = ArrayList<String>()
        parts.add("Caught exception")
        if (message != null) {
            parts.add(message)
        }
        val joined = TextUtils.join(": ", parts)
        client.d(LoginClient.Result(request, com.facebook.login.o_2.ERROR, null, joined, null))
    }

    // Replaces the cached bid token when the new one expires later or the cached one can't be parsed.
    suspend fun updateToken(newToken: n_2) {
        // An empty cache takes the new token without parsing. A new token that fails to parse is
        // ignored. Otherwise the new token wins only with a strictly later expiry; example: cached
        // expiry 1,000 and new expiry 1,000 keeps the cached token.
        logDebug("[Thread: " + Thread.currentThread().name + "] Acquired lock, checking for new token expiry")
        if ((extra as n_2).a == "") {
            extra = newToken
            logDebug(
                "[Thread: " + Thread.currentThread().name +
                    "] Updated cache with new bidToken as existing token was empty"
            )
            return
        }
        val newTokenString = newToken.a
        val newParsed = withContext(
            com.moloco.sdk.internal.bidtoken.c_2.a,
            com.moloco.sdk.internal.bidtoken.b_2(newTokenString, null) as suspend CoroutineScope.() -> C_2
        )
        if (newParsed !is com.moloco.sdk.internal.B_2) {
            logDebug("[Thread: " + Thread.currentThread().name + "] New token parsing failed. Cache not updated.")
            return
        }
        val newExpiry = newParsed.a as com.moloco.sdk.internal.bidtoken.a_2
        val cachedTokenString = (extra as n_2).a
        val cachedParsed = withContext(
            com.moloco.sdk.internal.bidtoken.c_2.a,
            com.moloco.sdk.internal.bidtoken.b_2(cachedTokenString, null) as suspend CoroutineScope.() -> C_2
        )
        if (cachedParsed is com.moloco.sdk.internal.B_2) {
            val cachedExpiry = cachedParsed.a as com.moloco.sdk.internal.bidtoken.a_2
            if (newExpiry.a > cachedExpiry.a) {
                extra = newToken
                logDebug("[Thread: " + Thread.currentThread().name + "] Updated cache with new bidToken")
            } else {
                logDebug(
                    "[Thread: " + Thread.currentThread().name +
                        "] New token's expiration is not greater than the existing token's expiration. Cache not updated."
                )
            }
        } else {
            extra = newToken
            logDebug(
                "[Thread: " + Thread.currentThread().name +
                    "] Current token parsing failed. Updated cache with new bidToken"
            )
        }
    }

    /**
     * Collects the name of every unset property before failing, so one exception lists them all.
     * Example: with no video spec and no output format, the message is "Missing required
     * properties: videoSpec outputFormat".
     */
    fun buildMediaSpec(): MediaSpec {
        var missing: String
        if (primary as VideoSpec? == null) {
            missing = " videoSpec"
        } else {
            missing = ""
        }
        if (secondary as AudioSpec? == null) {
            missing = missing + " audioSpec"
        }
        if (extra as Int? == null) {
            missing = missing + " outputFormat"
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return MediaSpec(primary as VideoSpec, secondary as AudioSpec, extra as Int)
    }

    /**
     * Uses the same kind dispatch as hasProfile and returns the cached or newly derived profiles.
     */
    override fun getProfiles(quality: Int): EncoderProfiles? {
        return when (kind) {
            20 -> getWithBackupHdr(quality)
            21 -> getFiltered(quality)
            else -> getWithStretchedResolution(quality)
        }
    }

    /**
     * Completes the Completer exceptionally with the encoder's error.
     */
    override fun onEncodeError(error: EncodeException) {
        (primary as Completer).setException(error)
    }

    /**
     * Logs at DEBUG, then registers an undefined qualifier on the fly with a WARNING. The
     * qualifier stays registered even if the duplicate-id check below then throws
     * DefinitionException.
     */
    fun createScope(scopeId: String, qualifier: Qualifier, source: Any?): Scope {
        val registry = primary as ScopeRegistry
        val koin = registry.koin
        val logger = koin.extra as LevelLogger
        val message = "|- (+) Scope - id:'$scopeId' q:$qualifier"
        val level = LogLevel.DEBUG
        if (logger.isAt(level)) {
            logger.display(level, message)
        }
        val definitions = registry.scopeDefinitions
        if (!definitions.contains(qualifier)) {
            val warnLogger = koin.extra as LevelLogger
            val warning = "| Scope '$qualifier' not defined. Creating it ..."
            val warnLevel = LogLevel.WARNING
            if (warnLogger.isAt(warnLevel)) {
                warnLogger.display(warnLevel, warning)
            }
            definitions.add(qualifier)
        }
        val scopes = registry.scopes
        if (scopes.containsKey(scopeId)) {
            throw DefinitionException("Scope with id '$scopeId' is already created")
        }
        // The new scope gets the registry's koin. A non-null source becomes its sourceValue, and
        // it is linked to the registry's root scope before being recorded under its id.
        val scope = Scope(qualifier, scopeId, false, koin)
        if (source != null) {
            scope.sourceValue = source
        }
        val linked = arrayOf(registry.rootScope)
        scope.linkedScopes.addAll(linked)
        scopes.put(scopeId, scope)
        return scope
    }

    /**
     * Sends a GET request to the URL built from primary and secondary, with the headers in extra.
     * Returns the status code and the body read as UTF-8.
     */
    @Throws(IOException::class)
    fun fetchHttpResponse(): ResponseHolder {
        val url = buildUrl(primary as String, secondary as HashMap<*, *>)
        if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
            Log.v("FirebaseCrashlytics", "GET Request URL: $url", null)
        }
        // The cast requires an https URL, since a plain http connection is not an
        // HttpsURLConnection and fails the cast.
        val conn = URL(url).openConnection() as HttpsURLConnection
        try {
            // Set timeouts
            conn.readTimeout = 10000 // 10 seconds
            conn.connectTimeout = 10000 // 10 seconds
            conn.requestMethod = "GET"

            // Set headers
            val headers = extra as HashMap<String, String>
            for ((key, value) in headers.entries) {
                conn.addRequestProperty(key, value)
            }

            // Send the request and wait for the response
            conn.connect()
            val responseCode = conn.responseCode

            var response: String?
            var inputStream: InputStream? = null
            try {
                // HttpURLConnection.getInputStream throws for error status codes, so such
                // responses leave this method as an IOException instead of a ResponseHolder.
                inputStream = conn.inputStream
                if (inputStream != null) {
                    val reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
                    val buf = CharArray(8 * 1024) // 8k buffer
                    val sb = StringBuilder()
                    var n = 0
                    // Reads in chunks of 8,192 chars until read returns -1. Example: a 20,000-char
                    // body takes three reads before the final -1.
                    while (reader.read(buf).also { n = it } != -1) {
                        sb.append(buf, 0, n)
                    }
                    response = sb.toString()
                } else {
                    response = null
                }
            } finally {
                inputStream?.close()
            }

            return ResponseHolder(responseCode, response, 10)
        } finally {
            // The connection is disconnected whether the exchange succeeds or throws.
            conn.disconnect()
        }
    }

    /**
     * Abandons a write: syncs and closes the stream, then deletes the new file.
     */
    fun writeStreamFinish(stream: FileOutputStream?) {
        // A null stream is ignored. A sync failure is only logged, the close is still attempted,
        // and the .new file is then deleted, leaving the base file as it was.
        if (stream == null) {
            return
        }
        var fullySynced = false
        try {
            stream.fd.sync()
            fullySynced = true
        } catch (e: IOException) {
        }
        if (!fullySynced) {
            Log.e("AtomicFile", "Failed to sync file output stream")
        }
        try {
            stream.close()
        } catch (e: IOException) {
            Log.e("AtomicFile", "Failed to close file output stream", e)
        }
        // Discard the new file.
        val delete = (secondary as File).delete()
        if (!delete) {
            Log.e("AtomicFile", "Failed to delete new file " + secondary)
        }
    }

    /**
     * Completes a write: syncs and closes the stream, then moves the new file over the base file.
     */
    fun finishWrite(stream: FileOutputStream?) {
        // A null stream is ignored. Sync and close failures are logged, and the method carries on
        // to the replace step.
        if (stream == null) {
            return
        }
        var fullySynced = false
        try {
            stream.fd.sync()
            fullySynced = true
        } catch (e: IOException) {
        }
        if (!fullySynced) {
            Log.e("AtomicFile", "Failed to sync file output stream")
        }
        try {
            stream.close()
        } catch (e: IOException) {
            Log.e("AtomicFile", "Failed to close file output stream", e)
        }
        // replaceFile receives the .new file and the base file only after the stream has been
        // synced and closed.
        replaceFile(secondary as File, primary as File)
    }
    companion object {
        /**
         * Builds a GET request for url with timeouts configured by d_2, and runs it with the
         * WebClient in handler.extra, such as one made by the kind 11 constructor.
         */
        @JvmStatic
        suspend fun download(handler: MultiRoleHandler, url: String): Any? {
            val builder = RequestBuilder()
            RequestUrls.set(builder, url)
            Timeouts.configure(builder, com.moloco.sdk.internal.services.bidtoken.d_2(handler, 3))
            builder.setMethod(HttpMethods.GET)
            return RequestStatement(builder, handler.extra as WebClient).execute()
        }

        /**
         * Logs through MolocoLogger.debugBuildLog under the ServerBidTokenCache tag, prefixed with
         * the current thread name and [sbt].
         */
        @JvmStatic
        fun logDebug(s1: String) {
            MolocoLogger.debugBuildLog(
                "ServerBidTokenCache",
                "[Thread: " + Thread.currentThread().name + "][sbt] " + s1
            )
        }
    }
}
