package com.fenviren.handler.impl

import android.content.Context
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.Preferences.Key as PreferencesKey
import io.reactivex.rxjava3.schedulers.Schedulers
import rxstore.ScopedDataStore
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.PreferenceDataStoreFactory as StoreFactory
import com.fenviren.handler.UserPropertiesHandler
import com.fenviren.utils.AppInfoUtil
import com.fenviren.utils.DeviceInfoUtil
import com.fenviren.utils.GeoInfoUtil
import com.fenviren.utils.ObjectMapperUtil
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver as ConsumerPair
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.rx3.SchedulerCoroutineDispatcher as DispatcherContextElement
import logging.Logger2
import logging.LoggerFactory
import java.net.URL
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantReadWriteLock

class DefaultUserPropertiesHandler private constructor(context: Context?) : UserPropertiesHandler {
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * A single scheduled thread, so geo loads, fetches and retries run one at a time.
     */
    private val geoExecutor = Executors.newSingleThreadScheduledExecutor { runnable ->
        Thread(runnable, "FenvirenGeoFetcher").apply {
            // Daemon threads, so a pending scheduled retry does not keep the process alive.
            isDaemon = true
        }
    }
    private val objectMapper: ObjectMapper? = ObjectMapperUtil.getObjectMapper()

    // Guards geoInfoProperties
    private val lock = ReentrantReadWriteLock()
    /**
     * Both writers clear and refill this map under the write lock. Readers holding the read lock
     * never see a half-updated map.
     */
    private var geoInfoProperties: MutableMap<String, Any?> = HashMap()
    private val dataStore: ScopedDataStore?

    // Cached user properties returned by getDefaultUserProperties()
    @Volatile
    private var cachedUserProperties: MutableMap<String?, Any?>? = null
    /**
     * Guards cachedUserProperties and the maps inside it. Every read and write of the cache goes
     * through this lock.
     */
    private val cacheLock = ReentrantReadWriteLock()

    // Flag to track if information gathering is complete
    @Volatile
    private var isGatheringComplete = false

    // Constructor takes the context to initialize the DataStore
    init {
        // Needed because dataStore is a val that must be assigned exactly once, after the try
        // block.
        var tempDataStore: ScopedDataStore? = null
        cachedUserProperties = null

        if (context != null) {
            try {
                val initialData: MutableList<DataMigration<Preferences>> = ArrayList()
                // The DataStore gets its own scope on the IO dispatcher with a fresh job.
                val customCoroutineScope = CoroutineScope(
                    DispatcherContextElement(Schedulers.io()).plus(
                        SupervisorJob()
                    )
                )
                val dataStore2 = StoreFactory.create(
                    null, initialData, customCoroutineScope
                ) {
                    context.preferencesDataStoreFile(
                        FILE_NAME
                    )
                }
                tempDataStore = ScopedDataStore(dataStore2, customCoroutineScope)
            } catch (e: Throwable) {
                log.errorFormat(
                    "Failed to initialize DataStore ({}): {}",
                    e.javaClass.name, e.message, e
                )
                // dataStore remains null
            }
        } else {
            // The constructor does not throw here. Saves turn into no-ops, and geo goes straight
            // to the API.
            log.error("CRITICAL: Context cannot be null. Make sure FenvirenEventTracker.initialize() is called before creating Event objects. SDK will operate with limited functionality.")
            // dataStore remains null instead of throwing exception
        }
        dataStore = tempDataStore

        // Initialize cache with defaults
        val defaultCache: MutableMap<String?, Any?> = HashMap<String?, Any?>()
        // The cache starts with empty device and geo maps. Callers therefore always see both keys,
        // even before gathering finishes.
        defaultCache.put("device", HashMap<String?, Any?>())
        defaultCache.put("geo", HashMap<String?, Any?>()) // Empty until geo is loaded from DataStore or fetched from the API
        cachedUserProperties = defaultCache
        log.debug("UserPropertiesHandler initialized with default cache")
    }

    /**
     * Gathers device and app information on the background executor and populates the cache.
     * Afterwards geo information is loaded from DataStore and fetched from the API asynchronously.
     *
     * @param context   the Android context
     * @param onComplete callback to execute when information gathering is complete
     */
    override fun gatherInformation(context: Context?, onComplete: Runnable?) {
        try {
            // The single-thread executor runs repeated gatherInformation calls in order. Each call
            // also starts its own geo load-and-fetch chain.
            executor.execute(Runnable {
                try {
                    log.info("Starting to gather user properties information (device and app only)...")
                    var deviceProperties: MutableMap<String?, Any?> = HashMap<String?, Any?>()
                    var appProperties: MutableMap<String?, Any?> = HashMap<String?, Any?>()

                    // Gather device info with error boundary
                    try {
                        log.debug("Gathering device info...")
                        deviceProperties = DeviceInfoUtil.gatherDeviceInfo(context)
                        log.debug("Device info gathered successfully")
                    } catch (e: Throwable) {
                        log.errorFormat(
                            "CRITICAL: Failed to gather device info ({}): {}",
                            e.javaClass.name, e.message, e
                        )
                        // Continue with empty map - SDK can still function with limited data
                        deviceProperties = HashMap()
                    }

                    // Gather app info with error boundary
                    try {
                        log.debug("Gathering app info...")
                        appProperties = AppInfoUtil.gatherAppInfo(context)
                        log.debug("App info gathered successfully")
                    } catch (e: Throwable) {
                        log.errorFormat(
                            "CRITICAL: Failed to gather app info ({}): {}",
                            e.javaClass.name, e.message, e
                        )
                        // Continue with empty map - SDK can still function with limited data
                        appProperties = HashMap()
                    }

                    // Update cache with fresh device and app data
                    // Geo will be loaded and fetched asynchronously (unified async flow)
                    cacheLock.writeLock().lock()
                    try {
                        var tempCache = cachedUserProperties
                        if (tempCache == null) {
                            tempCache = HashMap<String?, Any?>()

                            cachedUserProperties = tempCache
                        }

                        // Replace device info and add/update app info (keeps geo if it exists)
                        tempCache.put("device", HashMap<String?, Any?>(deviceProperties))
                        // App properties are merged at the top level, not under a nested key.
                        // Because this runs after the device put, an app key named "device" or
                        // "geo" would replace that entry.
                        tempCache.putAll(appProperties)
                        // Keeps any geo already in the cache, for example from an earlier load or
                        // fetch. The key is also always present for callers.
                        if (!tempCache.containsKey("geo")) {
                            tempCache.put("geo", HashMap<String?, Any?>()) // Initialize geo if not present
                        }
                        log.debug("Cache updated with fresh device and app info")
                    } finally {
                        cacheLock.writeLock().unlock()
                    }

                    // Mark gathering as complete - SDK can now proceed with initialization and tracking
                    isGatheringComplete = true
                    log.info("User properties (device & app) gathered. SDK initialization can proceed.")
                } catch (e: Throwable) {
                    log.errorFormat(
                        "Unexpected error during information gathering ({}): {}",
                        e.javaClass.name, e.message, e
                    )
                    // Mark as complete even on error so SDK doesn't hang
                    isGatheringComplete = true
                } finally {
                    // Always execute the callback, even if there was an error
                    if (onComplete != null) {
                        try {
                            // The callback runs on the executor thread before the geo operations
                            // start. At that point device and app data are in the cache, but geo
                            // may still be empty.
                            onComplete.run()
                        } catch (e: Throwable) {
                            log.errorFormat(
                                "Error executing onComplete callback ({}): {}",
                                e.javaClass.name, e.message, e
                            )
                        }
                    }

                    // Load geo from DataStore and fetch from API (unified async operation)
                    startAsyncGeoOperations()
                }
            })
        } catch (e: Throwable) {
            // execute() throws, for example, when the executor has been shut down. In that case
            // the callback runs synchronously on the caller's thread.
            log.errorFormat(
                "Failed to execute gatherInformation ({}): {}",
                e.javaClass.name, e.message, e
            )
            // Execute callback synchronously if executor fails
            if (onComplete != null) {
                try {
                    onComplete.run()
                } catch (cbError: Throwable) {
                    log.errorFormat(
                        "Error executing onComplete callback after executor failure ({}): {}",
                        cbError.javaClass.name, cbError.message, cbError
                    )
                }
            }

            // Start geo operations even if gatherInformation failed (unified async flow)
            startAsyncGeoOperations()
        }
    }

    /**
     * Returns a copy of the cached user properties.
     * Returns minimal defaults (empty device and geo) if the cache is null (should not happen).
     *
     * @return Map containing the default user properties (device, app and geo)
     */
    override fun getDefaultUserProperties(): MutableMap<String?, Any?> {
        cacheLock.readLock().lock()
        try {
            if (cachedUserProperties != null) {
                // Only the top-level map is copied. The nested device and geo maps are shared with
                // the cache, so callers should not modify them.
                return HashMap<String?, Any?>(cachedUserProperties!!)
            }
        } finally {
            cacheLock.readLock().unlock()
        }

        // Return minimal default (should never happen)
        log.warn("Cache is null (should never happen). Returning minimal defaults.")
        val defaultCache: MutableMap<String?, Any?> = HashMap<String?, Any?>()
        defaultCache.put("device", HashMap<String?, Any?>())
        defaultCache.put("geo", HashMap<String?, Any?>())
        return HashMap<String?, Any?>(defaultCache)
    }

    /**
     * Fetches geo info from the API, scheduling a retry on geoExecutor after a failure.
     *
     * - 5 attempts maximum
     * - Delays between attempts: 2s, 5s, 10s, 20s
     * - Retries are scheduled, so no thread is blocked while waiting
     *
     * Thread-safe: writes geoInfoProperties and the cache under their locks and saves to DataStore.
     *
     * @param attemptNumber Current attempt number (0-based: 0, 1, 2, 3, 4)
     */
    private fun fetchGeoInfoWithRetry(attemptNumber: Int) {
        try {
            log.debugArg(attemptNumber + 1, "Geo fetch attempt #{}")

            // Fetch geo info using the centralized fetchGeoInfo method
            val geoProperties: MutableMap<String, Any?>? =
                GeoInfoUtil.fetchGeoInfo(URL("https://ipinfo.io/json"))

            // Check if fetch was successful
            if (geoProperties == null || geoProperties.isEmpty()) {
                // A null or empty result counts as a failure, so it goes through the retry path
                // instead of clearing stored geo.
                throw Exception("Geo info fetch returned empty result")
            }

            // Step 1: Update geoInfoProperties map
            lock.writeLock().lock()
            try {
                geoInfoProperties.clear()
                geoInfoProperties.putAll(geoProperties)
            } finally {
                lock.writeLock().unlock()
            }

            // Step 2: Save geo to DataStore for persistence
            val geoJson = objectMapper!!.writeValueAsString(geoProperties)
            saveLocal(geoJson, GEO_PROPERTIES_KEY)

            // Step 3: Update cache with freshly fetched geo from API
            // Always overwrite any existing geo data loaded from DataStore, as API data is more recent
            cacheLock.writeLock().lock()
            try {
                if (cachedUserProperties != null) {
                    // Unlike the DataStore load, this replaces the cache's geo map outright. The
                    // latest API result always wins.
                    cachedUserProperties!!.put("geo", HashMap<String?, Any?>(geoProperties))
                    log.debug("Cache updated with fresh geo from API (overwriting any DataStore data)")
                }
            } finally {
                cacheLock.writeLock().unlock()
            }
            log.infoArg(attemptNumber + 1, "Geo info fetched and saved successfully on attempt #{}")
        } catch (e: Throwable) {
            // With MAX_GEO_RETRY_ATTEMPTS = 5, attempts 0 to 3 schedule another try and attempt 4
            // gives up. Five fetches in total, waiting 2000 + 5000 + 10000 + 20000 = 37000 ms
            // across the four retries.
            if (attemptNumber < MAX_GEO_RETRY_ATTEMPTS - 1) {
                // Backoff delay for this attempt
                val delayMs = GEO_RETRY_DELAYS_MS[attemptNumber]
                log.warnArgs(
                    attemptNumber + 1, delayMs,
                    "Geo fetch attempt #{} failed. Scheduling retry in {}ms..."
                )

                // Schedule next retry without blocking current thread
                try {
                    // The retry runs later on geoExecutor's single thread, so the calling thread
                    // returns at once. If the executor rejects the task, the chain ends here and
                    // only a log line remains.
                    geoExecutor.schedule(Runnable {
                        fetchGeoInfoWithRetry(attemptNumber + 1)
                    }, delayMs.toLong(), TimeUnit.MILLISECONDS)
                } catch (scheduleError: Throwable) {
                    log.errorFormat(
                        "Failed to schedule geo retry after attempt #{} ({}): {}",
                        attemptNumber + 1,
                        scheduleError.javaClass.name,
                        scheduleError.message
                    )
                }
            } else {
                // After the last attempt, the cache keeps any geo loaded from DataStore. It stays
                // empty only if nothing was stored.
                log.errorFormat("Failed to fetch geo info after {} attempts ({}): {}. Events will have empty geo data.", MAX_GEO_RETRY_ATTEMPTS, e.javaClass.name, e.message)
                // Events can continue tracking without fresh geo
            }
        }
    }

    /**
     * Saves data to DataStore under the given key.
     * DataStore operations are asynchronous and safe to call from any thread.
     *
     * @param data Data to save
     * @param dataType Preference key to save the data under
     */
    override fun saveLocal(data: String?, dataType: PreferencesKey<String>?) {
        // Without a DataStore, saves become no-ops. Geo then lives only in memory for this
        // process.
        if (dataStore == null) {
            log.warnArg(dataType?.name ?: "null", "DataStore not initialized. Cannot save data with key: {}")
            return
        }

        // The update runs on the IO scheduler
        try {
            // The current preferences are copied and only this key is set, so other stored keys
            // are kept.
            val saveData: Single<Preferences> = dataStore.edit { prefs: Preferences ->
                val mutablePreferences = prefs.toMutablePreferences()
                @Suppress("UNCHECKED_CAST")
                mutablePreferences.set(dataType as PreferencesKey<String?>, data)
                Single.just<Preferences>(mutablePreferences)
            }.subscribeOn(Schedulers.io())
            // Fire-and-forget: this returns before the write completes, and the result is only
            // logged.
            saveData.subscribe(
                ConsumerPair(
                    { prefs: Preferences -> logSaveSuccess(dataType!!, prefs) },
                    { error: Throwable ->
                        logSaveFailure(
                            dataType!!, error
                        )
                    }
                ))
        } catch (e: Throwable) {
            log.errorFormat(
                "Failed to save to DataStore with key {} ({}): {}",
                dataType!!.name,
                e.javaClass.name,
                e.message,
                e
            )
        }
    }

    /**
     * Loads geo info from saved preferences.
     * Cache is updated with saved geo if it's currently empty (fetchGeoInfoWithRetry will override with fresh API data).
     * This method runs on the IO thread.
     *
     * @param preferences The saved preferences
     */
    private fun loadGeoFromDataStore(preferences: Preferences) {
        // Step 1: Load saved geo into cache if available (for immediate availability)
        try {
            val geoPropertiesJson = preferences.get(GEO_PROPERTIES_KEY) as String?

            if (geoPropertiesJson != null && !geoPropertiesJson.isEmpty()) {
                val geoMap: MutableMap<String, Any?>? = objectMapper!!.readValue(
                    geoPropertiesJson,
                    object : TypeReference<MutableMap<String, Any?>>() {
                    })

                if (geoMap != null && !geoMap.isEmpty()) {
                    // Update geoInfoProperties
                    lock.writeLock().lock()
                    try {
                        geoInfoProperties.clear()
                        geoInfoProperties.putAll(geoMap)
                    } finally {
                        lock.writeLock().unlock()
                    }

                    // Load saved geo into cache (only if cache geo is empty)
                    cacheLock.writeLock().lock()
                    try {
                        if (cachedUserProperties != null) {
                            val geoProps = cachedUserProperties!!.get("geo")

                            // Only populate if geo is currently empty (will be overwritten by fresh API fetch in Step 2)
                            if (geoProps is Map<*, *> && geoProps.isEmpty()) {
                                cachedUserProperties!!.put("geo", HashMap<String?, Any?>(geoMap))
                                log.info("Loaded geo info from DataStore (previous session)")
                            }
                        }
                    } finally {
                        cacheLock.writeLock().unlock()
                    }
                }
            }
        } catch (e: Throwable) {
            log.warnFormat(
                "Failed to parse stored geo info ({}): {}",
                e.javaClass.name, e.message
            )
            // Continue - will fetch fresh from API in Step 2
        }

        // Step 2: Fetch fresh geo info from API immediately after load completes
        // fetchGeoInfoWithRetry() will overwrite any DataStore data in cache when API succeeds
        log.debug("Starting geo API fetch after DataStore load...")
        // All paths through this method start the API fetch exactly once. The first attempt runs
        // on whichever thread delivered the preferences, and later retries run on geoExecutor.
        fetchGeoInfoWithRetry(0)
    }

    /**
     * Runs on the geo executor thread
     */
    private fun runAsyncGeoOperations() {
        log.debug("Starting unified async geo operations (load + fetch)...")

        // Step 1: Load geo from DataStore asynchronously (runs on IO thread)
        if (dataStore != null) {
            try {
                val geoProperties = dataStore.data()

                // The load result goes to loadGeoFromDataStore, which then starts the API fetch.
                // The fetch therefore begins only after the stored geo is read or the read fails.
                val subJob: Single<Preferences> = geoProperties.firstOrError().subscribeOn(Schedulers.io())

                // Subscribe on the IO scheduler
                val consumerPair = ConsumerPair(
                    { prefs: Preferences ->
                        loadGeoFromDataStore(prefs)
                    },
                    { error: Throwable ->
                        log.errorArg(
                            error.message,
                            "Failed to load geo from DataStore: {}"
                        )
                        // Continue anyway with the API fetch
                        log.debug("Starting geo API fetch after DataStore load error...")
                        // An error loading preferences still leads to an API fetch, so geo is
                        // attempted on every path.
                        fetchGeoInfoWithRetry(0)
                    }
                )
                subJob.subscribe(consumerPair)
            } catch (e: Throwable) {
                log.warnFormat(
                    "Failed to start geo load from DataStore ({}): {}",
                    e.javaClass.name, e.message
                )
                log.debug("Starting geo API fetch after DataStore exception...")
                fetchGeoInfoWithRetry(0)
            }
        } else {
            log.debug("DataStore not initialized, skipping load and starting API fetch...")
			// If DataStore is not available, fetch geo info directly
            fetchGeoInfoWithRetry(0)
        }
    }

    /**
     * No-op: loading is done by gatherInformation().
     */
    private fun loadCacheFromDataStore() {
        // Intentionally does nothing. Loading happens in gatherInformation().
        log.debug("loadCacheFromDataStore() called but logic moved to gatherInformation()")
    }

    /**
     * Logs successful save operation to DataStore.
     *
     * @param key Preference key that was used
     * @param preferences Updated preferences
     */
    private fun logSaveSuccess(key: PreferencesKey<String>, preferences: Preferences?) {
        log.debugArg(key.name, "Successfully saved to DataStore with key: {}")
    }

    /**
     * Logs save operation failure to DataStore.
     *
     * @param key Preference key that was used
     * @param error The error that occurred
     */
    private fun logSaveFailure(key: PreferencesKey<String>, error: Throwable) {
        log.errorFormat(
            "Failed to save to DataStore with key {}: {}",
            key.name,
            error.message,
            error
        )
    }

    /**
     * Starts async geo operations in a background thread.
     * Task 1: DataStore Load (Async) + Task 2: Geo Fetch (API); the API result overwrites DataStore data.
     */
    private fun startAsyncGeoOperations() {
        try {
            // Begin async geo operations (own thread so it doesn't block the caller)
            geoExecutor.execute(Runnable {
                runAsyncGeoOperations()
            })
        } catch (e: Throwable) {
            log.warnFormat(
                "Failed to start async geo operations ({}): {}",
                e.javaClass.name, e.message
            )
            // If even this fails, geo will remain empty, but SDK is still functional
        }
    }


    companion object {
        private val log: Logger2 =
            LoggerFactory.getLogger(DefaultUserPropertiesHandler::class.java)


        // Static factory: one instance per process
        private var instance: DefaultUserPropertiesHandler? = null

        /**
         * The context from the first call decides the DataStore. Later contexts are ignored, so a
         * null first context leaves the instance without a DataStore for the life of the process.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context?): DefaultUserPropertiesHandler? {
            if (instance == null) {
                instance = DefaultUserPropertiesHandler(context)
            }
            return instance
        }

        // DataStore configuration
        private const val FILE_NAME = "fenviren_user_properties"

        // DataStore keys
        private val DEVICE_PROPERTIES_KEY = stringPreferencesKey("device_user_properties")
        private val APP_PROPERTIES_KEY = stringPreferencesKey("app_user_properties")
        private val GEO_PROPERTIES_KEY = stringPreferencesKey("geo_user_properties")


        @JvmField
        val DEFAULT_USER_KEYS_WITHOUT_PREFIX: MutableSet<String?>

        // Retry configuration for fetching geo info
        private const val MAX_GEO_RETRY_ATTEMPTS = 5
        /**
         * Indexed by the number of the attempt that just failed. Only attempts 0 to
         * MAX_GEO_RETRY_ATTEMPTS - 2 schedule a retry, so the array needs at least
         * MAX_GEO_RETRY_ATTEMPTS - 1 entries. With fewer, the lookup throws inside the catch block
         * and the chain stops.
         */
        private val GEO_RETRY_DELAYS_MS = longArrayOf(
            2000L,  // Attempt 1: 2 seconds
            5000L,  // Attempt 2: 5 seconds
            10000L,  // Attempt 3: 10 seconds
            20000L,  // Attempt 4: 20 seconds
            50000L
        )

        init {
            val keys: MutableSet<String?> = HashSet<String?>()
            keys.add("app_id")
            keys.add("app_platform")
            keys.add("app_store")
            keys.add("app_version")
            keys.add("device")
            keys.add("geo")
            // Set.copyOf returns an unmodifiable set, so mutating it throws
            // UnsupportedOperationException despite the MutableSet type. It also rejects null
            // elements.
            DEFAULT_USER_KEYS_WITHOUT_PREFIX = java.util.Set.copyOf<String?>(keys)
        }
    }
}
