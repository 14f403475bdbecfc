/*
 * Builds one dependency per call: each ServiceFactory pairs a ServiceLocator with an integer kind,
 * and invoke switches on that kind to either return a value the locator already exposes or
 * construct a new object from the locator's fields. Because the class is a () -> Any? function, a
 * factory can be handed around as a deferred provider, as kind 12 does with kinds 9 and 10.
 * Callers must cast the Any? result to the type that matches the kind they chose, and any kind
 * outside 0 to 23 builds an AdPolicyStore.
 */
package app.ads6

import app.callbacks2.AdInstance
import Cg.J_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdRenderEvent
import config.AdConfig
import eg.G_2
import eg.S
import ng.d_2
import storage.LocalStorage

/**
 * Creates the service selected by [kind] from the dependencies held by [owner].
 */
class ServiceFactory(val owner: ServiceLocator, val kind: Int) : () -> Any? {

    /**
     * Branches that call a constructor create a new instance on every invoke, while branches that
     * only read an owner property return whatever that property yields.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> owner.videoRepository
        1 -> {
            val preferences = owner.androidComponent.preferences
            AdCacheStore(preferences)
        }
        2 -> {
            val adRequestFactory = owner.adRequestFactory
            val deviceInfo = owner.deviceInfo
            val imageResource = owner.imageResource
            AdLoadState(adRequestFactory, deviceInfo, imageResource)
        }
        // Kinds 3 and 5 return a ViewFactory over the same owner rather than a finished object,
        // differing only in the selector passed to it.
        3 -> ViewFactory(owner, 0)
        4 -> {
            val urlGenerator = owner.urlGenerator
            val adConfig = AdConfig()
            AdRequestFactory(urlGenerator, adConfig)
        }
        5 -> ViewFactory(owner, 1)
        6 -> {
            val component = owner.androidComponent
            val context = component.context
            val serviceProvider = component.serviceProvider
            ContentResolverContext(context, serviceProvider)
        }
        7 -> {
            val sessionRef = owner.sessionRef
            ImageResource(sessionRef)
        }
        8 -> {
            val component = owner.androidComponent
            val context = component.context
            val drmHandler = component.drmHandler
            val prefetchHandler = owner.androidComponent.prefetchHandler
            DeviceContext(context, drmHandler, prefetchHandler)
        }
        // Requires sessionRef to already hold a SessionConfig: the non-nullable cast throws on
        // null, so kinds 9, 10 and 14 must not be invoked before the session is set.
        9 -> (owner.sessionRef.get() as SessionConfig).primaryCache
        10 -> (owner.sessionRef.get() as SessionConfig).secondaryCache
        11 -> AdRetryState(owner.playbackCache)
        12 -> {
            val job = G_2.f()
            val defaultDispatcher = S.a
            val ioDispatcher = d_2.c
            // The coroutine scope, LocalStorage, HttpRequester and the AdInstance below all share
            // the same ioDispatcher.
            val coroutineScope = G_2.c(job + ioDispatcher)
            val context = AdUtils.appContext
            val storage = LocalStorage(context, ioDispatcher)
            val httpClient = J_2()
            val httpRequester = HttpRequester(httpClient, ioDispatcher)
            val notifier = AdRenderEvent(coroutineScope)
            // The AdInstance is configured by field assignment after construction, so storage,
            // notifier and dispatcher are all set before UrlLoader receives it.
            val headerParserFactory = AdInstance()
            headerParserFactory.storage = storage
            headerParserFactory.notifier = notifier
            headerParserFactory.ioDispatcher = ioDispatcher
            // Kinds 9 and 10 are passed as factories, not as caches, so the session config is only
            // read when UrlLoader invokes them, not when this branch runs.
            UrlLoader(
                coroutineScope,
                storage,
                httpRequester,
                headerParserFactory,
                notifier,
                ioDispatcher,
                ServiceFactory(owner, 9),
                ServiceFactory(owner, 10),
            )
        }
        13 -> {
            // Falls back to EXO_PLAYER when the session value is null or has no video config or
            // player; unlike kind 9, a null session does not throw here.
            val videoPlayer = (owner.sessionRef.get() as SessionConfig?)?.videoConfig?.videoPlayer
                ?: VideoPlayer.EXO_PLAYER
            Logger2.log("Video player type: $videoPlayer", null)
            videoPlayer
        }
        14 -> EndpointRepository(owner.sessionRef.get() as SessionConfig)
        15 -> {
            val swipeHandler = owner.swipeHandler
            val adRetryState = owner.adRetryState
            val retryHandler = RetryHandler(adRetryState, swipeHandler)
            retryHandler
        }
        16 -> {
            val swipeHandler = owner.swipeHandler
            SearchViewModel2(swipeHandler)
        }
        17 -> {
            val context = owner.androidComponent.context
            val sessionRef = owner.sessionRef
            AdCallbackContext(context, sessionRef)
        }
        18 -> {
            val context = owner.androidComponent.context
            GoogleAdvertisingId(context)
        }
        19 -> {
            val component = owner.androidComponent
            val context = component.context
            val networkStateHandler = component.networkStateHandler
            val advertisingIdProvider = owner.advertisingIdProvider
            val adProfiler = owner.androidComponent.adProfiler
            AdIdentity(context, networkStateHandler, advertisingIdProvider, adProfiler)
        }
        20 -> {
            val googleAdvertisingId = owner.googleAdvertisingId
            val contentResolverContext = owner.contentResolverContext
            AdvertisingIdProvider(googleAdvertisingId, contentResolverContext)
        }
        21 -> {
            val context = owner.androidComponent.context
            val packageManager = context.packageManager
            ExternalUrlOpener(packageManager)
        }
        22 -> {
            val context = owner.androidComponent.context
            DeviceInfo(context)
        }
        23 -> {
            val eventStore = owner.eventStore
            val adCallbackContext = owner.adCallbackContext
            val videoRecordingLauncher = owner.videoRecordingLauncher
            val connectivityState = owner.connectivityState
            val sessionRef = owner.sessionRef
            val endpointRepository = owner.endpointRepository
            val adCacheStore = owner.adCacheStore
            val adScreenRoot = owner.adScreenRoot
            // The argument order differs from the order of the locals: adScreenRoot is passed
            // before endpointRepository and adCacheStore.
            AdCoordinator(
                eventStore,
                adCallbackContext,
                videoRecordingLauncher,
                connectivityState,
                sessionRef,
                adScreenRoot,
                endpointRepository,
                adCacheStore,
            )
        }
        else -> AdPolicyStore(owner.androidComponent.context)
    }

}
