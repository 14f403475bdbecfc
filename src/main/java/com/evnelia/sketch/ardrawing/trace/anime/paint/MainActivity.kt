package com.evnelia.sketch.ardrawing.trace.anime.paint

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.pool.ViewUtils
import databinding.ActivityMainBinding
import host.OnboardingHost
import listener.NavigationListener

/**
 * The app's single activity: it hosts every screen of the navigation graph (res/xml/nav_graph.xml)
 * and, over them, the no-internet panel ([ActivityMainBinding.adContainer]).
 */
class MainActivity : AppCompatActivity(), OnboardingHost, NavigationListener {

    var binding: ActivityMainBinding? = null
    lateinit var navController: NavController
    var connectivityManager: ConnectivityManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        connectivityManager = getSystemService(ConnectivityManager::class.java)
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
