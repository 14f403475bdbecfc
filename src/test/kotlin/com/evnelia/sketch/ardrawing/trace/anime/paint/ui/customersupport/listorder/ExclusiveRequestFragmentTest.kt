/*
 * Robolectric test of the support order list against a local stub server. It sets the device's
 * `ANDROID_ID` to "device-h2" and creates three orders through `SupportRepository`: two for that
 * device and one for "device-other". It publishes the server URL in the "stub.server.url" property
 * and sets up WorkManager before the activity starts. It then polls the "all" page until it shows
 * two rows, and finally taps the new-request row to reach `RequestTemplateFragment`.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.customersupport.listorder

import android.os.Looper
import android.provider.Settings
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.support.api.SupportApi
import app.support.requests.SupportRepository
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.core.NetworkResultCallAdapterFactory
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.OrderCreateRequest
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.customersupport.requesttemplate.RequestTemplateFragment
import home.OrderStatusFilter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import requests.RequestsFragment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer
import java.nio.file.Paths

/**
 * Customer support's order list, opened as select mode's support button opens it: its "all" page
 * shows the device's orders from the support server as rows, and its new-request row opens the
 * template.
 */
@RunWith(RobolectricTestRunner::class)
class ExclusiveRequestFragmentTest {
    /**
     * Port 0 lets the system choose a free port. JUnit builds a new test-class instance per test,
     * so each test gets its own server.
     */
    private val server = StubServer.start(0, Paths.get("stubs/server/data").toAbsolutePath())

    /**
     * Clears the property and stops the server after each test, so later tests do not see this
     * server.
     */
    @After
    fun stop() {
        System.clearProperty("stub.server.url")
        server.stop()
    }

    @Test
    fun allPageShowsTheDevicesOrders() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        // "device-h2" matches the device id of two of the three orders below, and those two are
        // the ones the list must show.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-h2")
        val repository = SupportRepository(
            Retrofit.Builder().baseUrl(server.url())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(NetworkResultCallAdapterFactory())
                .build().create(SupportApi::class.java)
        )
        // The orders are created through the repository's own Retrofit client before any screen
        // exists, so the server already holds them when the list loads.
        runBlocking {
            repository.createOrder(OrderCreateRequest(225, "a cat", "device-h2", "Cat", metadata = "[]"))
            repository.createOrder(OrderCreateRequest(225, "a dog", "device-h2", "Dog", metadata = "[]"))
            repository.createOrder(OrderCreateRequest(225, "a fox", "device-other", "Fox", metadata = "[]"))
        }
        // The property is set only after the orders exist and before the activity is built.
        System.setProperty("stub.server.url", server.url())
        // `WorkManager.initialize` throws if called twice, hence the guard. The executor runs each
        // task on the calling thread.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().setExecutor { it.run() }.build())

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.exclusiveRequestFragment)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // A lambda, because the primary fragment only exists once navigation has run on the
        // looper, and it is looked up again on every read.
        val screen = { host.childFragmentManager.primaryNavigationFragment as ExclusiveRequestFragment }
        val deadline = System.currentTimeMillis() + 60_000
        // The pages are `RequestsFragment` children, told apart by their "status" argument.
        val page = { filter: OrderStatusFilter -> screen().childFragmentManager.fragments.filterIsInstance<RequestsFragment>()
            .firstOrNull { it.arguments?.getSerializable("status") == filter } }
        var shown = 0
        var rows = 0
        // Both counts must reach 2: the adapter must hold the orders, and the shown page must have
        // laid them out as rows.
        while ((shown < 2 || rows < 2) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // A read that throws counts as 0 shown, so polling continues until the page can
            // answer.
            shown = page(OrderStatusFilter.ALL)?.let { runCatching { it.requestAdapter.itemCount }.getOrNull() } ?: 0
            // The shown page lays them out as rows
            rows = page(OrderStatusFilter.ALL)?.view?.findViewById<RecyclerView>(R.id.rvRequests)?.childCount ?: 0
            Thread.sleep(20)
        }
        assertEquals(2, shown)
        assertEquals(2, rows)

        // `binding.layout` is the new-request row, and tapping it must open the request template.
        screen().binding.layout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(host.childFragmentManager.primaryNavigationFragment is RequestTemplateFragment)
    }
}
