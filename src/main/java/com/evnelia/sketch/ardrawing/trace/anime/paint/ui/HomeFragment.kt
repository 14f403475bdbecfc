/*
 * Builds the home screen. It counts today's session, chooses which premium and settings buttons to
 * show, wires navigation to the other screens, checks remote configuration for update prompts and
 * starts ad loading. setupViews does all of this in one pass each time the view is set up, reading
 * flags from RemoteFlags and AppPreferences and writing preference keys that mark first visits.
 * The update check prefers force_update over version_info: version_info is considered only when
 * force_update is empty or fails to parse. onResume reports a screen view each time the screen
 * returns, and onStop clears an internet-tracking first-time key.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui

import ads.AppOpenAdManager

import analytics.AnalyticsProvider

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings

import base.BaseFragment

import com.veltelix.ads.NativeAdView
import com.bumptech.glide.c_2
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapPosition
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.component.AppToolBar
import com.google.android.material.textview.MaterialTextView
import com.iambedant.text.OutlineTextView

import config.AppPreferences
import config.RemoteFlags

import databinding.HomeBinding

import extensions.invisible
import extensions.visible

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONObject

import provider.HProvider

import remoteconfig.RemoteConfigManager

import update.ForceUpdateInfo
import update.UpdateInfo

import viewmodel.IapViewModel

class HomeFragment : BaseFragment<HomeBinding>() {

    /**
     * Scoped to the activity, so it shares one IapViewModel instance with other fragments of the
     * same activity. NONE skips locking, which relies on access from the main thread only.
     */
    private val iapManager by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(requireActivity())[IapViewModel::class.java]
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): HomeBinding {
        val view = inflater.inflate(R.layout.fragment_home, parent, false)
        // Holds the id of the view being looked up, reported if it is missing
        var id = R.id.appBarHome
        // Each id is set before its lookup, so when a view is missing the block exits with id
        // naming it for the exception below. Views found but not stored only have to exist.
        run missing@{
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@missing
            id = R.id.banner
            val banner = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@missing
            id = R.id.barrier
            ViewBindings.findChildViewById<Barrier>(view, id) ?: return@missing
            id = R.id.buttonLessons
            val buttonLessons = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@missing
            id = R.id.buttonPremium
            val buttonPremium = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@missing
            id = R.id.buttonPremiumActivated
            val buttonPremiumActivated = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@missing
            id = R.id.buttonProfile
            val buttonProfile = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@missing
            id = R.id.buttonSettings
            val buttonSettings = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@missing
            id = R.id.buttonSketch
            val buttonSketch = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@missing
            id = R.id.imageView3
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@missing
            id = R.id.imageView4
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@missing
            id = R.id.imageView5
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@missing
            id = R.id.imageViewApp
            val imageViewApp = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@missing
            id = R.id.materialTextView
            ViewBindings.findChildViewById<MaterialTextView>(view, id) ?: return@missing
            id = R.id.materialTextView10
            ViewBindings.findChildViewById<MaterialTextView>(view, id) ?: return@missing
            id = R.id.nativeAdView
            ViewBindings.findChildViewById<NativeAdView>(view, id) ?: return@missing
            id = R.id.nativeRecommend
            val nativeRecommend = ViewBindings.findChildViewById<NativeAdView>(view, id) ?: return@missing
            id = R.id.strokedTextView
            ViewBindings.findChildViewById<OutlineTextView>(view, id) ?: return@missing
            id = R.id.strokedTextView2
            ViewBindings.findChildViewById<OutlineTextView>(view, id) ?: return@missing
            id = R.id.strokedTextView3
            ViewBindings.findChildViewById<OutlineTextView>(view, id) ?: return@missing
            id = R.id.toolbar
            ViewBindings.findChildViewById<AppToolBar>(view, id) ?: return@missing
            return HomeBinding(
                view as ConstraintLayout, banner, buttonLessons, buttonPremium,
                buttonPremiumActivated, buttonProfile, buttonSettings, buttonSketch,
                imageViewApp, nativeRecommend
            )
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun setupViews() {
        c_2.a0(this, "home_show")
        if (RemoteFlags.isAppIconEnabled()) {
            BaseFragment.loadAppIcon(this, binding.imageViewApp)
        }
        // Day stamp in yyyyMMdd form with the default locale, so the counter key changes each
        // calendar day.
        val today = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
        // Adds one to the count AppPreferences reports for today, so a reported 2 is stored as 3.
        val numberOfSessions = AppPreferences.getNumberOfSessions(today) + 1L
        val sessionsEditor = AppPreferences.getPreferences(AppPreferences.getContext()).edit()
        // Stored under the key suffixed with the day stamp; apply writes asynchronously.
        sessionsEditor.putLong("NUMBER_OF_SESSIONS_$today", numberOfSessions)
        sessionsEditor.apply()
        // There are three outcomes. With IAP on and premium, only the activated badge shows. With
        // IAP on and no premium, the premium button replaces settings when the ICON_HOME position
        // is enabled; otherwise settings shows and the premium button is gone. With IAP off,
        // settings shows alone.
        if (RemoteFlags.isIapEnabled()) {
            if (AppPreferences.isPremium()) {
                binding.buttonPremiumActivated.visible()
                binding.nativeRecommend.invisible()
                binding.buttonPremium.invisible()
                binding.buttonSettings.invisible()
            } else {
                val isIcHomeActivated =
                    RemoteFlags.isIapEnabled() && iapManager.isPositionEnabled(IapPosition.ICON_HOME)
                binding.buttonSettings.visibility = if (isIcHomeActivated) View.INVISIBLE else View.VISIBLE
                binding.buttonPremium.visibility = if (isIcHomeActivated) View.VISIBLE else View.GONE
                binding.buttonPremiumActivated.invisible()
            }
        } else {
            binding.buttonSettings.visible()
            binding.buttonPremiumActivated.invisible()
            binding.buttonPremium.invisible()
        }

        // The first-time key is set to false right after the call, in the same branch.
        if (AppPreferences.isFirstTimeHome()) {
            //track when first open app
            c_2.a0(this, "home_show_0")
            AppPreferences.getPreferences(AppPreferences.getContext()).edit()
                .putBoolean("KEY_IS_FIRST_TIME_HOME", false)
                .apply()
        }
        // Cleared on every setup, not only the first.
        AppPreferences.getPreferences(AppPreferences.getContext()).edit()
            .putBoolean("KEY_IS_FIRST_TIME_USING_NEW", false)
            .apply()
        // Sends HOME_PREMIUM_ICON_CLICKED and prepares an IapActivity launcher for the ICON_HOME
        // position; the click action below launches it.
        binding.buttonPremium.setOnClickListener {
            c_2.a0(this, FirebaseEvent.HOME_PREMIUM_ICON_CLICKED)
            val iapActivity = IapActivity.newInstance(this, IapPosition.ICON_HOME)
            c_2.A(
                this,
                clickAction = { label ->
                    c_2.a0(this, label)
                    iapActivity.launch()
                })
        }
        // Each navigation button goes through c_2.A, whose click action receives a label, passes
        // it to c_2.a0 and then navigates to its destination.
        binding.buttonLessons.setOnClickListener {
            c_2.A(
                this,
                clickAction = { label ->
                    c_2.a0(this, label)
                    findNavController().navigate(R.id.lessonFragment)
                })
        }
        binding.buttonSettings.setOnClickListener {
            c_2.A(
                this,
                clickAction = { label ->
                    c_2.a0(this, label)
                    findNavController().navigate(R.id.settingsFragment,)
                })
        }
        binding.buttonProfile.setOnClickListener {
            c_2.A(
                this,
                clickAction = { label ->
                    c_2.a0(this, label)
                    findNavController().navigate(R.id.myCollectionFragment)
                })
        }
        binding.buttonSketch.setOnClickListener {
            c_2.A(
                this,
                clickAction = { label ->
                    c_2.a0(this, label)
                    findNavController().navigate(R.id.photoFragment)
                })
        }
        c_2.z(this) { mySystemBack() }
        // Update prompts and ad loading need an activity and are skipped when the fragment has
        // none.
        activity?.let {
            //handle info version and show dialog
            val raw =
                (HProvider.get(9) as RemoteConfigManager).getRemoteConfig().getString("version_info")
            val raw2 =
                (HProvider.get(9) as RemoteConfigManager).getRemoteConfig().getString("force_update")
            if (raw.isNotEmpty() || raw2.isNotEmpty()) {
                // A force_update value that is not valid JSON makes JSONObject throw, so
                // forceUpdate becomes null and the version_info path runs instead. Missing keys
                // read as empty strings through optString.
                val forceUpdate = if (raw2.isNotEmpty()) {
                    try {
                        val data = JSONObject(raw2)
                        ForceUpdateInfo(
                            title = data.optString("title"),
                            description = data.optString("des"),
                            packageName = data.optString("package_name"),
                            ctaAction = data.optString("cta_action")
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else null
                if (forceUpdate != null) {
                    // Not cancelable and offers only the positive button, which opens the store
                    // page for the configured package name. Nothing is stored, so the dialog
                    // appears again on every setup while the config is set.
                    AlertDialog.Builder(it)
                        .setTitle(forceUpdate.title)
                        .setMessage(forceUpdate.description)
                        .setCancelable(false)
                        .setPositiveButton(forceUpdate.ctaAction) { _, _ ->
                            try {
                                it.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse(
                                            "https://play.google.com/store/apps/details?id=" + forceUpdate.packageName
                                        )
                                    )
                                )
                            } catch (e: Exception) {
                                // Repeats the same intent with an http address when the first
                                // attempt throws.
                                it.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse(
                                            "http://play.google.com/store/apps/details?id=" + forceUpdate.packageName
                                        )
                                    )
                                )
                                e.printStackTrace()
                            }
                        }.show()
                } else {
                    // Parsed the same way as the force path: invalid JSON yields null and no
                    // dialog, last_version defaults to 0 and force_update to false.
                    val updateInfo = if (raw.isNotEmpty()) {
                        try {
                            val data = JSONObject(raw)
                            UpdateInfo(
                                lastVersion = data.optInt("last_version", 0),
                                newFeature = data.optString("new_feature"),
                                forceUpdate = data.optBoolean("force_update", false)
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    } else null
                    if (updateInfo != null) {
                        // Falls back to 0 if the package cannot be found, which makes any positive
                        // last_version look newer.
                        val versionCode = try {
                            it.packageManager.getPackageInfo(it.packageName, 0).versionCode
                        } catch (e: PackageManager.NameNotFoundException) {
                            e.printStackTrace()
                            0
                        }
                        val lastVersion = updateInfo.lastVersion ?: 0
                        // For example, installed code 12 with last_version 15 shows the prompt;
                        // with code 15 or higher nothing is shown.
                        if (versionCode < lastVersion) {
                            // Keyed per target version, so a non-forced prompt can appear once for
                            // each new last_version.
                            val shouldShow = it.getSharedPreferences(
                                "update_info",
                                Context.MODE_PRIVATE
                            ).getBoolean("show_update_app_$lastVersion", true)
                            if (shouldShow) {
                                // The flag is cleared before the dialog shows, so a non-forced
                                // prompt does not return for this version even if dismissed.
                                // Forced prompts keep the flag and reappear on every setup.
                                if (updateInfo.forceUpdate.not()) {
                                    it.getSharedPreferences(
                                        "update_info", Context.MODE_PRIVATE
                                    ).edit().putBoolean("show_update_app_$lastVersion", false)
                                        .apply()
                                }
                                // The message falls back to a fixed text when new_feature is
                                // missing or empty. Cancelling is allowed only when the update is
                                // not forced.
                                AlertDialog.Builder(it)
                                    .setTitle("New version available")
                                    .setMessage(
                                        updateInfo.newFeature?.takeIf { it.isNotEmpty() } ?: "New feature available, Open play store and update now."
                                    )
                                    .setCancelable(updateInfo.forceUpdate.not())
                                    .setPositiveButton("Update") { dialog, _ ->
                                        try {
                                            // Opens this app's own store page, unlike the force
                                            // path, which uses the configured package name.
                                            it.startActivity(
                                                Intent(
                                                    Intent.ACTION_VIEW,
                                                    Uri.parse(
                                                        "https://play.google.com/store/apps/details?id=" + it.packageName
                                                    )
                                                )
                                            )
                                        } catch (anfe: ActivityNotFoundException) {
                                            // Tried only when no activity handles the first
                                            // intent; any failure here is logged.
                                            try {
                                                it.startActivity(
                                                    Intent(
                                                        Intent.ACTION_VIEW,
                                                        Uri.parse(
                                                            "http://play.google.com/store/apps/details?id=" + it.packageName
                                                        )
                                                    )
                                                )
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }
                                    }
                                    .apply {
                                        // Only non-forced prompts get a Later button; forced ones
                                        // can be left only through Update.
                                        if (updateInfo.forceUpdate.not()) {
                                            setNegativeButton("Later") { dialog, _ ->
                                                dialog.dismiss()
                                            }
                                        }

                                    }.show()
                            }
                        }
                    }
                }
            }

            // Premium users with IAP enabled skip app-open ads. Everyone else gets the shared
            // manager, created on first need and asked to load on every setup.
            if (RemoteFlags.isIapEnabled() && AppPreferences.isPremium()) {
                // Skip loading appOpen
            } else {
                if (AppOpenAdManager.instance == null) {
                    AppOpenAdManager.instance = AppOpenAdManager(it)
                }
                AppOpenAdManager.instance!!.loadAd(it)
            }
        }
        c_2.P(
            this,
            "banner_home",
            "native_home",
            binding.banner,
            binding.nativeRecommend
        )
    }

    override fun onResume() {
        super.onResume()
        val context = requireContext()
        // Logged on every resume, so returning from another screen also counts as a screen view.
        val analytics = AnalyticsProvider(context).get()
        analytics.getTracker().logEvent(
            mapOf("screen_name" to "HomeFragment", "screen_class" to "HomeFragment"),
            "screen_view"
        )
    }

    override fun onStop() {
        super.onStop()
        // Cleared each time the fragment stops, so the key reads false after the first stop.
        AppPreferences.getPreferences(AppPreferences.getContext()).edit()
            .putBoolean("KEY_IS_FIRST_TIME_HOME_INTERNET_TRACKING", false)
            .apply()
    }
}
