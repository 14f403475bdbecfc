/*
 * Builds the home screen and its side drawer. setupScreen runs the steps in order: it counts
 * today's session and sets the premium and settings buttons from the purchase config and premium
 * state. It then applies a remote-configured colour style, wires debounced click handlers, and
 * shows and orders the drawer items from config. Last it shows a force-update or new-version
 * dialog, then an interstitial, banner and native ads. The MainViewModel is shared with the host
 * activity, and onResume and onStop add an analytics event and a preference flag.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.home

import androidx.viewbinding.ViewBinding
import app.pool.hide
import app.pool.show
import app.ui2.AppPrefs
import app.ui2.AppConfigs as ConfigHelper
import app.home.MainViewModel
import databinding.HomeBinding
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.core.view.GravityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import androidx.core.content.ContextCompat as ColorResources
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapPosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import update.ForceUpdateInfo
import update.VersionInfo
import analytics.AnalyticsLogger
import org.json.JSONObject
import app.adstyle.AdStyleDefaults
import app.helpers.AppUtils
import app.remoteconfig.RemoteConfigReader as ConfigScope
import app.ads4.AdManager
import androidx.core.os.bundleOf
import app.ui2.AppConfigs as AdLog

class HomeFragment : BaseFragment<HomeBinding>() {
    /**
     * Scoped to the activity, so other fragments in the same activity get the same MainViewModel.
     * NONE skips locking, so it must be read from one thread only. Only the non-premium branch
     * reads it, so premium users never create it.
     */
    private val iapLazy = lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(requireActivity())[MainViewModel::class.java]
    }

    /**
     * attachToParent is false because the fragment system adds the inflated root to the container
     * itself.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        return HomeBinding.inflate(inflater, container, false)
    }

    override fun setupScreen() {
        AppUtils.logFragmentEventDefault(this, "home_show")
        if (ConfigHelper.isFullScreen()) applyBlur(binding.viewTop)
        // An eight-digit year-month-day string in the default locale. It makes the session counter
        // key change each calendar day.
        val today =
            SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(
                Date()
            )
        // Adds one to the count AppPrefs reports for today and stores it under NUMBER_OF_SESSIONS_
        // plus the day string. For example, a reported 2 is written back as 3.
        val sessionCounter = AppPrefs.getSessionCount(today) + 1
        AppPrefs.getPrefs(AppPrefs.getApplication()).edit {
            putLong("NUMBER_OF_SESSIONS_$today", sessionCounter)
        }

        binding.buttonSettings.show()

        // Three outcomes. With purchases enabled, premium users see neither the premium button nor
        // nativeRecommend. Non-premium users see the premium button only if the view model allows
        // the home icon position. With purchases disabled, both premium buttons are hidden.
        if (ConfigHelper.isIapEnabled()) {
            if (AppPrefs.isPremium()) {
                binding.nativeRecommend.hide()
                binding.buttonPremium.hide()
            } else {
                val viewModel = iapLazy.value
                // Only the first element of the returned pair decides visibility; the second is
                // ignored here.
                val canShow = viewModel.shouldShowIap(IapPosition.ICON_HOME).first

                binding.buttonPremium.visibility =
                    if (ConfigHelper.isIapEnabled() && canShow) View.VISIBLE else View.GONE
                binding.buttonSettings.visibility = View.VISIBLE
                binding.buttonPremiumActivated.hide()
            }
        } else {
            binding.buttonPremiumActivated.hide()
            binding.buttonPremium.hide()
            binding.buttonSettings.show()
        }

        // Any failure while resolving style colours or drawables is printed and skipped. Setup
        // then continues with whatever styling the layout already had.
        try {
            context?.let {
                val adStyle = ConfigHelper.getCustomThemeDraw()

                // Only "Christmas" selects a different style. "BaseLine", an empty string and any
                // unknown value all fall back to STANDARD.
                val style = when (adStyle) {
                    "BaseLine" -> AdStyleDefaults.STANDARD
                    "Christmas" -> AdStyleDefaults.WITH_ICON
                    else -> AdStyleDefaults.STANDARD
                }

                val getButtonColor = style.accentColorRes
                val drawScreenBg = style.iconRes

                // iconRes may be null. In that case the main layout keeps its own background
                // instead of being cleared.
                drawScreenBg?.let { binding.mainLayout.setBackgroundResource(it) }

                binding.titleText.setTextColor(ColorResources.getColor(it, style.primaryColorRes))
                binding.buttonMenu.setBackgroundResource(style.backgroundRes)
                binding.buttonSketch.setBackgroundResource(style.buttonBackgroundRes)
                binding.outlineText1.setTextColor(
                    ColorResources.getColor(
                        it,
                        getButtonColor
                    )
                )
                binding.subtitleText.setTextColor(
                    ColorResources.getColor(
                        it,
                        getButtonColor
                    )
                )
                binding.outlineText2.setTextColor(
                    ColorResources.getColor(
                        it,
                        style.secondaryColorRes
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Set drawer scrim color
        binding.drawerLayout.setScrimColor(
            ColorResources.getColor(
                requireContext(),
                R.color.drawer_scrim
            )
        )

        // home_show_0 is logged only while isFirstTimeHome is true. The flag is then set to false
        // under KEY_IS_FIRST_TIME_HOME, so if isFirstTimeHome reads that key the event fires only
        // once.
        if (AppPrefs.isFirstTimeHome()) {
            AppUtils.logFragmentEventDefault(this, "home_show_0")
            AppPrefs.getPrefs(AppPrefs.getApplication()).edit {
                putBoolean(
                    "KEY_IS_FIRST_TIME_HOME",
                    false
                )
            }
        }
        // Written on every setup, not only on first entry.
        AppPrefs.getPrefs(AppPrefs.getApplication()).edit {
            putBoolean(
                "KEY_IS_FIRST_TIME_USING_NEW",
                false
            )
        }


        // Set click listeners
        AppUtils.setDebouncedClickListener(binding.buttonMenu) {
            // Debounced listeners guard against rapid repeat taps triggering a second navigation.
            // Drawer entries below close the drawer before acting.
            binding.drawerLayout.openDrawer(GravityCompat.START)
        }

        AppUtils.setDebouncedClickListener(binding.buttonTrace) {
            findNavController().navigate(
                R.id.tracingFragment
            )
        }

        AppUtils.setDebouncedClickListener(binding.buttonSketch) {
            findNavController().navigate(R.id.drawingFragment)
        }

        AppUtils.setDebouncedClickListener(binding.buttonSettings) {
            findNavController().navigate(
                R.id.settingFragment
            )
        }


        AppUtils.setDebouncedClickListener(binding.buttonPremium) {
            findNavController().navigate(R.id.premiumFragment)
        }

        AppUtils.setDebouncedClickListener(binding.languageItem) {
            closeDrawer()
            findNavController().navigate(R.id.languageFragment)
        }

        AppUtils.setDebouncedClickListener(binding.faqItem) {
            closeDrawer()
            findNavController().navigate(R.id.faqFragment)
        }

        // Only closes the drawer; no update action is attached here.
        AppUtils.setDebouncedClickListener(binding.updateItem) {
            closeDrawer()
        }

        AppUtils.setDebouncedClickListener(binding.shareItem) {
            closeDrawer()
            requireActivity().shareApp()
        }

        AppUtils.setDebouncedClickListener(binding.rateItem) {
            closeDrawer()
            requireActivity().rateApp()
        }

        AppUtils.setDebouncedClickListener(binding.feedbackItem) {
            closeDrawer()
            requireActivity().sendFeedback()
        }

        AppUtils.setDebouncedClickListener(binding.policyItem) {
            closeDrawer()
            findNavController().navigate(R.id.policyFragment)
        }

        AppUtils.setDebouncedClickListener(binding.termOfUseItem) {
            closeDrawer()
            findNavController().navigate(R.id.termsOfUseFragment)
        }

        AppUtils.setDebouncedClickListener(binding.cmpItem) {
            closeDrawer()
            // An empty callback, because nothing runs after the consent form.
            showCmpFormIfAvailable { }
        }

        // Populate side menu items from config
        val items = ConfigHelper.getSettingItems()
        // Keys must match those in the settings config. Config entries with keys not in this map
        // are skipped in both loops below.
        val viewMap = mapOf(
            "language" to binding.languageItem,
            "faq" to binding.faqItem,
            "update" to binding.updateItem,
            "share" to binding.shareItem,
            "rate" to binding.rateItem,
            "feedback" to binding.feedbackItem,
            "policy" to binding.policyItem,
            "term_of_use" to binding.termOfUseItem,
            "cmp" to binding.cmpItem
        )
        items.forEach { config ->
            val view = viewMap[config.key] ?: return@forEach
            // The consent entry has two extra conditions beyond its config flag. The is_show_cmp
            // remote flag must be true, and AdManager must report that privacy options are
            // required. With no activity attached it stays hidden.
            view.visibility = if (config.key == "cmp") {
                // The consent item also needs the remote flag and a consent form to be available
                val showCmp = config.visible && AdLog.getBoolean("is_show_cmp") &&
                    (activity?.let { AdManager.getInstance(it).isPrivacyOptionsRequired(it) } ?: false)
                if (showCmp) View.VISIBLE else View.GONE
            } else {
                if (config.visible) View.VISIBLE else View.GONE
            }
        }

        // Reorder views in drawer container based on config order
        val container = binding.drawerContainer
        // All known items are removed, then re-added in the order the config lists them. An item
        // whose key is missing from the config is therefore left out of the drawer entirely.
        viewMap.values.forEach { container.removeView(it) }
        items.forEach { config -> viewMap[config.key]?.let { container.addView(it) } }

        // Handle back press
        AppUtils.addBackPressCallback(this) {
            // Back closes an open drawer first; only a second back press with the drawer closed
            // finishes the activity.
            if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                closeDrawer()
            } else {
                requireActivity().finish()
            }
        }

        // Check update dialog and show interstitial
        activity?.let { ctx ->
            val configScope by lazy { ConfigScope() }
            val versionInfoJson = configScope.getString("version_info")
            val forceUpdateJson = configScope.getString("force_update")

            // The force-update dialog takes priority. The version check runs only when
            // force_update is empty or fails to parse.
            if (forceUpdateJson.isNotEmpty() || versionInfoJson.isNotEmpty()) {
                val forceUpdateInfo = if (forceUpdateJson.isNotEmpty()) {
                    try {
                        // optString returns an empty string for missing fields. A malformed JSON
                        // string is printed and treated as no force update.
                        val json = JSONObject(forceUpdateJson)
                        ForceUpdateInfo(
                            json.optString("title"),
                            json.optString("des"),
                            json.optString("package_name"),
                            json.optString("cta_action")
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }

                if (forceUpdateInfo != null) {
                    // Not cancelable and has no negative button. Tapping the action opens the
                    // store page for the configured package, and the dialog appears again on the
                    // next setupScreen.
                    AlertDialog.Builder(ctx)
                        .setTitle(forceUpdateInfo.title)
                        .setMessage(forceUpdateInfo.des)
                        .setCancelable(false)
                        .setPositiveButton(forceUpdateInfo.ctaAction) { _, _ ->
                            ctx.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=${forceUpdateInfo.packageName}")
                                )
                            )
                        }
                        .show()
                } else {
                    val versionInfo = if (versionInfoJson.isNotEmpty()) {
                        try {
                            val json = JSONObject(versionInfoJson)
                            // last_version defaults to 0. A missing field then never beats the
                            // installed version code, so no dialog is shown.
                            VersionInfo(
                                json.optInt("last_version", 0),
                                json.optString("new_feature"),
                                json.optBoolean("force_update", false)
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    } else {
                        null
                    }

                    if (versionInfo != null) {
                        val currentVersionCode =
                            try {
                                // If the package lookup fails, the code falls back to 0. Any
                                // positive last_version then counts as newer.
                                ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionCode
                            } catch (e: PackageManager.NameNotFoundException) {
                                e.printStackTrace()
                                0
                            }

                        val lastVersion = versionInfo.lastVersion
                        // There is one preference key per advertised version, and it defaults to
                        // true. For example, installed 12 with last_version 15 shows the dialog.
                        // If the update is not forced, show_update_app_15 is then set to false, so
                        // it shows once. A forced update never writes the key, so it shows on
                        // every setup.
                        val keyOnce = "show_update_app_$lastVersion"
                        if (currentVersionCode < lastVersion &&
                            ctx.getSharedPreferences("update_info", Context.MODE_PRIVATE)
                                .getBoolean(keyOnce, true)
                        ) {
                            // A null or empty new_feature falls back to the default message.
                            val newFeature = versionInfo.newFeature.takeUnless { it.isNullOrEmpty() }
                            val forceUpdate = versionInfo.forceUpdate
                            if (!forceUpdate) {
                                ctx.getSharedPreferences("update_info", Context.MODE_PRIVATE)
                                    .edit { putBoolean(keyOnce, false) }
                            }

                            val builder = AlertDialog.Builder(ctx)
                                .setTitle("New version available")
                                .setMessage(
                                    newFeature
                                        ?: "New feature available, Open play store and update now."
                                )
                                .setCancelable(!forceUpdate)
                                .setPositiveButton("Update") { _, _ ->
                                    ctx.startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=${ctx.packageName}")
                                        )
                                    )
                                }

                            if (!forceUpdate) {
                                // A "Later" button and dismiss-by-back are offered only when the
                                // update is optional.
                                builder.setNegativeButton("Later") { dialog, _ -> dialog.dismiss() }
                            }

                            builder.show()
                        }
                    }
                }
            }

            // The interstitial is skipped only when purchases are enabled and the user is premium.
            // With purchases disabled it runs for everyone, even after an update dialog was shown.
            if (!ConfigHelper.isIapEnabled() || !AppPrefs.isPremium()) {
                AdManager.getInstance(ctx).showInterstitialIfNeeded(ctx)
            }
        }

        // Show banner and native ads
        AppUtils.showBannerOrNative(
            this,
            placementBG = "banner_home",
            placementNative = "native_home",
            bannerContainer = binding.banner,
            nativeContainer = binding.nativeRecommend
        )

        AppUtils.showNativeAdView(this, binding.nativeAdView, "native_home_cl", binding.nativeCta)
    }

    /**
     * The action is posted to the drawer's message queue, so it runs after closeDrawer returns
     * rather than inside this call.
     */
    fun closeDrawerAndRun(action: () -> Unit) {
        closeDrawer()
        binding.drawerLayout.post { action() }
    }

    fun closeDrawer() {
        binding.drawerLayout.closeDrawer(GravityCompat.START)
    }

    override fun onResume() {
        super.onResume()
        val context = requireContext()
        val screenName = HomeFragment::class.java.simpleName
        // Logs a screen_view event on every resume, using the class's simple name as both screen
        // name and class.
        AnalyticsLogger(context).getTracker().logEvent(
            bundleOf(
                "screen_name" to screenName,
                "screen_class" to screenName
            ),
            "screen_view"
        )
    }

    override fun onStop() {
        super.onStop()

        // Set to false on every stop, so it is false after the first time home leaves the
        // foreground.
        AppPrefs.getPrefs(AppPrefs.getApplication()).edit {
            putBoolean(
                "KEY_IS_FIRST_TIME_HOME_INTERNET_TRACKING",
                false
            )
        }
    }
}
