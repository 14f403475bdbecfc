/*
 * Shows the languages from the onboarding config, with the saved language marked, and records in
 * preferences that the screen was shown. It also fills the native ad slot from a cached ad or a
 * fresh load. Pressing the check button parses a remote feature-switch JSON. It then navigates
 * either to the onboarding screen, passing the same config along, or to home through the host
 * activity's nav controller. A flag blocks repeated taps until onResume clears it again.
 */
package com.norridor.ui.fragment.language

import adapter.LanguageAdapter
import ads.AdManager
import analytics.AnalyticsBuilder
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import base.BaseFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.norridor.data.model.EnableConfig
import com.norridor.data.model.Language
import com.norridor.data.model.LanguageSelector
import com.norridor.data.model.OnboardingConfig
import com.squareup.moshi.Moshi
import databinding.FragmentLanguageBinding
import extensions.handleBackPressed
import extensions.logEvent
import language.LanguageFragmentArgs
import listener.NavigationListener
import org.koin.android.ext.android.get
import preferences.PreferencesProvider
import remoteconfig.RemoteConfigReader
import java.io.Serializable

class LanguageFragment : BaseFragment<FragmentLanguageBinding>() {

    /**
     * Set only when the host context implements NavigationListener; navigateByConfig casts it to
     * MainActivity, so the home route needs that host.
     */
    var navigationListener: NavigationListener? = null

    private val args by navArgs<LanguageFragmentArgs>()

    /**
     * Reads the Serializable stored under "onboardingConfig"; the !! makes a missing or null entry
     * throw on first access.
     */
    private val onboardingConfig: OnboardingConfig by lazy {
        (requireArguments().getSerializable("onboardingConfig")!! as OnboardingConfig)
    }

    /**
     * getInt yields 0 when "admobTemplateType" is absent from the arguments.
     */
    private val admobTemplateType: Int by lazy<Int> {
        requireArguments().getInt("admobTemplateType")
    }

    private val languageAdapter: LanguageAdapter by lazy<LanguageAdapter> { LanguageAdapter() }
    /**
     * Tap guard: the first click clears it so navigateByConfig runs once, and onResume sets it
     * back.
     */
    private var isEnabled = true

    private val preferencesProvider by lazy { get<PreferencesProvider>() }

    override fun createBinding(): FragmentLanguageBinding =
        FragmentLanguageBinding.inflate(layoutInflater)

    override fun initViews() {
        handleBackPressed {}
        logEvent("language_module_show")
        binding.nativeAd.setAdmobTemplateType(admobTemplateType)

        // Written on every initViews, so the flag stays true once this screen has been built.
        preferencesProvider.sharedPreferences.edit()
            .putBoolean("pref_show_language", true)
            .apply()

        binding.rvLanguage.also {
            it.adapter = languageAdapter
            it.itemAnimator = DefaultItemAnimator()
        }
        // With no stored code, falls back to English's countryCode.
        val savedLangCode =
            preferencesProvider.sharedPreferences.getString(
                "pref_language_code",
                null
            ) ?: Language.ENGLISH.countryCode
        // An unknown stored code, for example one no enum entry has, also resolves to English.
        val savedLang = Language.values().find { it.countryCode == savedLangCode } ?: Language.ENGLISH
        // An item is marked when its language in onboardingConfig.languages equals savedLang.
        // If none matches, nothing is marked.
        languageAdapter.setItems(
            onboardingConfig.languages.map { language ->
                LanguageSelector(language, language == savedLang)
            })
        binding.btnCheck.setOnClickListener {
            if (isEnabled) {
                isEnabled = false
                navigateByConfig()
            }
        }
        binding.toolbarWrapper.tvTitle.text = getString(R.string.text_choose_language)

        val activity = requireActivity()
        val nativeAd = binding.nativeAd
        // When this layout is non-null, it replaces the template type applied from
        // admobTemplateType above.
        val nativeAdsLayoutRes = args.onboardingConfig.nativeAdsLayoutRes
        // Lazily creates the shared AdManager from this activity if no instance exists yet.
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(activity)
        }
        val adManager = AdManager.instance!!
        if (nativeAdsLayoutRes != null) {
            nativeAd.setAdmobTemplateType(nativeAdsLayoutRes)
        }
        // Reuses an ad cached under "native_language" when one exists, otherwise starts a load
        // into the same view.
        if (adManager.hasCachedNativeAd("native_language")) {
            adManager.showCachedNativeAd(activity, nativeAd, "native_language")
        } else {
            adManager.loadNativeAd(activity, nativeAd, "native_language")
        }
    }

    /**
     * An empty remote string skips parsing and uses the defaults, so onboarding is false and the
     * home branch runs.
     */
    fun navigateByConfig() {
        val json = RemoteConfigReader(22).getString("config_enable_features")

        val config = if (json.isEmpty()) {
            EnableConfig()
        } else {
            Moshi.Builder()
                .add(ki.f_2(6))
                .build()
                .adapter(EnableConfig::class.java).fromJson(json) ?: EnableConfig()
        }

        // Both null and false take the home branch; only an explicit true shows onboarding.
        if (config.onboarding == true) {
            val navController = findNavController()
            val bundle = Bundle()
            // Chooses the bundle type at runtime: Parcelable first, then Serializable; a type that
            // is neither throws before navigation.
            if (Parcelable::class.java.isAssignableFrom(OnboardingConfig::class.java)) {
                bundle.putParcelable("onboardingConfig", args.onboardingConfig as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(OnboardingConfig::class.java)) {
                    throw UnsupportedOperationException(
                        OnboardingConfig::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                bundle.putSerializable("onboardingConfig", args.onboardingConfig as Serializable)
            }
            navController.navigate(
                R.id.onboardingFragment,
                bundle,
                null
            )
        } else {
            // With no listener nothing navigates, and the guard stays closed until the next
            // onResume.
            navigationListener?.let {
                (it as MainActivity).navController.navigate(
                    R.id.homeFragment,
                    null,
                    null
                )
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is NavigationListener) {
            navigationListener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        navigationListener = null
    }

    override fun onResume() {
        super.onResume()
        // Reopens the tap guard so the check button works again after returning to this screen.
        isEnabled = true
        AnalyticsBuilder(requireContext()).build().eventLogger().trackEvent(
            bundleOf(
                Pair("screen_name", this::class.java.simpleName),
                Pair("screen_class", this::class.java.simpleName)
            ),
            "screen_view"
        )
    }
}
