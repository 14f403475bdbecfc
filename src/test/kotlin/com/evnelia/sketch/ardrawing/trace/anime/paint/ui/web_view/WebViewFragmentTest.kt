package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.web_view

import android.os.Looper
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.ui.binding.WebPageBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Web pages: searching the web for a sketch opens the image search of the query in the web view. */
@RunWith(RobolectricTestRunner::class)
class WebViewFragmentTest {
    @Test
    fun webSearchLoadsTheQuerysImageSearch() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().setExecutor { it.run() }.build())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        activity.navController.navigate(R.id.webViewFragment, bundleOf("sketchName" to "red cat", "url" to ""))
        shadowOf(Looper.getMainLooper()).idle()

        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val screen = host.childFragmentManager.primaryNavigationFragment as WebViewFragment
        val webView = (screen._binding as WebPageBinding).webView
        assertEquals(
            "https://www.google.com/search?q=red+cat+for+drawing&tbm=isch",
            shadowOf(webView).lastLoadedUrl
        )
    }
}
