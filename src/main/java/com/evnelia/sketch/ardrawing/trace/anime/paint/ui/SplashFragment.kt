/*
 * Runs the splash start-up sequence: it records first-launch preferences, fetches and activates
 * Firebase Remote Config, then asks the billing provider for entitlements with this fragment as
 * the callback. The entitlement result sets the stored IAP flag, possibly after one restore round
 * trip. Either outcome ends in fetchAdsConfig, which fetches Remote Config again and hands the
 * result to an AdsConfigLoader handler that loads ads. The lifecycle overrides keep the shared
 * AdsManager's resume and foreground state in step with this screen.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui

import adsconfig.AdsConfigLoader
import adsconfig.ConfigFetchListener
import ads.AdsManager
import ads.AdsUtils
import analytics.AnalyticsBuilder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.edit
import app.base.BaseBindingFragment
import billing.QonversionProvider
import callbacks.AdsListener
import com.bumptech.glide.c_2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback
import databinding.SplashBinding
import loader.AdsLoader
import org.koin.androidx.viewmodel.ext.android.viewModel
import prefs.PrefsHelper
import viewmodel.SplashViewModel

class SplashFragment : BaseBindingFragment<SplashBinding>(), QonversionEntitlementsCallback {

    val viewModel: SplashViewModel by viewModel()
    /**
     * Limits the restore call in onSuccess to at most once per fragment instance. Restore reports
     * back through the same onSuccess and onError, so without this flag a missing entitlement
     * would keep triggering restore.
     */
    var restoreRequested = false

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): SplashBinding {
        return SplashBinding.inflate(inflater, container, false)
    }

    // Firebase remote config
    override fun startSplashFlow() {
        c_2.a0(this, "splash_show", null, 6)
        this.viewModel.restoreLiveData.postValue(true)

        // Install time and the starting position are written only on first use, so later launches
        // keep the original values.
        if (PrefsHelper.isFirstTimeUse()) {
            c_2.a0(this, "splash_show_0", null, 6)
            // Save first open app
            PrefsHelper.getPrefs(PrefsHelper.getContext()).edit {
                putLong("KEY_INSTALL_TIME", System.currentTimeMillis())
            }

            PrefsHelper.getPrefs(PrefsHelper.getContext()).edit {
                putString("KEY_POSITION", "ftu")
            }
        }

        viewModel.liveData.observe(viewLifecycleOwner) { }
        try {
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            val configSettings = remoteConfigSettings {
                // Within 3600 seconds of the last successful fetch, Firebase serves cached values
                // instead of going to the network.
                minimumFetchIntervalInSeconds = 3600
            }
            remoteConfig.setConfigSettingsAsync(configSettings)
            // Entitlements are checked on completion, whether the fetch succeeded or failed. The
            // listener is bound to the activity, so it is dropped if the activity stops first.
            remoteConfig.fetchAndActivate().addOnCompleteListener(requireActivity()) {
                QonversionProvider.qonversion.checkEntitlements(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        val context = requireContext()
        AnalyticsBuilder(context).build().tracker().logEvent(
            mapOf("screen_name" to "SplashFragment", "screen_class" to "SplashFragment"),
            "screen_view"
        )

        // If the activity is already gone, only the screen view is logged.
        val activity = activity ?: return
        val ads = AdsManager.getInstance(activity)
        ads.onResume(activity)
    }

    override fun onStop() {
        super.onStop()
        val activity = activity ?: return
        val ads = AdsManager.getInstance(activity)
        ads.isInForeground = false
    }

    fun fetchAdsConfig() {
        val activity = activity ?: return
        val adsListener = AdsListener({ }, 0)
        val ads = AdsManager.getInstance(activity)
        val adsLoader = AdsLoader(activity, adsListener, ads, this)
        val configStore = AdsUtils.getConfigStore(activity)
        val configLoader = AdsConfigLoader()
        // The handler's callback is set before the fetch starts, so it is already in place when
        // any fetch listener runs.
        val configHandler = configLoader.handler
        // Runs once the remote ads config is available
        configHandler.onConfigReady = {
            configLoader.loadAds(
                "ads_config_unit",
                "ads_config_placement",
                "ad_item_config",
                configStore,
                activity,
                adsLoader
            )
        }

        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600L)
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        // Success calls onFetchSuccess directly, while failure and completion each get their own
        // ConfigFetchListener wrapping the same handler. On success, both the success and the
        // complete listeners run.
        remoteConfig.fetchAndActivate()
            .addOnSuccessListener { configHandler.onFetchSuccess() }
            .addOnFailureListener(ConfigFetchListener(configHandler))
            .addOnCompleteListener(ConfigFetchListener(configHandler))
    }

    /**
     * Reached from either checkEntitlements or restore. A billing error counts as a non-IAP user,
     * and the ads config is still fetched.
     */
    override fun onError(error: QonversionError) {
        PrefsHelper.setIapUser(false)
        c_2.a0(this, "is_iap_user", mapOf("is_iap_user" to "0"), 4)
        fetchAdsConfig()
    }

    override fun onSuccess(entitlements: Map<String, QEntitlement>) {
        val entitlement = entitlements["ds_premium"]

        // Example: "ds_premium" is missing on the first call, so restore runs. If restore returns
        // the same map, restoreRequested is now true, so the else branch stores false and reports
        // "0".
        if (entitlement == null && !this.restoreRequested) {
            // Chưa có -> gọi Qonversion.restore() để cập nhật
            restoreRequested = true
            QonversionProvider.qonversion.restore(this)
        } else {
            // An entitlement that exists but is inactive counts as non-IAP, with no restore
            // attempt.
            val isIapUser = entitlement?.isActive ?: false
            // Gán cờ IAP user
            PrefsHelper.setIapUser(isIapUser)
            c_2.a0(this, "is_iap_user", mapOf("is_iap_user" to if (isIapUser) "1" else "0"), 4)
            fetchAdsConfig()
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
