/*
 * Coordinates splash ad loading. Each attempt's status is kept under its key in states, and load
 * results arrive through onLoadSuccess and onLoadFailed, which decide whether to show an ad or
 * give up. Both show and finishNoAd must claim finished, so at most one of onShowSplash and
 * onFailed ever runs. Either one then cancels and clears scope, which stops coroutines launched in
 * it. primaryKey, backupKey, threshold and deadlineMillis must be set before loading starts.
 */
package ads.splash

import android.app.Activity
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class SplashAdController(
    internal val timeoutMillis: Long,
    @JvmField internal val isEnableShowSplashAds: () -> Boolean,
    internal val onTick: (Long, Map<String, State>) -> Unit,
    internal val logger: (String) -> Unit,
    internal val onFailed: () -> Unit,
    private val onShowSplash: (String) -> Unit,
    internal val loadInterstitial: (Activity, String, (Any?) -> Unit) -> Unit,
    loadInterstitialBackup: (Activity, String, (Any?) -> Unit) -> Unit,
    internal val loadNative: (Activity, String, (Any?) -> Unit) -> Unit,
    loadNativeBackup: (Activity, String, (Any?) -> Unit) -> Unit,
) {
    internal val tickMillis = 1000L

    @JvmField internal val finished = AtomicBoolean(false)
    @JvmField internal val shown = AtomicBoolean(false)

    @JvmField internal val states = ConcurrentHashMap<String, State>()

    internal var primaryKey: String? = null
    internal var backupKey: String? = null

    /**
     * Number of recorded states needed before onLoadFailed decides anything; at zero or below it
     * never decides.
     */
    internal var threshold = 0

    /**
     * Epoch deadline in ms; while it stays 0, remainingMillis returns 0 and no load starts.
     */
    internal var deadlineMillis = 0L
    internal var scope: CoroutineScope? = null

    /**
     * Ends the flow without an ad; later calls return at once.
     */
    internal fun finishNoAd(reason: String) {
        if (!finished.compareAndSet(false, true)) return

        logger("Finish no ad: $reason")

        scope?.cancel()
        scope = null

        onFailed()
    }

    /**
     * Claims shown, then finished; it returns without showing if finishNoAd or an earlier show
     * already ended the flow.
     */
    internal fun show(reason: String) {
        if (!shown.compareAndSet(false, true)) return
        if (!finished.compareAndSet(false, true)) return

        logger("Show: $reason")

        scope?.cancel()
        scope = null

        onShowSplash(reason)
    }

    fun onLoadFailed(
        key: String,
        error: String,
    ) {
        states[key] = State(LoadStatus.LOAD_FAIL, error)

        val reason = "fail:$key"

        // Late failures are still recorded above but decide nothing.
        if (finished.get() || shown.get() || threshold <= 0) return

        // A copy gives the checks below one consistent view while other callbacks keep writing.
        // Example: threshold 2 and only the primary recorded gives size 1 < 2, so it waits.
        val snapshot = states.toMap()
        if (snapshot.size < threshold) return

        // Decide only once every expected attempt has resolved.
        val stillLoading = snapshot.values.any { it.state == LoadStatus.LOADING }
        if (stillLoading) return

        val p = primaryKey
        val b = backupKey

        val pState = p?.let { snapshot[it]?.state }
        val bState = b?.let { snapshot[it]?.state }

        when {
            // Order matters: primary success wins, then backup after a primary failure. The
            // any-success branch is effectively reached only when the primary has no recorded
            // state, for example when primaryKey is null.
            pState == LoadStatus.LOAD_SUCCESS && isEnableShowSplashAds() ->
                show("primary_success_all_resolved:$reason")

            pState == LoadStatus.LOAD_FAIL &&
                bState == LoadStatus.LOAD_SUCCESS &&
                isEnableShowSplashAds() ->
                show("backup_success_after_primary_fail_all_resolved:$reason")

            pState == LoadStatus.LOAD_FAIL && bState != LoadStatus.LOAD_SUCCESS ->
                finishNoAd("all_failed_primary_fail:$reason")

            snapshot.values.any { it.state == LoadStatus.LOAD_SUCCESS } && isEnableShowSplashAds() ->
                show("any_success_all_resolved:$reason")

            else ->
                finishNoAd("all_failed:$reason")
        }
    }

    fun onLoadSuccess(
        key: String,
        reason: String,
    ) {
        val p = primaryKey

        // With no primary configured, the first success is shown.
        if (p == null) {
            show("$reason success: $key")
            return
        }

        if (key == p) {
            show("$reason primary success: $key")
            return
        }

        // A backup is shown only after the primary has failed.
        val pState = states[p]?.state

        if (pState == LoadStatus.LOAD_FAIL) {
            show("$reason backup success after primary fail: $key")
        } else {
            // A backup success while the primary is still loading is only logged.
            logger("Skip showing backup=$key because primaryState=$pState")
        }
    }

    /**
     * Example: a deadline 300 ms ahead returns 300, and a passed deadline returns 0.
     */
    fun remainingMillis(): Long =
        (deadlineMillis - System.currentTimeMillis())
            .coerceAtLeast(0L)
}
