/*
 * After timeoutMillis, force-shows a loaded primary, else a loaded backup, else ends with no ad,
 * unless the flow already ended.
 */
package ads.splash

import kotlinx.coroutines.delay

internal suspend fun SplashAdController.timeoutCoroutine() {
    delay(timeoutMillis)

    if (finished.get()) return
    if (shown.get()) return

    val p = primaryKey
    val b = backupKey

    val pState = p?.let { states[it]?.state }
    val bState = b?.let { states[it]?.state }

    logger(
        "Timeout reached primary=$p pState=$pState backup=$b bState=$bState",
    )

    // Unlike onLoadFailed, this does not check isEnableShowSplashAds, and it reads live states
    // instead of a copy.
    when {
        pState == LoadStatus.LOAD_SUCCESS ->
            show("force_show_primary_on_timeout:$p")

        bState == LoadStatus.LOAD_SUCCESS ->
            show("force_show_backup_on_timeout:$b")

        else ->
            finishNoAd("timeout")
    }
}
