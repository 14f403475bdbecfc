/*
 * Runs the onboarding language picker. Rows come from the navigation argument's language list, the
 * user checks one, and applying it saves the code, switches the locale and moves to the next
 * onboarding step. setupView fills the adapter and wires either the tick icon or the apply button,
 * depending on the enableTick flag in the enable config. onResume logs native-ad readiness, shows
 * or loads the native and banner ads, and logs a screen view. The host is set in onAttach and
 * cleared in onDetach, so navigating through it only works while the fragment is attached.
 */
package com.norridor.ui.fragment.language

import ads.config.AdConfigManager
import app.util4.FirstTimeAdsPrefs
import app.ads4.AdManager
import analytics.AnalyticsTracker
import base.BaseOnboardingFragment
import util.CommonUtils as GlobalData
import databinding.CommonLanguageBinding
import host.OnboardingHost
import languagelist.LanguageAdapter
import locale.LanguageHelper
import language.onboard.ui.CommonLanguageFragmentArgs
import tracking.eventParamsOf
import util.CommonUtils
import app.pool.hide
import util.setOnClick
import app.pool.show
import com.norridor.data.model.Language
import com.norridor.data.model.LanguageSelector
import com.norridor.data.model.OnboardingConfig
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import java.util.Locale

class CommonLanguageFragment :
    BaseOnboardingFragment<CommonLanguageBinding>() {
    /**
     * Built lazily so one adapter instance backs the list and is read back through its differ in
     * onApplyClicked.
     */
    private val adapter by lazy { LanguageAdapter() }
    private val argsCLF: CommonLanguageFragmentArgs by navArgs()
    /**
     * Lazy, so navArgs is only read on first use, once the fragment has its arguments.
     */
    private val config by lazy { argsCLF.onboardingConfig }
    private val tmpType by lazy { config.languageTemplateType }

    private var firstRunOnResume = true
    /**
     * Calls requireContext, so it must not be touched before the fragment is attached.
     */
    private val helper by lazy { LanguageHelper(requireContext()) }

    override fun inflateBinding(): CommonLanguageBinding =
        CommonLanguageBinding.inflate(layoutInflater)

    override fun setupView() {
        // Registers an empty back handler, so a system back press does nothing on this screen.
        CommonUtils.onBackPressed(this) {}
        val commonLanguageConfig = GlobalData.loadEnableConfig().commonLanguageConfig
        // With enableTick true no row starts checked and the user must pick one; otherwise the
        // saved language is preselected.
        val isEnableToShtLanguage = commonLanguageConfig?.enableTick == true
        if (!isEnableToShtLanguage) {
            // A missing saved code falls back to English, and so does a code that no Language
            // entry matches.
            val currentCode = helper.prefs.getString("pref_language_code", null)
                ?: Language.ENGLISH.countryCode
            val currentLanguage =
                Language.entries.find { it.countryCode == currentCode } ?: Language.ENGLISH

            // At most one row starts checked: the one holding the saved language.
            val selectors = config.languages.map { languageItem ->
                LanguageSelector(languageItem, languageItem == currentLanguage)
            }
            adapter.submitList(selectors)
        } else {
            val selectors = config.languages.map {
                LanguageSelector(it, false)
            }
            adapter.submitList(selectors)
        }
        CommonUtils.logFragmentEvent(this, "language_module_show", null)
        val args = argsCLF
        binding.nativeAd.setAdmobTemplateType(tmpType)
        // Records that the language screen has been shown.
        helper.prefs.edit()
            .putBoolean("pref_show_language", true)
            .apply()
        setupAdapter()
        // Repeats the enableTick check above. In tick mode the inactive tick is shown and the
        // active tick applies the choice; otherwise both ticks are hidden and the apply button
        // does it.
        if (GlobalData.loadEnableConfig().commonLanguageConfig?.enableTick == true) {
            binding.categoryItem.icTickUnActive.show()
            binding.categoryItem.icTickActive.setOnClick {
                onApplyClicked()
            }
        } else {
            binding.categoryItem.apply {
                icTickUnActive.hide()
                icTickActive.hide()
                btnCommonApplyLanguage.show()
                btnCommonApplyLanguage.setOnClick { onApplyClicked() }
            }
        }
    }

    override fun isBackEnabled(): Boolean {
        return config.showBack
    }

    private fun setupAdapter() {
        binding.recyclerView.apply {
            // The qualified this is needed because a bare adapter inside apply would resolve to
            // the RecyclerView's own property.
            adapter = this@CommonLanguageFragment.adapter
            itemAnimator = DefaultItemAnimator()
        }
    }

    private fun onApplyClicked() {
        // Uses the first checked row of the submitted list. When nothing is checked, as in tick
        // mode before a pick, English is applied.
        val selectedCode = adapter.differ.currentList
            .find { it.isCheck }?.language?.countryCode
            ?: Language.ENGLISH.countryCode
        CommonUtils.logFragmentEvent(
            this,
            "click_button_active_language_md",
            mapOf("language" to selectedCode)
        )
        helper.prefs.edit()
            .putString("pref_language_code", selectedCode)
            .apply()
        // The stored countryCode is passed to Locale as the language, and making it the default
        // affects later locale-sensitive calls in the process.
        val locale = Locale(selectedCode)

        Locale.setDefault(locale)

        val config = Configuration()
        config.setLocale(locale)

        // Updates the helper context's resources so strings resolved through it use the new locale
        // before CommonUtils.applyLocale runs on the fragment context.
        helper.apply {
            val resources = context.resources
            resources.updateConfiguration(config, resources.displayMetrics)
        }
        CommonUtils.applyLocale(requireContext(), selectedCode)
        if (selectedCode == Language.ENGLISH.countryCode) {
            openNextScreen()
        } else {
            openNextScreen()
        }
    }

    private fun openNextScreen() {
        if (GlobalData.loadEnableConfig().onboarding == true) {
            val navController = findNavController()
            val onboardingConfig = argsCLF.onboardingConfig
            // Pack the onboarding config as the destination's navigation argument
            val bundle = Bundle()
            // The key must match the argument name the destination declares. Parcelable is tried
            // first, then Serializable, and any other type throws UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(OnboardingConfig::class.java)) {
                bundle.putParcelable("onboardingConfig", onboardingConfig as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(OnboardingConfig::class.java)) {
                    throw UnsupportedOperationException(
                        OnboardingConfig::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                bundle.putSerializable("onboardingConfig", onboardingConfig as Serializable)
            }
            navController.navigate(2131362176, bundle, null)
        } else {
            // With onboarding disabled the host activity takes over; if the context was not an
            // OnboardingHost, host is null and nothing happens.
            host?.navigateToOnboarding()
        }
    }

    private var host: OnboardingHost? = null
    private var firstTimePrefs: FirstTimeAdsPrefs? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnboardingHost) {
            host = context
        }
        // Rebuilt from the attaching context on every attach and not cleared on detach.
        firstTimePrefs = FirstTimeAdsPrefs(context)
    }

    override fun onDetach() {
        super.onDetach()
        host = null
    }

    override fun onResume() {
        super.onResume()
        // Logs whether the native_language ad was already ready when the screen resumed.
        if (AdManager.getInstance(requireContext()).isAdReady("native_language")) {
            CommonUtils.logFragmentEvent(this, "language_native_success", null)
        } else {
            CommonUtils.logFragmentEvent(this, "language_native_fail", null)
        }
        val adManager = AdManager.getInstance(requireActivity())
        checkBannerConfig()
        if (adManager.isAdReady("native_language")) {
            // _binding is null-checked because the binding may be gone while resume work or the
            // load callback runs.
            _binding?.let { it.layoutShimmer.root.hide() }
            _binding?.let { adManager.showNativeAd(this, "native_language", it.nativeAd) }
        } else {
            // While the ad loads, the shimmer covers the slot. The load callback passes the ad
            // view to showNativeAd only if the binding still exists.
            _binding?.let { it.layoutShimmer.root.show() }
            _binding?.let { it.nativeAd.hide() }
            adManager.loadNativeAd(
                requireActivity(),
                "native_language",
                placementKeyTrackingDtb = "native_language"
            ) {
                _binding?.let { adManager.showNativeAd(this, "native_language", it.nativeAd) }
            }
        }
        val screenName = CommonLanguageFragment::class.java.simpleName
        AnalyticsTracker.getInstance(requireContext()).logger.logEvent(
            eventParamsOf("screen_name" to screenName, "screen_class" to screenName),
            "screen_view"
        )
        // Runs on every resume, marking that the common screen's first-time load has passed.
        firstTimePrefs?.setFirstTimeLoadForCommon(false)
    }

    private fun checkBannerConfig() {
        // The banner loads only when ads are enabled and the banner_language placement's enable
        // setting is true; any null along the chain counts as false.
        val shouldShowBanner = AdConfigManager.getInstance(requireActivity())
            .takeIf { it.isAdsEnabled() }
            ?.let { configManager ->
                val config = configManager.getConfig()
                config?.placements?.get("banner_language")?.settings?.enable ?: false
            } ?: false

        if (shouldShowBanner) {
            val activity = requireActivity()
            AdManager.getInstance(activity)
                .loadBanner(activity, binding.banner, "banner_language", null)
        }
    }
}
