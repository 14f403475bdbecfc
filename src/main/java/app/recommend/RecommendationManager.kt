package app.recommend

import placement.flow.NativeAdListener2
import callback.AdLoadCallback
import analytics.EventLogger
import app.ui4.MultiHolder
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.veltelix.ads.NativeAdView
import com.veltelix.ads.ads.veltelix.NativeApp
import com.bumptech.glide.Glide
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson

class RecommendationManager(
    val targetPackage: String?, val preferInstalled: Boolean
) : NativeAdListener2 {

    /**
     * Assigned only in initialize, and only when fetchApps succeeds; reading it before then
     * throws.
     */
    lateinit var apps: List<NativeApp>
    /**
     * Written only by fetchApps; stays null when the remote string is empty.
     */
    var selectedApp: NativeApp? = null

    override fun initialize(
        context: Context, listener: AdLoadCallback, arg: Int?
    ): NativeAdListener2 {
        try {
            // If the parsed list is empty, apps.random() throws NoSuchElementException inside
            // fetchApps, so onFailed runs and apps stays unassigned.
            apps = fetchApps(context)
            listener.onLoaded(this)
        } catch (e: Exception) {
            e.printStackTrace()
            e.message
            listener.onFailed()
        }
        return this
    }

    override fun bindView(view: NativeAdView, extra1: String?, extra2: String?) {
        val item = selectedApp
        // A null targetPackage hides the view even when an app was selected.
        if (targetPackage == null || item == null) {
            view.visibility = View.GONE
            return
        }

        // Each child view is filled only if the layout provides it.
        view.iconView?.let {
            val iconUrl = item.iconUrl
            Glide.with(it).load(iconUrl).into(it)
        }

        view.titleView?.let {
            val title = item.title
            it.text = title
        }

        view.bodyView?.let {
            val desc = item.description
            it.text = desc
        }

        view.callToActionView?.let {
            val buttonText = item.description
            it.text = buttonText
        }

        // A fresh ImageView replaces the media view's children, so binding again does not stack
        // images.
        view.mediaView?.let { mediaView ->
            val coverUrl = item.coverUrl
            val imageView = ImageView(view.context)
            Glide.with(imageView).load(coverUrl).into(imageView)
            mediaView.removeAllViews()
            mediaView.addView(imageView)
        }

        view.skipButton?.let {
            it.text = view.context.getString(R.string.skip)
            it.setOnClickListener(RecommendClickListener(view, this, item, 0))
        }

        view.ratingBar?.setRating(item.rate)

        // Tapping anywhere on the view uses action 1, the view event.
        val clickListener = RecommendClickListener(view, this, item, 1)
        view.setOnClickListener(clickListener)
        view.visibility = View.VISIBLE
    }

    override fun onReset(holder: MultiHolder?) {
    }

    private fun fetchApps(context: Context): List<NativeApp> {
        val fetch = FirebaseRemoteConfig.getInstance().getString(
            "recommendations"
        )
        // An empty remote value returns before any selection is made.
        if (fetch.isEmpty()) {
            return emptyList()
        }
        // Malformed JSON yields an empty list rather than an exception at this point.
        val apps = try {
            Gson().fromJson(fetch, Array<NativeApp>::class.java).toList()
        } catch (_: Exception) {
            emptyList()
        }

        if (isInstalled(context, targetPackage ?: "")) {
            selectedApp = apps.filter { !isInstalled(context, it.packageName) }.firstOrNull()
        }

        // Prefer the entry of the target package, otherwise pick a random app
        if (preferInstalled) {
            var returnApp: NativeApp?
            val allInstalled = allInstalled(context, apps)
            if (allInstalled) {
                returnApp = apps.find { it.packageName == targetPackage }
                if (returnApp == null) returnApp = apps.random()
            } else {
                returnApp = apps.find { it.packageName == targetPackage }
                if (returnApp == null) returnApp = apps.random()
            }
            selectedApp = returnApp
        } else {
            if (allInstalled(context, apps)) {
                selectedApp = apps.random()
            } else {
                selectedApp = apps.random()
            }
        }
        return apps
    }

    companion object {

        /**
         * Returns true when a launch intent exists; any exception counts as not installed.
         */
        private fun isInstalled(context: Context, packageName: String?): Boolean {
            return try {
                context.packageManager.getLaunchIntentForPackage(packageName) != null
            } catch (_: Exception) {
                false
            }
        }

        /**
         * Returns true for an empty list, since 0 equals 0.
         */
        private fun allInstalled(context: Context, apps: List<NativeApp>): Boolean {
            val installed = apps.filter {
                context.packageManager.getLaunchIntentForPackage(it.packageName) != null
            }.size
            return installed == apps.size
        }

        /**
         * An installed app is logged before it is launched, while the store event is logged after
         * the store launch is attempted, whether or not that succeeded.
         */
        fun openOrInstall(view: NativeAdView, app: NativeApp) {
            val context = view.context
            val pkg = app.packageName

            if (isInstalled(context, pkg)) {
                EventLogger.logEvent(
                    view.context, "open_app_name_installed",
                    hashMapOf("param" to pkg)
                )

                try {
                    val intent = view.context.packageManager.getLaunchIntentForPackage(pkg)
                    // If the launch fails, a toast appears, which is not the case for the store
                    // path below.
                    view.context.startActivity(intent)
                } catch (e: Exception) {
                    Toast.makeText(view.context, "Error", Toast.LENGTH_SHORT).show()
                    e.printStackTrace()
                }
            } else {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("market://details?id=$pkg")
                    view.context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                EventLogger.logEvent(
                    view.context, "open_app_name_in_store",
                    hashMapOf("param" to app.packageName)
                )
            }
        }
    }
}
