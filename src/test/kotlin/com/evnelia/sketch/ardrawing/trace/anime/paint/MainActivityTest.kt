package com.evnelia.sketch.ardrawing.trace.anime.paint

import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.net.ServerSocket

/** MainActivity starts with its view model and runs the no-internet panel through it. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Before
    fun setUp() {
        // WorkManager is a process-wide singleton: the tests share one on a direct executor
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().setExecutor { it.run() }.build())
    }

    @After
    fun tearDown() {
        System.clearProperty("stub.server.url")
        WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun startsWithViewModelAndNoInternetPanel() {
        // A port nothing listens on: the connectivity probe fails
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty("stub.server.url", "http://127.0.0.1:$port/")
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        // The graph's start screen (ui.splash.SplashFragment) is not in the build yet: a blank
        // fragment stands for any screen class that is missing
        controller.get().supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                runCatching { super.instantiate(classLoader, className) }.getOrElse { Fragment() }
        }
        val activity = controller.setup().get()
        val viewModel = activity.getViewModel()
        assertSame(viewModel, activity.viewModel)
        val panel = activity.binding!!.adContainer

        // Online reported by the network callback, but the probe fails: the panel shows
        activity.networkCallback.value.onAvailable(activity.connectivityManager!!.activeNetwork!!)
        val deadline = System.currentTimeMillis() + 60_000
        while (panel.root.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(viewModel.isOnlineState.value!!)
        assertEquals(View.VISIBLE, panel.root.visibility)

        panel.btnOpenWifi.performClick()
        assertTrue(viewModel.isConnectivity)
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        panel.btnClose.performClick()
        assertFalse(viewModel.isConnectivity)
        assertEquals(View.GONE, panel.root.visibility)
    }
}
