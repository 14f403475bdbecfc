/*
 * Picks the first ready ad unit from a list of tags and routes it either to a full-screen
 * interstitial or to a native interstitial, based on substrings in the tag. When hasTimeout is set
 * and delayMs is positive, a LoadingActivity is started under request code 1001 before the wait
 * and finished after it, guarded by the shared ConfigHelper.isLoadingShown flag. onDone is run
 * directly only when no unit is ready; on the show paths it is handed to the helper.
 */
package ads.interstitial

import android.app.Activity
import android.content.Intent
import android.util.Log
import callbacks.CompletionCallback
import com.bumptech.glide.ConfigHelper
import com.screen.LoadingActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Coroutine that shows the first ready ad unit, native or interstitial, with the
 * loading screen shown while waiting when a delay is set.
 */
    class PreloadShowCoroutine(
        private val helper: InterstitialAdManager,
        private val activity: Activity,
        private val adTags: ArrayList<String>,
        private val hasTimeout: Boolean,
        private val delayMs: Long,
        private val placement: String,
        private val onDone: CompletionCallback,
    ) : suspend (CoroutineScope) -> Unit {

        override suspend fun invoke(scope: CoroutineScope) {
            val activity = this.activity
            val ready = helper.findFirstReadyUnit(activity, this.adTags)
            val skipped = helper.removeLoadedUnits(activity, this.adTags)
            val backup = this.adTags
            // Backup is the first tag that contains "fsn" (case-sensitive) and does not start with
            // meta or facebook (case-insensitive); for ["meta_fsn", "fsn_home"] it is "fsn_home",
            // and it may be null.
            val findBackup = backup.firstOrNull { tag ->
                !tag.startsWith("meta", ignoreCase = true) &&
                !tag.startsWith("facebook", ignoreCase = true) &&
                tag.contains(other = "fsn")
            }
            if (ready == null) {
                Log.d("ExamplePreloadInterstitial", "showAdsPriority: null")
                this.onDone.run()
                return Unit
            }
            // Tags containing neither "fsn" nor "native" take the interstitial path; of these,
            // only tags containing "full" or equal to "splash" are shown, and any other tag
            // returns without showing anything or running onDone.
            if (!(ready.contains(other = "fsn") || ready == "fsn_splash") && !ready.contains(other = "native")) {
                if (ready.contains(other = "full") || ready == "splash") {
                    if (this.hasTimeout && this.delayMs > 0L) {
                        if (!ConfigHelper.isLoadingShown) {
                            ConfigHelper.isLoadingShown = true
                            activity.startActivityForResult(Intent(activity, LoadingActivity::class.java), 1001)
                        }
                        delay(this.delayMs)
                        // The flag is shared state and is read again after the delay, so the
                        // loading screen is finished only if nothing cleared the flag meanwhile.
                        if (ConfigHelper.isLoadingShown) {
                            ConfigHelper.isLoadingShown = false
                            activity.finishActivity(1001)
                        }
                        this.helper.showInterstitial(activity, ready, this.placement, this.onDone, skipped)
                        return Unit
                    }
                    this.helper.showInterstitial(activity, ready, this.placement, this.onDone, skipped)
                }
                return Unit
            }
            if (this.hasTimeout && this.delayMs > 0L) {
                if (!ConfigHelper.isLoadingShown) {
                    ConfigHelper.isLoadingShown = true
                    activity.startActivityForResult(Intent(activity, LoadingActivity::class.java), 1001)
                }
                delay(this.delayMs)
                if (ConfigHelper.isLoadingShown) {
                    ConfigHelper.isLoadingShown = false
                    activity.finishActivity(1001)
                }
                this.helper.showNativeInterstitial(activity, this.placement, ready, this.onDone, skipped, findBackup)
                return Unit
            }
            this.helper.showNativeInterstitial(activity, this.placement, ready, this.onDone, skipped, findBackup)
            return Unit
        }
    }
