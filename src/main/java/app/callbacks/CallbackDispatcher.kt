/*
 * Dispatches a single-argument call to one of several behaviours picked by the integer kind fixed
 * at construction, so one class can serve as many small callbacks. Kind 5 carries the heaviest
 * path: it checks entitlements, starts analytics, builds the ad helper singletons, initialises the
 * ad SDKs and the event tracker, then starts a remote config fetch whose outcome reaches an
 * AdConfigLoader through the reader's listener. The other kinds store a JSON element in a shared
 * reference, forward a change to MappedLiveData, show a close button, pair a URL with a pack's
 * category, or call a no-argument function and return its result.
 */
package app.callbacks

import android.app.ActivityManager
import android.os.Build
import android.webkit.WebView
import app.ads3.AppOpenManager
import app.ads4.ActivityTracker
import app.ads4.AdManager
import app.ads4.UnitIdBlocker
import app.ads5.InitializationLogger
import app.common.ConfigCallback
import app.init.InitCallback
import app.logging.AppLogger
import app.remoteconfig.RemoteConfigListener
import app.remoteconfig.RemoteConfigReader
import app.remoteconfig.RunOnTaskDoneListener
import app.splash.SplashAction
import app.util3.QonversionHelper
import ads.config.AdConfigLoader
import ads.config.AdConfigManager
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.splash.SplashFragment
import com.facebook.ads.AdSettings
import com.facebook.ads.AudienceNetworkAds
import com.fenviren.FenvirenEventTracker
import com.fenviren.FenvirenEventTrackerConfig
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.veltelix.ads.ads.databucket.FenviRenTrackingManager
import config.ConfigBuilder
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import app.ads4.FullscreenNativeFragment
import ads.helpers.MappedLiveData
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.PackModel
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.UrlWithCategory
import kotlinx.serialization.json.JsonElement
import kotlin.jvm.internal.Ref

/**
 * Single-argument callback whose behaviour is selected by [kind], acting on [target].
 */
class CallbackDispatcher(val target: Any?, val kind: Int) : Function1<Any?, Any?> {

    /**
     * Each kind expects its own types for target and input, and a mismatch throws
     * ClassCastException. Kinds 23, 25, 26 and 27 return a value; every other kind returns Unit. Kind 5
     * is the splash's launch set-up, run when its online state turns true.
     */
    override fun invoke(input: Any?): Any? {
        // A kind with no branch here does nothing and falls through to return Unit rather than
        // throwing.
        when (kind) {
            // Writing into a Ref.ObjectRef lets the code that created the ref read the element
            // after the callback runs; each call overwrites it, so the last input wins.
            1 -> {
                @Suppress("UNCHECKED_CAST")
                (target as Ref.ObjectRef<JsonElement>).element = input as JsonElement
            }

            5 -> {
                // A false input leaves everything untouched, and a null input throws rather than
                // counting as false.
                if (input as Boolean) {
                    val fragment = target as SplashFragment
                    // The entitlement check runs before the activity test, so it is started even
                    // when the fragment has no activity.
                    QonversionHelper.qonversion.checkEntitlements(fragment)
                    if (fragment.activity != null) {
                        // Built first but used only at the end of the chain, where ConfigCallback
                        // receives it once remote config is loaded.
                        val initCallback = InitCallback(SplashAction(fragment, 13))
                        val activity = fragment.activity
                        // The activity is read a second time into a local, and that captured value
                        // is the one used for every step below.
                        if (activity != null) {
                            val adManager = AdManager.getInstance(activity)
                            val application = activity.application
                            // AppLogger.configuration must already be set or the !! throws;
                            // AppMetrica is activated only when a key is present.
                            val appMetricaApiKey = AppLogger.configuration!!.appMetricaApiKey
                            if (appMetricaApiKey != null) {
                                val config = AppMetricaConfig.newConfigBuilder(appMetricaApiKey).build()
                                AppMetrica.activate(application.applicationContext, config)
                            }
                            val configuration = AppLogger.configuration!!
                            // These singletons are replaced on every pass, so a second true input
                            // rebuilds them with fresh instances.
                            AppOpenManager.instance = AppOpenManager(application)
                            ActivityTracker.instance = ActivityTracker(application)
                            UnitIdBlocker.admobBlocker = UnitIdBlocker(application, 0)
                            UnitIdBlocker.facebookBlocker = UnitIdBlocker(application, 1)
                            // WebView.setDataDirectorySuffix exists only from API 28, so older
                            // devices skip the process lookup.
                            if (Build.VERSION.SDK_INT >= 28) {
                                // Secondary processes need their own WebView data directory.
                                var processName: String? = null
                                // Any failure in the lookup is swallowed, leaving processName null
                                // so no suffix is set.
                                try {
                                    val activityManager =
                                        application.getSystemService("activity") as ActivityManager
                                    val runningAppProcesses = activityManager.runningAppProcesses
                                    if (runningAppProcesses != null) {
                                        for (info in runningAppProcesses) {
                                            if (info.pid == android.os.Process.myPid()) {
                                                processName = info.processName
                                                break
                                            }
                                        }
                                    }
                                } catch (e: Exception) {
                                }
                                // The main process is named after the package, so only other
                                // processes get a suffix; for package "pkg" and process
                                // "pkg:worker" the suffix is "pkg:worker".
                                if (processName != null && application.packageName != processName) {
                                    WebView.setDataDirectorySuffix(processName)
                                }
                            }
                            // InitializationLogger receives the completion status of the MobileAds
                            // start.
                            MobileAds.initialize(application, InitializationLogger())
                            // 0 is the library's value for marking requests as not child-directed.
                            val builder = RequestConfiguration.Builder()
                                .setTagForChildDirectedTreatment(0)
                            val testDeviceIds = configuration.testDeviceIds
                            // The same test device list is used for AdMob here and for Audience
                            // Network below.
                            MobileAds.setRequestConfiguration(builder.setTestDeviceIds(testDeviceIds).build())
                            // The returned instance is discarded; the call only makes sure
                            // analytics is created.
                            FirebaseAnalytics.getInstance(application)
                            AudienceNetworkAds.initialize(application)
                            if (testDeviceIds.isNotEmpty()) {
                                for (i in 0 until testDeviceIds.size) {
                                    AdSettings.addTestDevice(testDeviceIds[i])
                                }
                            }
                            val fenvirenApiKey = configuration.fenvirenApiKey
                            // With a null or empty key, both the event tracker and
                            // FenviRenTrackingManager are skipped.
                            if (!fenvirenApiKey.isNullOrEmpty()) {
                                val trackerBuilder =
                                    ConfigBuilder(fenvirenApiKey, "https://ingest.fenviren.com/push")
                                try {
                                    // Each setter sits in its own try so one failure is logged
                                    // without stopping the rest; when both succeed, the later
                                    // assignment leaves the threshold at 10000.
                                    trackerBuilder.flushThreshold = 500
                                } catch (e: Throwable) {
                                    FenvirenEventTrackerConfig.log.errorPair(
                                        "Error setting flush threshold ({}): {}",
                                        e.javaClass.name, e.message
                                    )
                                }
                                try {
                                    trackerBuilder.flushThreshold = 10000
                                } catch (e: Throwable) {
                                    FenvirenEventTrackerConfig.log.errorPair(
                                        "Error setting flush threshold ({}): {}",
                                        e.javaClass.name, e.message
                                    )
                                }
                                try {
                                    // 1048576 is 1024 × 1024 bytes, one MiB.
                                    trackerBuilder.maxFlushSize = 1048576
                                } catch (e: Throwable) {
                                    FenvirenEventTrackerConfig.log.errorPair(
                                        "Error setting max flush size ({}): {}",
                                        e.javaClass.name, e.message
                                    )
                                }
                                // Three attempts are made in turn: the full builder, then a
                                // builder with only the key and URL (nulls become empty strings),
                                // then one with both empty.
                                var trackerConfig: FenvirenEventTrackerConfig
                                try {
                                    trackerConfig = FenvirenEventTrackerConfig(trackerBuilder)
                                } catch (e: Throwable) {
                                    FenvirenEventTrackerConfig.log.errorPair(
                                        "CRITICAL: Error building config ({}): {}",
                                        e.javaClass.name, e.message
                                    )
                                    val fallbackBuilder = ConfigBuilder(
                                        trackerBuilder.apiKey ?: "",
                                        trackerBuilder.baseUrl ?: ""
                                    )
                                    trackerConfig = try {
                                        FenvirenEventTrackerConfig(fallbackBuilder)
                                    } catch (e2: Throwable) {
                                        FenvirenEventTrackerConfig.log.errorPair(
                                            "CRITICAL: Failed to create fallback config ({}): {}",
                                            e2.javaClass.name, e2.message
                                        )
                                        // This last attempt has no guard, so a failure here
                                        // propagates out of invoke.
                                        FenvirenEventTrackerConfig(ConfigBuilder("", ""))
                                    }
                                }
                                // The tracker is initialised before FenviRenTrackingManager, which
                                // starts from the configuration's own settings.
                                FenvirenEventTracker.initialize(application, trackerConfig)
                                FenviRenTrackingManager.init(configuration.fenvirenSettings, application)
                            }
                            // Combines the activity, the init callback, the ad manager and the
                            // fragment so that the loaded config can drive the next step of the
                            // launch.
                            val configCallback = ConfigCallback(activity, initCallback, adManager, fragment, 2)
                            val adConfigManager = AdConfigManager.getInstance(activity)
                            val configReader = RemoteConfigReader()
                            // Captured before the fetch starts and handed to the loader together
                            // with the reader and the manager.
                            val currentTimeMillis = System.currentTimeMillis()
                            val onConfigLoaded = AdConfigLoader(
                                configReader, adConfigManager, activity, currentTimeMillis, configCallback
                            )
                            val listener: RemoteConfigListener = configReader.listener
                            // The callback is attached before fetchAndActivate is called, so even
                            // a fast completion finds it in place.
                            listener.callback = onConfigLoaded
                            val remoteConfig = FirebaseRemoteConfig.getInstance()
                            val settings = FirebaseRemoteConfigSettings.Builder()
                                .setMinimumFetchIntervalInSeconds(900L)
                                .build()
                            // The settings update is not awaited before the fetch starts.
                            remoteConfig.setConfigSettingsAsync(settings)
                            val task: Task<Boolean> = remoteConfig.fetchAndActivate()
                            // Wraps the listener's no-argument onFetched as a kind 25 dispatcher
                            // so it can be passed where a function object is expected.
                            val onSuccess = CallbackDispatcher(listener::onFetched)
                            // The complete listener fires after success and after failure alike,
                            // so RunOnTaskDoneListener also runs in every case; the listener
                            // runs its callback once.
                            task.addOnSuccessListener(app.callbacks2.CallbackDispatcher(onSuccess, 1))
                                .addOnFailureListener(RunOnTaskDoneListener(listener))
                                .addOnCompleteListener(RunOnTaskDoneListener(listener) as OnCompleteListener<Boolean>)
                        }
                    }
                }
            }


            9 -> {
                @Suppress("UNCHECKED_CAST")
                val data = target as MappedLiveData
                // Any input, null included, is forwarded unchanged to onSourceChanged.
                data.onSourceChanged(input)
            }

            // The input is ignored; the call only acts on the fragment.
            15 -> {
                (target as FullscreenNativeFragment).showCloseButton()
            }

            // Maps one URL string to a UrlWithCategory that carries the pack's keyCategory; a
            // non-String input throws.
            23 -> {
                val url = input as String
                val keyCategory = (target as PackModel).keyCategory
                return UrlWithCategory(url, keyCategory)
            }

            // The input is ignored and the function's own result is returned as is, null included.
            25 -> {
                return (target as Function0<*>).invoke()
            }

        }
        // Every branch that does not return above, and any unknown kind, returns Unit.
        return Unit
    }

    /**
     * Fixes the kind at 25, so wrapping a no-argument function needs no kind number.
     */
    constructor(function: Function0<*>) : this(function, 25)
}
