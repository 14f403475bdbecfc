/*
 * Starts one load attempt, marking its key LOADING first so onLoadFailed's completeness check
 * counts it. The attempt's type picks the interstitial or native loader, and an AdLoadCallback
 * built from this controller and the attempt receives the result.
 */
package ads.splash

import android.app.Activity
import placement.AdType

internal suspend fun SplashAdController.startLoadCoroutine(
    activity: Activity,
    attempt: LoadAttempt,
) {
    if (finished.get()) return
    // Nothing loads once the flow has ended or the deadline has passed.
    if (remainingMillis() <= 0L) return

    states[attempt.name] = State(LoadStatus.LOADING)

    when (attempt.type) {
        AdType.INTER ->
            loadInterstitial(
                activity,
                attempt.name,
                AdLoadCallback(this, attempt, 0),
            )

        AdType.NATIVE ->
            loadNative(
                activity,
                attempt.name,
                AdLoadCallback(this, attempt, 1),
            )
    }
}
