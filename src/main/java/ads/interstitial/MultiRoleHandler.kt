/*
 * Updates a shared interstitial preload manager as ad loads finish and as shown ads close, and
 * also offers two static helpers for file replacement and query strings. A load result takes the
 * ad unit out of the manager's loadingUnits and, on success, stores the ad in adsPool under that
 * unit. It then notifies either an optional Runnable (kind 0) or an AdResultCallback (other
 * kinds). The activity constructor serves the show callbacks instead: they close a loading screen
 * guarded by a shared flag and run a pending action.
 */
package ads.interstitial

import callbacks.CompletionCallback as PendingAction
import ads.interstitial.InterstitialAdManager as InterstitialPreloads
import adresult.AdResultCallback
import app.ads4.AdProvider
import placement.flow.AdCallback
import placement.flow.AdLoader2
import ads.callback.AdLoadCallback as LoadCallback

import android.app.Activity
import com.bumptech.glide.ConfigHelper
import android.util.Log

import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URL
import java.net.URLEncoder

/**
 * Multi-purpose handler: [kind] selects its role, and the meaning of [primary], [secondary]
 * and [extra] depends on that role.
 */
class MultiRoleHandler : LoadCallback, AdCallback {

    /**
     * Fixed at construction. Each constructor stores its own value, and hasProfile, getProfiles,
     * onLoaded and onError branch on it. Other members cast primary, secondary and
     * extra to the types their matching constructor stored, so calling them on a handler built
     * another way fails with a ClassCastException.
     */
    @JvmField
    val kind: Int

    /**
     * Completion target: a nullable Runnable for kind 0, an AdResultCallback for other load kinds,
     * or the pending action for the activity constructor.
     */
    @JvmField
    var extra: Any? = null

    /**
     * Ad unit key for the load roles, or the Activity whose child screen is closed after showing.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Preload manager whose loadingUnits, adsPool and lastShownTime these callbacks update.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Leaves primary, secondary and extra null, and flag is not stored.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(primary: Any?, secondary: Any?, extra: Any?, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.extra = extra
    }

    constructor(activity: Activity, action: PendingAction, preloads: InterstitialPreloads) {
        kind = 2
        primary = activity
        extra = action
        secondary = preloads
    }

    /**
     * The error text goes to AdResultCallback with null replaced by "UNKNOWN_ERROR", because
     * onLoaded passes null to mean success.
     */
    override fun onError(s1: String?) {
        when (kind) {
            0 -> {
                val adUnit = primary as String
                val message = "onAdFailedToLoad: $adUnit - $s1"
                Log.d("VeltelixPreloadInterstitial", message)
                (secondary as InterstitialPreloads).loadingUnits.remove(adUnit)
                val callback = extra as Runnable?
                callback?.run()
            }
            else -> {
                val adUnit = primary as String
                val message = "onAdFailedToLoad: $adUnit - $s1"
                Log.d("VeltelixPreloadInterstitial", message)
                (secondary as InterstitialPreloads).loadingUnits.remove(adUnit)
                (extra as AdResultCallback).onResult(s1 ?: "UNKNOWN_ERROR")
            }
        }
    }

    override fun onShown(provider: AdProvider) {
    }

    /**
     * The time is stamped before the pending action runs, so that action already sees the new
     * lastShownTime.
     */
    override fun onDismissed(provider: AdProvider) {
        val currentTimeMillis = System.currentTimeMillis()
        (secondary as InterstitialPreloads).lastShownTime = currentTimeMillis
        (extra as PendingAction).run()
        val activity = primary as Activity
        // The shared flag is cleared before finishing, so only the first callback that sees it set
        // closes the screen opened with request code 1001.
        if (ConfigHelper.isLoadingShown) {
            ConfigHelper.isLoadingShown = false
            activity.finishActivity(1001)
        }
    }

    /**
     * This path closes the loading screen first and runs the action afterwards, which is the
     * reverse of the order in onDismissed.
     */
    override fun onShowFailed(s1: String?) {
        val activity = primary as Activity
        if (ConfigHelper.isLoadingShown) {
            ConfigHelper.isLoadingShown = false
            activity.finishActivity(1001)
        }
        (extra as PendingAction).run()
    }

    override fun onLoaded(ad: AdLoader2) {
        when (kind) {
            0 -> {
                val adUnit = primary as String
                val message = "onAdLoaded: " + adUnit
                Log.d("VeltelixPreloadInterstitial", message)
                val preloads = secondary as InterstitialPreloads
                preloads.loadingUnits.remove(adUnit)
                // The ad is pooled before the callback runs, so the callback can already find it
                // under adUnit.
                preloads.adsPool.put(adUnit, ad)
                val callback = extra as Runnable?
                callback?.run()
            }
            else -> {
                val adUnit = primary as String
                val message = "onAdLoaded: " + adUnit
                Log.d("VeltelixPreloadInterstitial", message)
                val preloads = secondary as InterstitialPreloads
                preloads.loadingUnits.remove(adUnit)
                preloads.adsPool.put(adUnit, ad)
                (extra as AdResultCallback).onResult(null)
            }
        }
    }

    companion object {
        @JvmField
        var instance: MultiRoleHandler? = null

        /**
         * Deletes target only when it is a directory. Both delete and rename failures are only
         * logged, so the caller gets no signal.
         */
        @JvmStatic
        fun replaceFile(source: File, target: File) {
            if (target.isDirectory && !target.delete()) {
                Log.e("AtomicFile", "Failed to delete file which is a directory $target")
            }
            if (!source.renameTo(target)) {
                Log.e("AtomicFile", "Failed to rename $source to $target")
            }
        }

        // Appends the map as URL-encoded query parameters to the url.
        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        fun buildUrl(url: String, params: HashMap<*, *>): String {
            val builder = StringBuilder()
            val iterator = params.entries.iterator()
            // Only the first entry is written without a leading "&". Keys are cast to String and
            // appended unencoded. Values are UTF-8 encoded, and null values become empty, so
            // {"a":"x y","b":null} gives "a=x+y&b=".
            if (iterator.hasNext()) {
                val entry = iterator.next()
                builder.append(entry.key as String)
                builder.append("=")
                builder.append(if (entry.value != null) URLEncoder.encode(entry.value as String, "UTF-8") else "")
            }
            while (iterator.hasNext()) {
                val entry = iterator.next()
                builder.append("&")
                builder.append(entry.key as String)
                builder.append("=")
                builder.append(if (entry.value != null) URLEncoder.encode(entry.value as String, "UTF-8") else "")
            }
            val query = builder.toString()
            // An empty map returns url unchanged, with no "?" added.
            if (query.isEmpty()) {
                return url
            }
            // "/p?x=1" becomes "/p?x=1&a=b", "/p?x=1&" gets no second "&", and "/p" becomes
            // "/p?a=b".
            if (url.contains("?")) {
                return url + (if (!url.endsWith("&")) "&" + query else query)
            }
            return "$url?$query"
        }
    }
}
