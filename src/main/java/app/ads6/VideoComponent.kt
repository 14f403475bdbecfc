/*
 * Wires the video system's objects together on demand. Nearly every field is a Kotlin lazy, so
 * nothing but the tracker holder is built until a getter or another initializer asks for it, and
 * the default synchronized lazy builds each value once even under concurrent first access.
 * Initializers receive this component and/or one of the constructor's components; the public
 * getters force a lazy and cast its untyped result to the type callers need.
 */
package app.ads6

import app.factory.FactoryLambda
import java.util.concurrent.atomic.AtomicReference

/**
 * Компонент видеосистемы.
 * Этот класс — Dependency Injection контейнер.
 *
 * Инициализация через ленивые поля.
 * Берёт зависимости через {@code .value}.
 */
class VideoComponent(
    val androidComponent: AndroidComponent,
    executorComponent: ExecutorComponent,
    privacyComponent: PrivacyComponent,
    trackerComponent: TrackerComponent
) {

    /**
     * Built eagerly at construction, unlike every other field here.
     */
    val tracker = TrackerHolder(TrackerComponentSupplier(trackerComponent))
    /**
     * Fields built by VideoComponentInitializer receive this component and differ only in the
     * integer argument.
     */
    private val assetLoader = lazy(VideoComponentInitializer(this, 23))
    /**
     * Initializers from DefaultInitializers and SharedInitializers are passed as values and get no
     * access to this component.
     */
    private val emptyRequestFactory = lazy(DefaultInitializers.EMPTY_REQUEST_FACTORY)
    private val privacyHelper = lazy(PrivacyInitializer(privacyComponent, 0))
    private val environment = lazy(FactoryLambda(11, this, privacyComponent))
    private val networkClient = lazy(VideoComponentInitializer(this, 8))
    private val persistence = lazy(VideoComponentInitializer(this, 14))
    private val videoSetup = lazy(VideoComponentInitializer(this, 12))
    /**
     * Executor-based fields take both the executor component and this one.
     */
    private val jobScheduler = lazy(ExecutorInitializer(executorComponent, this, 2))
    private val clockSource = lazy(DefaultInitializers.CLOCK_SOURCE)
    private val videoManager = lazy(VideoComponentInitializer(this, 1))
    private val playbackCache = lazy(VideoComponentInitializer(this, 24))
    private val videoPlayerFactory = lazy(VideoComponentInitializer(this, 19))
    private val fileCache = lazy(VideoComponentInitializer(this, 17))
    private val precachingModel = lazy(FactoryLambda(12, SdkConfigFactory, this))
    private val stateHolder = lazy(DefaultInitializers.STATE_HOLDER)
    private val cacheSetup = lazy(ExecutorInitializer(executorComponent, this, 0))
    private val timeSource = lazy(DefaultInitializers.TIME_SOURCE)
    private val loggerHolder = lazy(SharedInitializers.LOGGER_HOLDER)
    private val sessionTracker = lazy(DefaultInitializers.SESSION_TRACKER)
    private val repositoryHolder = lazy(VideoComponentInitializer(this, 16))
    private val configHolder = lazy(VideoComponentInitializer(this, 21))
    private val videoSourceSelector = lazy(VideoComponentInitializer(this, 13))
    /**
     * Uses a two-argument ExecutorInitializer with this component first and no integer.
     */
    private val cachedVideoRepository = lazy(ExecutorInitializer(this, executorComponent))
    private val streamingVideoRepository = lazy(VideoComponentInitializer(this, 15))
    private val fileLock = lazy(VideoComponentInitializer(this, 11))
    private val retryPolicy = lazy(VideoComponentInitializer(this, 5))
    private val downloadQueue = lazy(VideoComponentInitializer(this, 3))
    private val threadPool = lazy(DefaultInitializers.THREAD_POOL)
    private val dispatcher = lazy(DefaultInitializers.DISPATCHER)
    private val metricsCollector = lazy(VideoComponentInitializer(this, 20))
    private val eventBus = lazy(VideoComponentInitializer(this, 18))
    private val preloadManager = lazy(VideoComponentInitializer(this, 6))
    private val assetRegistry = lazy(VideoComponentInitializer(this, 22))
    private val networkMonitor = lazy(VideoComponentInitializer(this, 4))
    private val pathResolver = lazy(VideoComponentInitializer(this, 7))
    private val sizeCalculator = lazy(VideoComponentInitializer(this, 2))
    private val idGenerator = lazy(DefaultInitializers.ID_GENERATOR)

    /**
     * Each getter forces its lazy on first call; if the built value is not of the named type, the
     * cast throws ClassCastException.
     */
    fun getEnvironment(): BidRequestBuilder = environment.value as BidRequestBuilder

    /**
     * ComponentGetter reads the AdResponse it needs from this reference.
     */
    fun getSessionRef(): AtomicReference<*> = precachingModel.value as AtomicReference<*>

    fun getJobScheduler(): RequestExecutor = jobScheduler.value as RequestExecutor

    fun getFileCache(): AdCallbackContext = fileCache.value as AdCallbackContext

    fun getPlaybackCache(): AdPolicyStore = playbackCache.value as AdPolicyStore

    fun getVideoManager(): AdSessionManager = videoManager.value as AdSessionManager

    fun getPersistence(): EndpointRepository = persistence.value as EndpointRepository

    fun getVideoPlayerFactory(): AdCacheStore = videoPlayerFactory.value as AdCacheStore

    /**
     * Looks up the selector on each call and initializes only the chosen repository: CACHED picks
     * the executor-built one, STREAMING the other; the chosen instance is logged every time.
     */
    fun getVideoRepository(): VideoRepository {
        val videoRepository = when (videoSourceSelector.value as VideoPlayer) {
            VideoPlayer.CACHED -> cachedVideoRepository.value as VideoRepository
            VideoPlayer.STREAMING -> streamingVideoRepository.value as VideoRepository
        }
        Logger.d("Video repository: $videoRepository", null)
        return videoRepository
    }
}
