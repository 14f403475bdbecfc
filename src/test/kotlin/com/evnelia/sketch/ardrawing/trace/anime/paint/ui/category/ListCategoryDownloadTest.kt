/*
 * Holds two tests of the offline category list. The first runs MainActivity against a StubServer
 * and waits for the start to store three models for category_animals_draw_sketch. It then sets
 * premium, opens the category screen, clicks the row's download button and waits until the
 * category is marked downloaded. Finally it checks every model file, reports offline through the
 * view model and clicks the row to reach the offline model list. The second binds one view holder
 * to category a with a DownloadProgress payload, then to category b without payloads. It expects
 * the button visible and the progress bar gone.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category

import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.ui.adapter.DownloadProgress
import app.ui.adapter.OfflineCategoryAdapter
import app.ui2.AppPrefs
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OfflineCategory
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import data.repository.OfflineModeRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.io.File
import java.nio.file.Paths

/**
 * The category screen's offline row (a premium user offline): its download button runs the
 * category's download (the models the start stored) against the stand-in server, which stores the images and marks the category
 * downloaded; the row then opens the offline model list.
 */
@RunWith(RobolectricTestRunner::class)
class ListCategoryDownloadTest {
    /**
     * Started when JUnit creates the test instance, once for each test method, and stopped in
     * stop().
     */
    private val server = StubServer.start(0, Paths.get("stubs/server/data").toAbsolutePath())

    @After
    fun stop() {
        System.clearProperty("stub.server.url")
        // WorkManager is a process-wide singleton: the next test starts its own
        WorkManagerImpl.setDelegate(null)
        server.stop()
    }

    /**
     * Idles the main looper and sleeps 20 ms until condition holds or 60 s pass. It returns
     * silently on timeout, so the next assertion or !! is what fails.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun downloadButtonStoresTheCategoryThenItOpensOffline() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        // Set before the activity is built, so any read during its start already sees this
        // server's URL.
        System.setProperty("stub.server.url", server.url())
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().setExecutor { it.run() }.build())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The DAO comes from the Koin context MainApplication started.
        val dao = GlobalContext.get().get<OfflineModeRepository>().dao
        val key = "category_animals_draw_sketch"
        // The start stores the categories and their models from the shipped config, not downloaded
        waitFor { runBlocking(Dispatchers.IO) { dao.getByCategory(key).size == 3 } }
        activity.finishOnboarding()
        shadowOf(Looper.getMainLooper()).idle()
        // Paid by the test alone, after the start's entitlement check answered unpaid
        AppPrefs.setPremium(true)
        activity.navController.navigate(R.id.drawingFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val screen = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as ListCategoryFragment
        val rows = screen.binding!!.rcvCategoryOffline
        // Finds the category's adapter position, then the view holder at it; the result stays null
        // until the row is laid out.
        fun row() = screen.offlineAdapter.currentList.indexOfFirst { it.keyCategory == key }
            .let { rows.findViewHolderForAdapterPosition(it)?.itemView }
        waitFor { row() != null }

        // Clicks the button inside the row; clicking the row itself is what opens the category
        // later.
        row()!!.findViewById<View>(R.id.btnDownload).performClick()
        // first throws if the category row is missing, and the wait then ends in that exception
        // rather than a timeout.
        waitFor { runBlocking(Dispatchers.IO) { dao.getCategories().first { it.keyCategory == key }.isDownloaded } }

        val models = runBlocking(Dispatchers.IO) { dao.getByCategory(key) }
        // Every model must be marked downloaded and must have a non-empty file at its local path.
        assertTrue(models.all { it.isDownloaded && File(it.localImgPath).length() > 0 })
        // The next network report reloads the offline rows; the downloaded row opens its models
        activity.viewModel.isOnlineState.value = false
        waitFor { screen.offlineAdapter.currentList.first { it.keyCategory == key }.isDownloaded }
        row()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.listModelOfflineFragment, activity.navController.currentDestination!!.id)
    }

    @Test
    fun aRowReusedForAnotherCategoryDropsTheDownloadProgressItShowed() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        val adapter = OfflineCategoryAdapter({ null }, { null }, { null })
        // Only category a is built with a sixth argument, 40; b leaves it out.
        adapter.submitList(listOf(OfflineCategory("a", "A", "", false, "", 40), OfflineCategory("b", "B", "", false, "")))
        // The theme wrapper gives the inflated row the app's theme attributes; the FrameLayout
        // serves only as the parent for inflation.
        val holder = adapter.onCreateViewHolder(FrameLayout(ContextThemeWrapper(app, R.style.AppTheme)), 0)
        // A non-empty payload list makes this a partial bind of position 0 with a
        // DownloadProgress.
        adapter.onBindViewHolder(holder, 0, mutableListOf<Any>(DownloadProgress(adapter.currentList[0])))
        // An empty payload list is a full bind, here of category b on the same holder, which is
        // the reuse under test.
        adapter.onBindViewHolder(holder, 1, mutableListOf())
        assertEquals(View.VISIBLE, holder.itemView.findViewById<View>(R.id.btnDownload).visibility)
        assertEquals(View.GONE, holder.itemView.findViewById<View>(R.id.seekbarProgress).visibility)
    }
}
