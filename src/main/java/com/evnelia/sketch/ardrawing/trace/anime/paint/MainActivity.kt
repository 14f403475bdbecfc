package com.evnelia.sketch.ardrawing.trace.anime.paint

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.home.MainViewModel
import app.pool.ViewUtils
import app.startup.MainActivityClickHandler
import databinding.ActivityMainBinding
import host.OnboardingHost
import listener.NavigationListener
import main.MainActivityHelper
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The app's single activity: it hosts every screen of the navigation graph (res/xml/nav_graph.xml)
 * and, over them, the no-internet panel ([ActivityMainBinding.adContainer]).
 */
class MainActivity : AppCompatActivity(), OnboardingHost, NavigationListener {

    var binding: ActivityMainBinding? = null
    lateinit var navController: NavController
    var connectivityManager: ConnectivityManager? = null

    /** The view model the screens share with the activity (Koin's sharedViewModel). */
    @get:JvmName("viewModel")
    val viewModel: MainViewModel by viewModel()

    /** Reports the default network to [viewModel]'s isOnlineState. */
    val networkCallback = lazy { MainActivityHelper(this) }

    fun getViewModel(): MainViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        connectivityManager = getSystemService(ConnectivityManager::class.java)
        binding!!.adContainer.btnOpenWifi.setOnClickListener { MainActivityClickHandler(this, 0)(it) }
        binding!!.adContainer.btnClose.setOnClickListener { MainActivityClickHandler(this, 1)(it) }
        binding!!.adContainer.layoutSetting.setOnClickListener { MainActivityClickHandler(this, 4)(it) }
        viewModel.isOnlineState.observe(this) { MainActivityClickHandler(this, 3)(it) }
        connectivityManager?.registerDefaultNetworkCallback(networkCallback.value)
    }

    override fun onDestroy() {
        // A lost network has already unregistered it (MainActivityClickHandler case 3), and a
        // second unregister throws IllegalArgumentException on older Android versions.
        runCatching { connectivityManager?.unregisterNetworkCallback(networkCallback.value) }
        super.onDestroy()
    }

    fun openWifiSettings() {
        startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }

    fun showNoInternetLayout() {
        ViewUtils.show(binding!!.adContainer.root)
    }

    /** Closes the no-internet panel. */
    fun setLayoutVisibility() {
        ViewUtils.hideView(binding!!.adContainer.root)
    }

    /** Onboarding is done: home replaces every screen before it. */
    fun finishOnboarding() {
        navController.navigate(
            R.id.homeFragment,
            null,
            NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build()
        )
    }

    override fun navigateToOnboarding() {
        navController.navigate(R.id.nav_graph_onboarding)
    }

    override fun onNextScreen() {
        navigateToOnboarding()
    }

    companion object {
        /** The activity's request code; the device-token step of TaskDispatcher reads it. */
        const val requestCode = 1001
    }
}
