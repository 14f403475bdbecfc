/*
 * Bundles many unrelated roles into one class: each constructor sets kind and fills the untyped
 * slots first to fourth with one role's objects, and that role's methods later cast those slots
 * back to the types the constructor stored. A method called on an instance built by a different
 * constructor fails at its first cast, so each method must be paired with its matching
 * constructor. Some roles keep state in the slots that later calls reuse: the lazy cache
 * directory, the animation result vectors, and the action-mode wrapper and menu caches. In the
 * file-cache role, data and metadata paths come from one key per URL, and the four file helpers
 * run their tasks on the dispatcher in second.
 */
package app.cache

// Roles moved unchanged out of CacheHolder; this file stays out of the build. They are the
// work of library internals that nothing in the app creates (Retrofit's builder, WorkManager's
// DAO, Firebase sessions and remote config, compat notifications and action modes, a disk cache,
// an actor channel, animation specs, ad-SDK renderers and caches, a backup full-screen ad).

import actionmode.ActionModeWrapper
import actionmode.CompatActionMode
import actionmode.ModeCallback
import actor.ActorMessage
import actor.ConsumeLoop
import actor.MessageConsumer
import ads.ResultListener
import android.app.Activity
import android.app.Notification
import android.app.RemoteInput
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.os.StatFs
import android.text.TextUtils
import android.util.Log
import android.util.Range
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.IconCompat
import androidx.work.impl.WorkDatabase_Impl
import animation.CallbackAdapter
import animation.FloatSpec
import animation.MotionVector
import animation.SpecProvider
import animation.VectorAnimationSpec
import async.Coroutines
import async.Dispatcher
import async.JobKey
import async.Scope
import async.WorkJob
import backup.FullscreenAdManager
import binding.BindingRoot
import channels.ChannelClosedException
import channels.ClosedResult
import channels.FailedResult
import channels.MessageChannel
import collection.ArrayMapLite
import collection.CompactSet
import collection.CompletionCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.material.card.MaterialCardView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.p_2
import connection.SessionServiceConnection
import continuation.BaseContinuation
import core.AppInstance
import dispatch.IoDispatcher
import disk.CacheEntry
import filecache.CacheContinuation
import filecache.CacheDirProvider
import filecache.CacheLog
import app.ads6.CacheMetadata
import filecache.DeleteTask
import filecache.MoveTask
import filecache.ReadTask
import filecache.WriteTask
import graphics.IconConverter
import http.HttpClient
import http.Url
import http.UrlBuilder
import ignite.PropertyReceiver
import installations.InstallationsProvider
import java.io.File
import java.net.URL
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashSet
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import logging.IgniteLog
import mediation.NetworkInitializer
import menu.MenuItemWrapper
import menu.MenuModel
import menu.MenuWrapper
import network.AdNetwork
import network.ShowListener
import notify.Api20Calls
import notify.Api21Calls
import notify.Api23Calls
import notify.Api24Calls
import notify.Api26Calls
import notify.Api28Calls
import notify.Api29Calls
import notify.Api31Calls
import notify.NotificationAction
import notify.NotificationBuilder
import notify.PersonConverter
import notify.ReplyInput
import remoteconfig.ActivatedCache
import remoteconfig.FetchHandler
import remoteconfig.MetadataStore
import remoteconfig.RealtimeHttpClient
import rest.Platforms
import rest.RestClient
import rest.StandardConverters
import sessions.SendMessagesTask
import support.CompatMenuItem
import video.VideoSettings

/**
 * Implements the callback interfaces of several roles at once. Each override works only for the
 * kind whose constructor stored what it casts; for example, the four animation overrides need the
 * SpecProvider that the kind-19 constructor puts in first.
 */
class CacheHolderLeftOut : ShowListener, BindingRoot, ResultListener, p_2, ModeCallback, VectorAnimationSpec {
    /**
     * Each constructor sets this role selector once. No method here reads it, so an instance's
     * behaviour depends only on which slots were filled.
     */
    @JvmField
    var kind: Int = 0
    /**
     * Some roles assign third and fourth before first and second, and some leave slots null: the
     * REST role starts first and second empty, the session role never sets second, and the
     * animation role fills second to fourth lazily.
     */
    @JvmField
    var third: Any? = null
    @JvmField
    var fourth: Any? = null
    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null

    /**
     * File-cache role. first holds the Context, second the dispatcher the file tasks run on, third
     * a fixed name string and fourth a lazy cache directory.
     */
    constructor(context: Context, ioDispatcher: IoDispatcher) {
        kind = 18
        first = context
        second = ioDispatcher
        third = "managed_file_cache_v2"
        // CacheDirProvider receives this and runs only on the first getCacheDir call; the Lazy
        // keeps that result, null included, for every later read.
        fourth = lazy(CacheDirProvider(this, 4))
    }

    constructor(
        firstList: List<*>,
        secondList: List<*>,
        persistentHttpRequest: com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.n_2
    ) {
        kind = 12
        first = firstList
        second = secondList
        third = persistentHttpRequest
        // The LinkedHashSet keeps insertion order and ignores duplicates; the two lists and the
        // request object are stored as given.
        fourth = LinkedHashSet<Any?>()
    }

    /**
     * Actor role. dispatchEvent sends into the channel in third and uses the counter in fourth to
     * start a single consuming coroutine in the scope in first; second is the per-message
     * consumer.
     */
    constructor(scope: Scope, onComplete: CompletionCallback, consumeMessage: MessageConsumer) {
        kind = 20
        first = scope
        second = consumeMessage
        // dispatchEvent later casts this value to MessageChannel and sends into it.
        third = com.moloco.sdk.internal.publisher.H_2.a(Int.MAX_VALUE, 6, null)
        fourth = AtomicInteger(0)
        // The completion hook is installed only when the scope's context carries a job;
        // CallbackAdapter receives onComplete and this. A scope without a job gets no hook.
        val job = scope.coroutineContext[JobKey] as WorkJob?
        if (job != null) {
            job.invokeOnCompletion(CallbackAdapter(5, onComplete, this))
        }
    }

    /**
     * Every statement helper is built over the same database object kept in first.
     */
    constructor(database: WorkDatabase_Impl) {
        kind = 0
        first = database
        second = InsertionAdapter(database, 4)
        third = UpdateStatement(database, 2)
        fourth = UpdateStatement(database, 3)
    }

    constructor(backgroundDispatcher: CoroutineContext) {
        kind = 4
        first = backgroundDispatcher
        // The deque holds at most 20 messages, and enqueueMessage drops any beyond that. The
        // connection in fourth is built with this.
        third = LinkedBlockingDeque<Message>(20)
        fourth = SessionServiceConnection(this, 2)
    }

    constructor(
        app: AppInstance,
        installations: InstallationsProvider,
        fetchHandler: FetchHandler,
        activatedCache: ActivatedCache,
        context: Context,
        metadataStore: MetadataStore,
        scheduledExecutor: ScheduledExecutorService
    ) {
        kind = 3
        // The same set instance is stored in first and passed to the RealtimeHttpClient
        // constructor, which is stored in second.
        val listeners = LinkedHashSet<Any?>()
        first = listeners
        second = RealtimeHttpClient(
            app,
            installations,
            fetchHandler,
            activatedCache,
            context,
            listeners,
            metadataStore,
            scheduledExecutor
        )
        third = context
        fourth = scheduledExecutor
    }

    /**
     * Notification role. It builds a platform Notification.Builder in second from the compat
     * builder kept in third. fourth gathers a Bundle holding the compat extras plus a copy of the
     * car extensions, while the platform builder receives builder.extras itself.
     */
    constructor(builder: NotificationBuilder) {
        kind = 10
        ArrayList<Any?>()
        fourth = Bundle()
        third = builder
        val context = builder.context
        first = context
        // From API 26 the builder is created with the channel id through Api26Calls; lower levels
        // use the plain constructor, which takes no channel.
        if (Build.VERSION.SDK_INT >= 26) {
            second = Api26Calls.createBuilder(context, builder.channelId)
        } else {
            val builderContext = builder.context
            second = Notification.Builder(builderContext)
        }
        // The source notification's flag bits drive the boolean setters: 2 sets ongoing, 8
        // only-alert-once, 0x10 auto-cancel and 0x80 the second argument of setFullScreenIntent.
        // For flags 0x12, ongoing and auto-cancel are true and the other two false.
        val notification = builder.notification
        (second as Notification.Builder).setWhen(notification.`when`)
            .setSmallIcon(notification.icon, notification.iconLevel)
            .setContent(notification.contentView)
            .setTicker(notification.tickerText, null)
            .setVibrate(notification.vibrate)
            .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
            .setOngoing((notification.flags and 2) != 0)
            .setOnlyAlertOnce((notification.flags and 8) != 0)
            .setAutoCancel((notification.flags and 0x10) != 0)
            .setDefaults(notification.defaults)
            .setContentTitle(builder.contentTitle)
            .setContentText(builder.contentText)
            .setContentInfo(null)
            .setContentIntent(builder.contentIntent)
            .setDeleteIntent(notification.deleteIntent)
            .setFullScreenIntent(null, (notification.flags and 0x80) != 0)
            .setNumber(builder.number)
            .setProgress(0, 0, false)
        val platformBuilder = second as Notification.Builder
        val largeIcon = builder.largeIcon
        // A null largeIcon passes null; otherwise the icon is converted using the builder's
        // context.
        Api23Calls.setLargeIcon(platformBuilder, if (largeIcon == null) null else IconConverter.toIcon(largeIcon, context))
        (second as Notification.Builder).setSubText(null).setUsesChronometer(false).setPriority(builder.priority)
        for (action in builder.actions) {
            // When icon is null and iconRes is non-zero, the icon is filled from IconCompat.b and
            // left on the action, so the invisible-actions pass below sees the same icon.
            if (action.icon == null) {
                val iconRes = action.iconRes
                if (iconRes != 0) {
                    action.icon = IconCompat.b(iconRes, "")
                }
            }
            val icon = action.icon
            val actionBuilder = Api23Calls.createActionBuilder(
                if (icon != null) IconConverter.toIcon(icon, null) else null,
                action.title,
                action.actionIntent
            )
            // All remote inputs are converted before any is added, and they are added in their
            // original order.
            val remoteInputs = action.remoteInputs
            if (remoteInputs != null) {
                val length = remoteInputs.size
                val inputs = arrayOfNulls<RemoteInput>(length)
                for (i in remoteInputs.indices) {
                    inputs[i] = ReplyInput.toPlatform(remoteInputs[i])
                }
                for (i in 0 until length) {
                    Api20Calls.addRemoteInput(actionBuilder, inputs[i])
                }
            }
            val actionExtras = action.extras
            // The action's extras are copied, so the keys written below do not change
            // action.extras.
            val bundle = if (actionExtras != null) {
                Bundle(actionExtras)
            } else {
                Bundle()
            }
            val allowGeneratedReplies = action.allowGeneratedReplies
            bundle.putBoolean("android.support.allowGeneratedReplies", allowGeneratedReplies)
            val actionSdkInt = Build.VERSION.SDK_INT
            // This setter is called with no level check, unlike the API 28, 29 and 31 setters
            // below. The same flag is also written into the extras bundle.
            Api24Calls.setAllowGeneratedReplies(actionBuilder, allowGeneratedReplies)
            val semanticAction = action.semanticAction
            bundle.putInt("android.support.action.semanticAction", semanticAction)
            if (actionSdkInt >= 28) {
                Api28Calls.setSemanticAction(actionBuilder, semanticAction)
            }
            if (actionSdkInt >= 29) {
                Api29Calls.setContextual(actionBuilder, action.isContextual)
            }
            if (actionSdkInt >= 31) {
                Api31Calls.setAuthenticationRequired(actionBuilder, action.authenticationRequired)
            }
            bundle.putBoolean("android.support.action.showsUserInterface", action.showsUserInterface)
            Api20Calls.addExtras(actionBuilder, bundle)
            Api20Calls.addAction(second as Notification.Builder, Api20Calls.build(actionBuilder))
        }
        // The extras are merged into fourth at this point; the car extensions written into
        // builder.extras later reach fourth only through the explicit copy stored below.
        val builderExtras = builder.extras
        if (builderExtras != null) {
            (fourth as Bundle).putAll(builderExtras)
        }
        val sdkInt = Build.VERSION.SDK_INT
        (second as Notification.Builder).setShowWhen(builder.showWhen)
        Api20Calls.setLocalOnly(second as Notification.Builder, builder.localOnly)
        Api20Calls.setGroup(second as Notification.Builder, null)
        Api20Calls.setSortKey(second as Notification.Builder, null)
        Api20Calls.setGroupSummary(second as Notification.Builder, false)
        Api21Calls.setCategory(second as Notification.Builder, builder.category)
        Api21Calls.setColor(second as Notification.Builder, builder.color)
        Api21Calls.setVisibility(second as Notification.Builder, builder.visibility)
        Api21Calls.setPublicVersion(second as Notification.Builder, null)
        // Sound and audio attributes come from the source notification, not from the compat
        // builder.
        Api21Calls.setSound(second as Notification.Builder, notification.sound, notification.audioAttributes)
        var people = builder.people
        val persons = builder.persons
        // Below API 28, persons are passed as strings: the uri, otherwise "name:" plus the name,
        // otherwise an empty string. A person with no uri named Ann becomes "name:Ann".
        if (sdkInt < 28) {
            val names: ArrayList<String>?
            if (persons == null) {
                names = null
            } else {
                val size = persons.size
                names = ArrayList(size)
                for (person in persons) {
                    var key = person.uri
                    if (key == null) {
                        val name = person.name
                        key = if (name != null) {
                            "name:$name"
                        } else {
                            ""
                        }
                    }
                    names.add(key)
                }
            }
            // The keys go into a CompactSet sized for both lists first, then the existing people,
            // and the set is copied back into a list.
            if (names != null) {
                if (people == null) {
                    people = names
                } else {
                    val size = names.size
                    val capacity = people.size + size
                    val merged = CompactSet<String>(capacity)
                    merged.addAll(names)
                    merged.addAll(people)
                    people = ArrayList(merged)
                }
            }
        }
        // A null or empty list adds no person here. From API 28, persons were not merged above and
        // are added separately further down.
        if (people != null && !people.isEmpty()) {
            for (person in people) {
                Api21Calls.addPerson(second as Notification.Builder, person)
            }
        }
        // Invisible actions are not added to the platform builder. They are serialized into the
        // car-extensions bundle under "invisible_actions", with one sub-bundle per action keyed
        // "0", "1" and so on.
        val invisibleActions = builder.invisibleActions
        if (invisibleActions.size > 0) {
            if (builder.extras == null) {
                builder.extras = Bundle()
            }
            // getBundle returns the bundle held inside builder.extras, so writing
            // invisible_actions into it changes builder.extras in place. The copy made next is the
            // one stored in fourth.
            var carExtensions = builder.extras.getBundle("android.car.EXTENSIONS")
            if (carExtensions == null) {
                carExtensions = Bundle()
            }
            val carExtensionsCopy = Bundle(carExtensions)
            val actionsBundle = Bundle()
            for (index in 0 until invisibleActions.size) {
                val key = index.toString()
                val action = invisibleActions[index] as NotificationAction
                val actionBundle = Bundle()
                if (action.icon == null) {
                    val iconRes = action.iconRes
                    if (iconRes != 0) {
                        action.icon = IconCompat.b(iconRes, "")
                    }
                }
                val icon = action.icon
                // Only the icon's resource id is kept; an action with no icon gets 0.
                actionBundle.putInt("icon", if (icon != null) icon.resId else 0)
                actionBundle.putCharSequence("title", action.title)
                actionBundle.putParcelable("actionIntent", action.actionIntent)
                val actionExtras = action.extras
                val extrasBundle = if (actionExtras != null) {
                    Bundle(actionExtras)
                } else {
                    Bundle()
                }
                extrasBundle.putBoolean("android.support.allowGeneratedReplies", action.allowGeneratedReplies)
                actionBundle.putBundle("extras", extrasBundle)
                val remoteInputs = action.remoteInputs
                val inputBundles: Array<Bundle?>?
                if (remoteInputs == null) {
                    inputBundles = null
                } else {
                    inputBundles = arrayOfNulls(remoteInputs.size)
                    for (inputIndex in remoteInputs.indices) {
                        val input = remoteInputs[inputIndex]
                        val inputBundle = Bundle()
                        inputBundle.putString("resultKey", input.resultKey)
                        inputBundle.putCharSequence("label", input.label)
                        inputBundle.putCharSequenceArray("choices", input.choices)
                        inputBundle.putBoolean("allowFreeFormInput", input.allowFreeFormInput)
                        inputBundle.putBundle("extras", input.extras)
                        val allowedDataTypes = input.allowedDataTypes
                        // allowedDataTypes is written only when it is non-empty, as a string list.
                        if (allowedDataTypes != null && !allowedDataTypes.isEmpty()) {
                            val size = allowedDataTypes.size
                            val types = ArrayList<String>(size)
                            for (type in allowedDataTypes) {
                                types.add(type)
                            }
                            inputBundle.putStringArrayList("allowedDataTypes", types)
                        }
                        inputBundles[inputIndex] = inputBundle
                    }
                }
                actionBundle.putParcelableArray("remoteInputs", inputBundles)
                actionBundle.putBoolean("showsUserInterface", action.showsUserInterface)
                actionBundle.putInt("semanticAction", action.semanticAction)
                actionsBundle.putBundle(key, actionBundle)
            }
            // Both bundles receive the same actionsBundle. The original is then stored back into
            // builder.extras and the copy into fourth, both under android.car.EXTENSIONS.
            carExtensions.putBundle("invisible_actions", actionsBundle)
            carExtensionsCopy.putBundle("invisible_actions", actionsBundle)
            if (builder.extras == null) {
                builder.extras = Bundle()
            }
            builder.extras.putBundle("android.car.EXTENSIONS", carExtensions)
            (fourth as Bundle).putBundle("android.car.EXTENSIONS", carExtensionsCopy)
        }
        val sdkLevel = Build.VERSION.SDK_INT
        (second as Notification.Builder).setExtras(builder.extras)
        Api24Calls.setRemoteInputHistory(second as Notification.Builder, null)
        if (sdkLevel >= 26) {
            Api26Calls.setBadgeIconType(second as Notification.Builder, 0)
            Api26Calls.setSettingsText(second as Notification.Builder, null)
            Api26Calls.setShortcutId(second as Notification.Builder, null)
            Api26Calls.setTimeoutAfter(second as Notification.Builder, 0L)
            Api26Calls.setGroupAlertBehavior(second as Notification.Builder, 0)
            // On API 26 and above with a non-empty channel id, the sound, defaults, lights and
            // vibration set earlier are cleared again.
            if (!TextUtils.isEmpty(builder.channelId)) {
                (second as Notification.Builder).setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null)
            }
        }
        // From API 28, persons are added as platform Person objects instead of the string keys
        // used below 28.
        if (sdkLevel >= 28) {
            for (person in persons) {
                val personBuilder = second as Notification.Builder
                Api28Calls.addPerson(personBuilder, PersonConverter.toPlatform(person))
            }
        }
        val apiLevel = Build.VERSION.SDK_INT
        if (apiLevel >= 29) {
            Api29Calls.setAllowSystemGeneratedContextualActions(
                second as Notification.Builder,
                builder.allowSystemGeneratedContextualActions
            )
            Api29Calls.setBubbleMetadata(second as Notification.Builder, null)
        }
        if (apiLevel >= 31) {
            val behavior = builder.foregroundServiceBehavior
            // A behavior of zero is left unset; only a non-zero behavior is passed to the builder.
            if (behavior != 0) {
                Api31Calls.setForegroundServiceBehavior(second as Notification.Builder, behavior)
            }
        }
    }

    /**
     * Action-mode role. It adapts compat callbacks to the platform ActionMode.Callback in first,
     * using the Context in second. third lists the wrappers made so far, and fourth maps each menu
     * model to its platform menu.
     */
    constructor(context: Context, callback: ActionMode.Callback) {
        kind = 17
        second = context
        first = callback
        third = ArrayList<ActionModeWrapper?>()
        fourth = ArrayMapLite<Any?, Any?>(0)
    }

    /**
     * REST-builder role. third collects converter factories and fourth call-adapter factories;
     * first (the call factory) and second (the base URL) start null.
     */
    constructor() {
        kind = 2
        third = ArrayList<Any?>()
        fourth = ArrayList<Any?>()
    }

    /**
     * Animation role. first supplies one spec per component; second, third and fourth become
     * reusable value, velocity and end-velocity vectors on first use.
     */
    constructor(specs: SpecProvider) {
        kind = 19
        first = specs
    }

    /**
     * Delegates to the SpecProvider constructor, passing the result of f_2(spec, 20).
     */
    constructor(spec: FloatSpec) : this(
        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.f_2(spec, 20)
    )

    /**
     * third and fourth get one flag per value of the entry, all false at first; second keeps the
     * caller's array as given.
     */
    constructor(entry: CacheEntry, initialFlags: BooleanArray) {
        kind = 15
        first = entry
        second = initialFlags
        val valueCount = entry.valueCount
        third = BooleanArray(valueCount)
        fourth = BooleanArray(valueCount)
    }

    /**
     * The parsed URL's last path segment must be empty, meaning the path ends in /. A base ending
     * in /v1/ is stored; one ending in /v1 throws IllegalArgumentException and leaves second
     * unchanged.
     */
    fun setBaseUrl(baseUrl: String) {
        java.util.Objects.requireNonNull(baseUrl, "baseUrl == null")
        val httpUrl = UrlBuilder().apply { parse(baseUrl, null) }.build()
        require("" == httpUrl.pathSegments.last()) { "baseUrl must end in /: $httpUrl" }
        second = httpUrl
    }

    fun buildClient(): RestClient {
        // Throws IllegalStateException until setBaseUrl has stored a URL in second.
        checkNotNull(second as Url?) { "Base URL required." }

        val callFactory = first as HttpClient?
        val client = if (callFactory != null) {
            callFactory
        } else HttpClient()

        val callbackExecutor = Platforms.callbackExecutor
        val platform = Platforms.platform

        val defaultCallAdapters = platform.defaultCallAdapterFactories(callbackExecutor)
        // Call adapters are ordered with the caller's factories from fourth first, then the
        // platform defaults.
        val interceptors = ArrayList(fourth as ArrayList<Any?>).apply {
            addAll(defaultCallAdapters)
        }
        val defaultConverters = platform.defaultConverterFactories()
        val converterFactories = third as ArrayList<Any?>
        // Converters are ordered with StandardConverters(0) always first, then the caller's
        // factories from third, then the platform defaults; the capacity is sized for exactly
        // these.
        val networkInterceptors = ArrayList<Any?>(converterFactories.size + 1 + defaultConverters.size).apply {
            add(StandardConverters(0))
            addAll(converterFactories)
            addAll(defaultConverters)
        }
        val baseUrl = second as Url
        // Both lists are wrapped read-only before the client receives them, so later additions to
        // third or fourth do not appear in them.
        val converters = Collections.unmodifiableList(networkInterceptors)
        val callAdapters = Collections.unmodifiableList(interceptors)
        defaultCallAdapters.size

        return RestClient(client, baseUrl, converters, callAdapters, callbackExecutor)
    }

    companion object {
        /**
         * Among messages whose what matches, this picks the one with the greatest getWhen. It
         * returns null when none match, and when times are equal the earliest in the list wins.
         */
        @JvmStatic
        fun latestMessageOfType(client: CacheHolder, messages: ArrayList<Message>, what: Int): Message? {
            return messages.filter { it.what == what }.maxByOrNull { it.getWhen() }
        }

        /**
         * 用 URL 的 SHA-256 摘要生成缓存键，失败时退回 hashCode
         */
        @JvmStatic
        fun sha256CacheKey(url: URL): String {
            val input = url.toString()
            val key = try {
                val digest = java.security.MessageDigest.getInstance("SHA-256")
                val hashBytes = digest.digest(input.toByteArray(Charsets.UTF_8))
                // The digest bytes go through v_2.D. Whichever path runs, the result gets the
                // cache_ prefix that isCacheDataFile checks.
                kotlin.collections.v_2.D(hashBytes)
            } catch (e: Exception) {
                CacheLog.error("Failed to compute SHA-256 for '$input', falling back to hashCode", e)
                Math.abs(input.hashCode()).toString(16)
            }
            return "cache_$key"
        }

        /**
         * 判断是否为缓存数据文件（cache_*.dat）
         */
        @JvmStatic
        fun isCacheDataFile(holder: CacheHolder, file: File): Boolean {
            // isFile already implies that the file exists. cache_x.dat passes, while cache_x.meta
            // and a directory named cache_x.dat do not.
            return file.isFile && file.exists() && file.name.startsWith("cache_") && file.name.endsWith(".dat")
        }
    }

    /**
     * Every null field is collected before failing, so one message lists them all: with only
     * second and fourth null, it reads "Missing required properties: encodeFrameRate aspectRatio".
     */
    fun buildVideoConfig(): VideoSettings {
        var missing = if ((first as com.moloco.sdk.internal.publisher.a_2?) == null) {
            " qualitySelector"
        } else {
            ""
        }
        if ((second as Int?) == null) {
            missing = missing + " encodeFrameRate"
        }
        if ((third as Range<*>?) == null) {
            missing = missing + " bitrate"
        }
        if ((fourth as Int?) == null) {
            missing = missing + " aspectRatio"
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return VideoSettings(
            first as com.moloco.sdk.internal.publisher.a_2?,
            second as Int?,
            third as Range<Int>?,
            fourth as Int?
        )
    }

    /**
     * Throws IllegalArgumentException when the cache directory resolves to null. For key cache_K,
     * the name is cache_K.meta, the partner of dataFileFor's cache_K.dat.
     */
    fun metaFileFor(url: URL): File {
        val cacheDir = getCacheDir() ?: throw IllegalArgumentException("Cache directory not available")
        return File(cacheDir, "${sha256CacheKey(url)}.meta")
    }

    fun wrapActionMode(mode: CompatActionMode): ActionModeWrapper {
        // Searches every wrapper made so far, comparing modes by identity. A new mode gets a
        // wrapper that is kept, so the list grows by one for each distinct mode.
        val wrappers = third as ArrayList<ActionModeWrapper?>
        for (wrapper in wrappers) {
            if (wrapper != null && wrapper.compatMode === mode) {
                return wrapper
            }
        }
        val result = ActionModeWrapper(second as Context, mode)
        wrappers.add(result)
        return result
    }

    fun dispatchEvent(message: ActorMessage) {
        val result = (third as MessageChannel).trySend(message)
        if (result is ClosedResult) {
            // A closed channel rethrows its cause, or a ChannelClosedException when it closed
            // without one; any other failed send becomes an IllegalStateException.
            throw result.cause ?: ChannelClosedException("Channel was closed normally")
        }
        if (result is FailedResult) {
            throw IllegalStateException("Check failed.")
        }

        // Only the call that moves the counter from 0 launches ConsumeLoop, so later events go to
        // the consumer already started. This method never decrements the counter.
        val count = (fourth as AtomicInteger).getAndIncrement()
        if (count == 0) {
            Coroutines.launch(first as Scope, null, null, ConsumeLoop(this, null), 3)
        }
    }

    fun enqueueMessage(message: Message) {
        val queue = third as LinkedBlockingDeque<Message>
        // offer does not block: when the deque already holds 20 messages, the new one is logged
        // and dropped.
        if (queue.offer(message)) {
            Log.d("SessionLifecycleClient", "Queued message ${message.what}. Queue size ${queue.size}")
        } else {
            Log.d("SessionLifecycleClient", "Failed to enqueue message ${message.what}. Dropping.")
        }
    }

    fun queueMessageCode(code: Int) {
        // Messages already queued are sent ahead of the new one, in queue order, and the deque is
        // left empty.
        val drainedList = ArrayList<Message>()
        (third as LinkedBlockingDeque<Message>).drainTo(drainedList) // 取出已排队的消息，与新消息一起发送
        // The new message carries code as its what value and zero for both int arguments.
        drainedList.add(Message.obtain(null, code, 0, 0))
        Coroutines.launch(
            Coroutines.scopeOf(first as CoroutineContext),
            null,
            null,
            SendMessagesTask(this, drainedList, null),
            3
        )
    }

    override fun onCreateActionMode(mode: CompatActionMode, menu: MenuModel): Boolean {
        val wrapper = wrapActionMode(mode)
        val menus = fourth as ArrayMapLite<Any?, Any?>
        // Platform menus are cached per menu model, so the create and prepare calls for one model
        // get the same MenuWrapper.
        var platformMenu = menus.get(menu) as Menu?
        if (platformMenu == null) {
            platformMenu = MenuWrapper(second as Context, menu)
            menus.put(menu, platformMenu)
        }
        return (first as ActionMode.Callback).onCreateActionMode(wrapper, platformMenu)
    }

    override fun onPrepareActionMode(mode: CompatActionMode, menu: MenuModel): Boolean {
        val wrapper = wrapActionMode(mode)
        val menus = fourth as ArrayMapLite<Any?, Any?>
        var platformMenu = menus.get(menu) as Menu?
        if (platformMenu == null) {
            platformMenu = MenuWrapper(second as Context, menu)
            menus.put(menu, platformMenu)
        }
        return (first as ActionMode.Callback).onPrepareActionMode(wrapper, platformMenu)
    }

    override fun onActionItemClicked(mode: CompatActionMode, item: MenuItem): Boolean {
        val wrapper = wrapActionMode(mode)
        // A new MenuItemWrapper is made on every click; the item must be a CompatMenuItem, or the
        // cast fails.
        val itemWrapper = MenuItemWrapper(second as Context, item as CompatMenuItem)
        return (first as ActionMode.Callback).onActionItemClicked(wrapper, itemWrapper)
    }

    override fun onDestroyActionMode(mode: CompatActionMode) {
        // The wrapper is looked up or made as in the other callbacks, and it stays in the list
        // after destroy.
        val wrapper = wrapActionMode(mode)
        (first as ActionMode.Callback).onDestroyActionMode(wrapper)
    }

    /**
     * Reads the Lazy in fourth, running its initializer on the first read. Only the file-cache
     * constructor puts a Lazy there.
     */
    fun getCacheDir(): File? = (fourth as Lazy<*>).value as File?

    fun cacheDirectory(): File? {
        return getCacheDir()
    }

    fun dataFileFor(url: URL): File {
        val cacheDir = getCacheDir() ?: throw IllegalArgumentException("Cache directory not available")
        // Uses the same key as metaFileFor, so a URL's data and metadata files differ only in
        // their suffix.
        return File(cacheDir, "${sha256CacheKey(url)}.dat")
    }

    fun metaFileForData(dataFile: File): File {
        val parentFile = dataFile.parentFile
        val name = dataFile.name
        // Strips one trailing .dat only: cache_K.dat gives cache_K.meta, while a name without
        // .dat, such as notes, gives notes.meta.
        return File(parentFile, name.removeSuffix(".dat") + ".meta")
    }

    /**
     * Returns false when the directory is null, when StatFs throws, or when fewer than 52428800
     * bytes (50 MiB) are free; exactly that amount counts as enough.
     */
    fun hasEnoughSpace(): Boolean {
        val file = getCacheDir()
        var enough = false
        if (file == null) {
            return false
        }
        try {
            val availableBytes = StatFs(file.absolutePath).availableBytes
            if (availableBytes < 52428800L) {
                CacheLog.warn(
                    "Insufficient disk space. Available: $availableBytes bytes, Required minimum: 52428800 bytes.",
                    null
                )
            } else {
                enough = true
            }
        } catch (e: Exception) {
            CacheLog.error("Failed to check available disk space", e)
        }
        return enough
    }

    fun deleteFile(file: File, continuation: BaseContinuation): Any? {
        val task = DeleteTask(file, null)
        // Each file helper runs its task on the dispatcher in second through withContext and
        // returns whatever withContext returns for the given continuation.
        return Coroutines.withContext(second as Dispatcher, task, continuation)
    }

    fun writeMetadata(url: URL, metadata: CacheMetadata, continuation: CacheContinuation): Any? {
        // WriteTask and ReadTask receive this along with the URL, while DeleteTask and MoveTask
        // get only files.
        val task = WriteTask(this, url, metadata, null)
        return Coroutines.withContext(second as Dispatcher, task, continuation)
    }

    fun readEntry(url: URL, continuation: CacheContinuation): Any? {
        val task = ReadTask(this, url, null)
        return Coroutines.withContext(second as Dispatcher, task, continuation)
    }

    fun moveFile(source: File, target: File, continuation: CacheContinuation): Any? {
        val task = MoveTask(source, target, null)
        return Coroutines.withContext(second as Dispatcher, task, continuation)
    }

    fun startWatchdog() {
        IgniteLog.debug("%s : start", "OneDTPropertyWatchdog")
        // This needs a Context in second and a PropertyReceiver in first; the isRegistered flag
        // keeps the same receiver from being registered twice.
        val context = second as Context?
        if (context != null) {
            val receiver = first as PropertyReceiver?
            if (receiver != null && !receiver.isRegistered) {
                val filter = IntentFilter("com.dt.ignite.service.action.PROPERTY_CHANGED")
                // From API 33, registration goes through S0_2.u; below that, the plain
                // registerReceiver is used.
                if (Build.VERSION.SDK_INT >= 33) {
                    com.applovin.impl.S0_2.u(context, receiver, filter)
                } else {
                    context.registerReceiver(receiver, filter)
                }
                (first as PropertyReceiver).isRegistered = true
            }
        }
    }

    override fun destroy() {
        val placementId = first as Int?
        if (placementId != null) {
            val intValue = placementId.toInt()
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.V_2.a.remove(intValue)
        }
        // Each of the three references is destroyed or cancelled and then cleared, so a second
        // destroy finds them null and skips them.
        val controllerRef = second as Ref.ObjectRef<Any?>
        val controller: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.q_2? =
            controllerRef.element as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.x_2?
        if (controller != null) {
            controller.destroy()
        }
        controllerRef.element = null
        val viewRef = third as Ref.ObjectRef<Any?>
        val view = viewRef.element as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.p0_2?
        if (view != null) {
            view.destroy()
        }
        viewRef.element = null
        val scopeRef = fourth as Ref.ObjectRef<Any?>
        val scope = scopeRef.element as Scope?
        if (scope != null) {
            Coroutines.cancel(scope, null)
        }
        scopeRef.element = null
    }

    /**
     * After forwarding to the callbacks in second, this marks the manager as showing and removes
     * its adKey from loadingKeys.
     */
    override fun onShown(network: AdNetwork) {
        (second as AdCallbacks).onShown(network)
        val adManager = first as FullscreenAdManager
        adManager.isShowing = true
        adManager.loadingKeys.remove(adManager.adKey)
    }

    override fun onDismissed(network: AdNetwork) {
        val adManager = first as FullscreenAdManager
        adManager.isShowing = false
        adManager.lastShownAt = System.currentTimeMillis()
        val adKey = adManager.adKey
        // The replacement load uses the Activity in fourth and the placement "full_backup", and it
        // starts before the dismissal is forwarded; the closure in third runs last.
        adManager.load(fourth as Activity, adKey, "full_backup", null)
        (second as AdCallbacks).onDismissed(network)
        (third as Function0<*>).invoke()
    }

    /**
     * A failed show starts no reload: showing is cleared, the failure is forwarded, and the
     * closure in third runs as on dismissal.
     */
    override fun onShowFailed(message: String?) {
        (first as FullscreenAdManager).isShowing = false
        (second as AdCallbacks).onShowFailed(message)
        (third as Function0<*>).invoke()
    }


    override fun endVelocityOf(
        initialValue: MotionVector,
        targetValue: MotionVector,
        initialVelocity: MotionVector
    ): MotionVector {
        // The vector in fourth is created once from initialVelocity and then reused, so each call
        // overwrites and returns the same object; each component comes from its own spec in first.
        if ((fourth as MotionVector?) == null) {
            fourth = initialVelocity.newVector()
        }
        val endVelocityVector = fourth as MotionVector
        val size = endVelocityVector.size()
        for (index in 0 until size) {
            (fourth as MotionVector).setAt(
                (first as SpecProvider).get(index).endVelocity(
                    initialValue.get(index),
                    targetValue.get(index),
                    initialVelocity.get(index)
                ),
                index
            )
        }
        return fourth as MotionVector
    }

    override fun velocityAt(
        playTimeNanos: Long,
        initialValue: MotionVector,
        targetValue: MotionVector,
        initialVelocity: MotionVector
    ): MotionVector {
        // Works like the end-velocity method but fills third and also passes playTimeNanos to each
        // component's spec.
        if ((third as MotionVector?) == null) {
            third = initialVelocity.newVector()
        }
        val velocityVector = third as MotionVector
        val size = velocityVector.size()
        for (index in 0 until size) {
            (third as MotionVector).setAt(
                (first as SpecProvider).get(index).velocity(
                    initialValue.get(index),
                    targetValue.get(index),
                    initialVelocity.get(index),
                    playTimeNanos
                ),
                index
            )
        }
        return third as MotionVector
    }

    override fun durationNanos(
        initialValue: MotionVector,
        targetValue: MotionVector,
        initialVelocity: MotionVector
    ): Long {
        // The longest component duration wins: components lasting 100 and 300 ns give 300, and a
        // vector with no components gives 0.
        var maxDuration = 0L
        for (index in 0 until initialValue.size()) {
            maxDuration = Math.max(
                maxDuration,
                (first as SpecProvider).get(index).duration(
                    initialValue.get(index),
                    targetValue.get(index),
                    initialVelocity.get(index)
                )
            )
        }
        return maxDuration
    }

    override fun valueAt(
        playTimeNanos: Long,
        initialValue: MotionVector,
        targetValue: MotionVector,
        initialVelocity: MotionVector
    ): MotionVector {
        // The vector in second is created once from initialValue and reused, so a caller that
        // keeps a result must copy it before the next call.
        if ((second as MotionVector?) == null) {
            second = initialValue.newVector()
        }
        val valueVector = second as MotionVector
        val size = valueVector.size()
        for (index in 0 until size) {
            (second as MotionVector).setAt(
                (first as SpecProvider).get(index).value(
                    initialValue.get(index),
                    targetValue.get(index),
                    initialVelocity.get(index),
                    playTimeNanos
                ),
                index
            )
        }
        return second as MotionVector
    }
}
