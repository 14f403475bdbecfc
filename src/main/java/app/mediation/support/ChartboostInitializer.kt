/*
 * Starts the Chartboost SDK once per app session and collects the listeners that wait for that
 * start; in any mode other than 1 it instead holds lifecycle listeners and replays its current
 * state to each new one. In mode 1, initialize queues each listener, and only the first call does
 * the work: under a lock on SdkStarter it sets up the container if needed, checks connectivity
 * once, and then passes either an error or null to the starter's complete call together with the
 * start callback. The started and destroyed flags are shared by both roles. The mode also fixes
 * the collection type, so initialize only suits mode 1 instances and the listener methods suit the
 * others.
 */
package app.mediation.support

import android.app.Application
import android.content.Context
import ads.interstitial.MultiRoleHandler
import app.errors.ContainerException
import app.errors.GenericStartException
import app.errors.StartError
import app.errors.StartException
import app.sdk.NetworkChecker
import app.ads6.SdkContainer
import app.sdk.SdkLog
import app.startup.SdkStarter
import app.tasks.ContextTask
import app.threads.MainThreadUtils
import com.google.ads.mediation.chartboost.a_2
import com.google.ads.mediation.chartboost.d_2
import com.google.ads.mediation.chartboost.e_2
import com.google.android.gms.ads.MobileAds
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections
import java.util.WeakHashMap

/**
 * Mode 1 tracks the SDK start and the listeners waiting for it;
 * any other mode keeps a weak set of lifecycle listeners.
 */
class ChartboostInitializer(mode: Int) : PackClickAction {
    /**
     * In mode 1 this is an ArrayList kept in call order; in other modes it is a set backed by a
     * WeakHashMap, so an entry drops out once nothing else holds its listener strongly. Each
     * method casts it to the type it expects.
     */
    @JvmField
    val listeners: MutableCollection<Any>

    /**
     * Set by the first initialize call and never reset here, so every later call only appends its
     * listener; addListener reads it to choose onStart over onStop.
     */
    @JvmField
    var started = false

    /**
     * Set by destroy; after that, addListener replays onDestroy, and initialize reports success at
     * once if no start has begun.
     */
    @JvmField
    var destroyed = false

    init {
        when (mode) {
            1 -> {
                started = false
                destroyed = false
                listeners = ArrayList()
            }

            else -> listeners = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())
        }
    }

    fun initialize(context: Context, data: MultiRoleHandler, listener: e_2) {
        // This is checked before destroyed, so once a start has begun, even a destroyed instance
        // only queues the listener.
        if (started) {
            (listeners as ArrayList<Any>).add(listener)
            return
        }

        // Reached only when no start has happened on this instance; the listener is answered
        // without being stored.
        if (destroyed) {
            listener.onInitializationSucceeded()
            return
        }

        // Set before any SDK work, so a second call made during or after this start takes the
        // queueing branch above.
        started = true

        (listeners as ArrayList<Any>).add(listener)

        a_2.e(MobileAds.getRequestConfiguration().tagForChildDirectedTreatment, context)

        // Both values must be Strings, or the cast throws before any SDK state changes.
        val appId = data.primary as String
        val appSignature = data.secondary as String

        val onStarted = d_2(this)

        // The class lock makes the isStarted check and the container setup happen as one step for
        // concurrent callers.
        synchronized(SdkStarter::class.java) {
            if (SdkStarter.isStarted()) {
                SdkLog.warning("Chartboost startWithAppId skipped due to SDK already being initialized. This method only needs to be called once per app session.")
                // The SDK is already running, so the callback gets null directly and the container
                // and network steps are skipped.
                onStarted.a(null)
            } else {
                val container = SdkContainer.instance
                // The container is set up only once; that first setup also queues a ContextTask on
                // the background executor.
                if (!container.isInitialized()) {
                    container.initialize(context)
                    container.components.threading().backgroundExecutor().execute(ContextTask(context, 3))
                }

                // Checks connectivity once, then releases the network callback again.
                val networkChecker = NetworkChecker(context)
                networkChecker.start(null)
                val result: Result<Unit> = if (networkChecker.isConnected) {
                    Result.success(Unit)
                } else {
                    SdkLog.error("Internet connection is not available.", null)
                    Result.failure(StartError.NO_CONNECTION)
                }
                // The callback is unregistered and the queue cleared right after the single check,
                // so the checker keeps no pending work.
                networkChecker.connectivityManager.unregisterNetworkCallback(networkChecker.callback)
                networkChecker.queue = null

                if (result.isFailure) {
                    // A StartException failure is passed on unchanged; any other throwable is
                    // replaced by a GenericStartException.
                    val startError = result.exceptionOrNull() as? StartException ?: GenericStartException()
                    SdkLog.error(
                        "Chartboost startWithAppId failed due to preconditions not being met. Check the logs for more information.",
                        null,
                    )
                    // The error still goes through complete, so the callback learns of a failure
                    // by the same route as a success.
                    container.components.startModule.value.starter.value.complete(appId, appSignature, onStarted, startError)
                } else {
                    // A context that is not an Application is kept weakly, and its application
                    // context is stored alongside it, or null if that is not an Application.
                    if (context !is Application) {
                        com.bumptech.glide.e_2.b = WeakReference(context)
                        val applicationContext = context.applicationContext
                        com.bumptech.glide.e_2.c = applicationContext as? Application
                    } else {
                        com.bumptech.glide.e_2.c = context
                    }

                    // The IDs and config are written only if no other start got there first; the
                    // session tracker then starts and complete gets a null error.
                    if (container.isInitialized()) {
                        if (!SdkStarter.isStarted()) {
                            val components = container.components
                            components.appId = appId
                            components.appSignature = appSignature
                            com.bumptech.glide.d_2.d(
                                container.components.config().source,
                                container.components.config().reporter.value,
                            )
                        }
                        container.components.sessionTracker().start()
                        container.components.startModule.value.starter.value.complete(appId, appSignature, onStarted, null)
                    } else {
                        val error = ContainerException("Dependency Injection container not initialized.", null)
                        container.components.startModule.value.starter.value.complete(appId, appSignature, onStarted, error)
                    }
                }
            }
        }
    }

    /**
     * The flag is set before the loop, so a listener added later gets onDestroy from addListener;
     * the loop walks what snapshot returns rather than the live set.
     */
    fun destroy() {
        destroyed = true
        for (listener in MainThreadUtils.snapshot(listeners as Set<*>)) {
            (listener as LifecycleListener).onDestroy()
        }
    }

    override fun removeListener(listener: LifecycleListener) {
        (listeners as MutableSet<Any>).remove(listener)
    }

    /**
     * Replays state with destroyed taking priority: for example, started true and destroyed false
     * gives onStart, and both false gives onStop.
     */
    override fun addListener(listener: LifecycleListener) {
        (listeners as MutableSet<Any>).add(listener)
        if (destroyed) {
            listener.onDestroy()
        } else if (started) {
            listener.onStart()
        } else {
            listener.onStop()
        }
    }

    companion object {
        @JvmField
        var instance: ChartboostInitializer? = null

        /**
         * Creates the mode 1 instance on the first call and returns that same instance afterwards.
         */
        @JvmStatic
        fun getInstance(): ChartboostInitializer {
            if (instance == null) {
                instance = ChartboostInitializer(1)
            }
            return instance!!
        }
    }
}
