/*
 * Resolves the first ready unit among the given ad tags and shows it at once as either an
 * interstitial or a native interstitial, choosing by substrings in the tag. The ready unit and the
 * skipped set are both derived from adTags before any branch runs. If hasTimeout is true and
 * delayMs is above zero, the shared isLoadingShown flag gates starting and finishing a
 * LoadingActivity under request code 1001 around the wait.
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
 * Coroutine that shows the first ready ad unit directly, native or interstitial,
 * with the loading screen shown while waiting when a delay is set.
 */
    class PreloadShowDirectlyCoroutine(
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
            val findBackup = backup.firstOrNull { tag ->
                !tag.startsWith("meta", ignoreCase = true) &&
                !tag.startsWith("facebook", ignoreCase = true) &&
                tag.contains(other = "fsn")
            }
            // With no ready unit, nothing is shown and onDone runs here; on the paths that show an
            // ad, onDone is passed to the helper instead.
            if (ready == null) {
                Log.d("ExamplePreloadInterstitial", "showAdsPriorityDirectly: null")
                this.onDone.run()
                return Unit
            }
            // A tag like "banner_full" takes the interstitial branch because it lacks "fsn" and
            // "native". A tag like "home_banner" reaches the branch too, but since it lacks "full"
            // and is not "splash", it returns without showing or calling onDone.
            if (!(ready.contains(other = "fsn") || ready == "fsn_splash") && !ready.contains(other = "native")) {
                if (ready.contains(other = "full") || ready == "splash") {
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
                        this.helper.showInterstitial(activity, ready, this.placement, this.onDone, skipped)
                        return Unit
                    }
                    this.helper.showInterstitial(activity, ready, this.placement, this.onDone, skipped)
                }
                return Unit
            }
            // Tags containing "fsn" or "native" land here; findBackup, which can be null, is given
            // as the alternative unit.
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
