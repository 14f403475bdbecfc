/*
 * Runs the launch screen: it logs the visit, records install data on first use, starts a remote
 * config fetch, plays the splash animation and fills a progress bar from 1 to 99. When the bar
 * reaches 99 it asks Qonversion for entitlements and passes itself as the callback. Both onSuccess
 * and onError store the premium flag, log it and then call moveOnOffline. The animator is kept in
 * a field so that onDestroyView can stop it.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.splash

import base.BaseFragment
import androidx.viewbinding.ViewBinding as LayoutBinding
import app.ui2.AppPrefs
import core.SplashLazy
import app.ui2.loadPagIntoView as loadPagSplash
import databinding.SplashBinding
import app.helpers.AppUtils
import app.remoteconfig.RemoteConfigReader
import app.pool.ViewUtils
import app.home.MainViewModel
import app.task.TaskDispatcher
import app.dispatch3.SwitchRunnable
import app.callbacks.CallbackDispatcher
import com.google.android.gms.tasks.OnCompleteListener
import com.bumptech.glide.Glide
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.remoteConfig
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SplashFragment : BaseFragment<SplashBinding>(), QonversionEntitlementsCallback {
    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): LayoutBinding {
        return SplashBinding.inflate(inflater, container, false)
    }

    val viewModel: MainViewModel by sharedViewModel()

    /**
     * Kotlin already gives the viewModel property a JVM getter named getViewModel, so this
     * function needs another JVM name to avoid a signature clash.
     */
    @JvmName("mainViewModel")
    fun getViewModel(): MainViewModel = viewModel
    /**
     * This is set at the end of setup and cleared in onDestroyView. Between those points it holds
     * the running progress animation.
     */
    private var animator: ObjectAnimator? = null


    override fun setup() {
        AppUtils.logFragmentEventDefault(this, "splash_show")
        viewModel.setLoggedIn(true)
        // The install time and the "ftu" position are written only when AppPrefs reports first
        // use.
        if (AppPrefs.isFirstTimeUsingNew()) {
            AppUtils.logFragmentEventDefault(this, "splash_show_0")
            AppPrefs.setInstallTime(System.currentTimeMillis())
            AppPrefs.setPosition("ftu")
        }
        // Online, the launch set-up runs (CallbackDispatcher kind 5) and moves on when it ends.
        viewModel.isOnlineState.observe(viewLifecycleOwner) { CallbackDispatcher(this, 5)(it) }
        try {
            val firebaseRemoteConfig = Firebase.remoteConfig
            val configSettings: FirebaseRemoteConfigSettings =
                FirebaseRemoteConfigSettings.Builder().apply {
                    // A fetch that takes longer than 30 seconds fails, and the complete listener
                    // then receives an unsuccessful task.
                    fetchTimeoutInSeconds = 30
                }.build()
            firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
            // Tying the listener to the activity drops the callback once the activity stops. The
            // finished fetch starts the config loads and the search data sync (TaskDispatcher 14).
            @Suppress("UNCHECKED_CAST")
            firebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(requireActivity(), TaskDispatcher(this, 14) as OnCompleteListener<Boolean>)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        binding.video.loadPagSplash(requireContext(), "animation_splash")
        _binding?.let { ViewUtils.adjustView(it.viewLine) }
        Glide.with(this).asDrawable().load(2131231378).into(binding.ivBackground)
        System.currentTimeMillis()

        binding.progressBar.apply {
            val animatorProgress = ObjectAnimator.ofInt(
                this,
                "progress", 1, 99
            )
            // The duration is read when setup runs. Because the fetch above finishes
            // asynchronously, this value can come from config activated on an earlier launch. A
            // stored 0 falls back to 6000 ms, and any other value is used as milliseconds.
            animatorProgress.duration =
                if (RemoteConfigReader().getLong("time_progress_loading_splash") == 0L) 6000L else RemoteConfigReader().getLong("time_progress_loading_splash")!!
            animatorProgress.interpolator = AccelerateInterpolator()
            animatorProgress.addUpdateListener { animation ->
                if (this.isAttachedToWindow) {
                    val value = animation.animatedValue as Int
                    this.progress = value
                    // The animation ends on 99, so the final frame starts the entitlement check
                    // even with the accelerating interpolator.
                    if (value == 99) {
                        try {
                            val qonversion = Qonversion.shared
                            qonversion.checkEntitlements(this@SplashFragment)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            animatorProgress.start()
            this@SplashFragment.animator = animatorProgress
        }

        SplashLazy.installModules(context)
    }

    override fun onPause() {
        super.onPause()
        try {
            binding.video.pause()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        AppUtils.logScreenView(requireContext(), javaClass.simpleName)
        try {
            binding.video.play()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        // Cancelling before super tears down the view keeps later update frames away from a
        // binding that is being released.
        animator?.cancel()
        animator = null
        super.onDestroyView()
    }

    override fun onSuccess(entitlements: Map<String, QEntitlement>) {

        // If the "ds_premium" key is missing, or its entitlement is inactive, the user counts as
        // not premium.
        val isPremium = (entitlements["ds_premium"]?.isActive == true)
        AppPrefs.setPremium(isPremium)
        val isPremiumString = if (isPremium) "1" else "0"
        AppUtils.logFragmentEventDefault(this, "is_iap_user", hashMapOf<String, String?>("is_iap_user" to isPremiumString))
        moveOnOffline()
    }

    /** Offline the launch set-up does not run, so the entitlement check moves on in its place. */
    private fun moveOnOffline() {
        // A null online state also counts as offline here, so this path runs before the first
        // value is posted.
        if (viewModel.isOnlineState.value != true) SwitchRunnable(this, 13).run()
    }

    /**
     * A failed check is treated the same as a missing entitlement, and the user is stored and
     * logged as non-premium.
     */
    override fun onError(error: QonversionError) {
        AppPrefs.setPremium(false)
        AppUtils.logFragmentEventDefault(this, "is_iap_user", hashMapOf<String, String?>("is_iap_user" to "0"))
        moveOnOffline()
    }

}
