/*
 * Robolectric test of a completed order's detail screen against a local stub server. It creates
 * one order for "device-h7" and has the stub complete it with a result picture through the staff
 * endpoint. It then opens `orderDetailsFragment` with "orderId" "1" and waits for that picture in
 * `sketchImageAdapter`. Next it presses back, waits for "RateOrderDialog" and gives 4 stars.
 * Finally it polls the local rated-order store, then the server's order detail, until both hold
 * rating 4. All the waits share one 60 s deadline, started after navigation.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.customersupport.orderdetail

import android.os.Looper
import android.provider.Settings
import android.widget.RatingBar
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.support.api.SupportApi
import app.support.requests.SupportRepository
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.core.NetworkResultCallAdapterFactory
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.OrderCreateRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Paths

/**
 * A completed order's detail, opened as the order list opens it (its id as "orderId"): once the
 * support staff complete the order with a result picture, it shows that picture from the support
 * server, and leaving asks for a rating that is stored and sent to the server.
 */
@RunWith(RobolectricTestRunner::class)
class OrderDetailFragmentTest {
    /**
     * A free port per test instance, serving the stub data folder.
     */
    private val server = StubServer.start(0, Paths.get("stubs/server/data").toAbsolutePath())

    /**
     * Stops the server and clears its URL property, so no later test reaches this server.
     */
    @After
    fun stop() {
        System.clearProperty("stub.server.url")
        server.stop()
    }

    @Test
    fun showsTheOrdersSketchesAndStoresItsRating() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        // "device-h7" is also the device id of the order created below.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-h7")
        // The staff completion and the detail screen both use id "1", so this test relies on the
        // stub giving this first order that id.
        runBlocking {
            SupportRepository(
                Retrofit.Builder().baseUrl(server.url())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(NetworkResultCallAdapterFactory())
                    .build().create(SupportApi::class.java)
            ).createOrder(OrderCreateRequest(225, "a cat", "device-h7", "Cat", metadata = ""))
        }
        // The support staff complete it with a result picture.
        assertEquals(200, post("staff/order/complete", "{\"id\": \"1\", \"image\": \"androidDataUpdate/cars/bus.png\"}"))
        // Set only after the order has been created and completed, and before the activity starts.
        System.setProperty("stub.server.url", server.url())
        // Guarded because `WorkManager.initialize` throws on a second call. The executor runs each
        // task on the calling thread.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().setExecutor { it.run() }.build())

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.orderDetailsFragment, bundleOf("orderId" to "1"))
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val screen = host.childFragmentManager.primaryNavigationFragment as OrderDetailFragment
        // This deadline is not reset, so the image wait, the dialog wait and both rating polls
        // together must finish within 60 s.
        val deadline = System.currentTimeMillis() + 60_000
        while (screen.sketchImageAdapter.itemCount < 1 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The items are `ModelItem`s, and their `url` must be the image path given at completion.
        assertEquals(listOf("androidDataUpdate/cars/bus.png"), screen.sketchImageAdapter.currentList.map { (it as ModelItem).url })

        // On this screen, back must raise the rating dialog in the screen's child fragment
        // manager.
        activity.onBackPressedDispatcher.onBackPressed()
        var dialog: DialogFragment? = null
        while (dialog == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // Looked up by its "RateOrderDialog" tag; the cast gives null until it is added.
            dialog = screen.childFragmentManager.findFragmentByTag("RateOrderDialog") as DialogFragment?
            Thread.sleep(20)
        }
        val stars = dialog!!.requireView().findViewById<RatingBar>(R.id.ratingBar)
        // The listener is called directly with `fromUser` true. Setting the rating through the
        // view would report `fromUser` false.
        stars.onRatingBarChangeListener.onRatingChanged(stars, 4f, true)
        shadowOf(Looper.getMainLooper()).idle()
        // The local store is reached through the screen's view model, so the test checks what the
        // screen itself writes.
        val store = screen.viewModel.ratedOrderRepository
        var rated: Int? = null
        while (rated == null && System.currentTimeMillis() < deadline) {
            // Each read runs on an IO thread; null means no rating has been stored for order "1"
            // yet.
            rated = runBlocking(Dispatchers.IO) { store.ratedOrderDao.get("1") }?.rating
            Thread.sleep(20)
        }
        assertEquals(4, rated)
        // and the rating reaches the support server
        var detail = ""
        // The match is on compact JSON, "rating":4 with no space, so it depends on how the stub
        // formats its reply.
        while (!detail.contains("\"rating\":4") && System.currentTimeMillis() < deadline) {
            detail = URL(server.url() + "api/order/detail?id=1").readText()
            Thread.sleep(20)
        }
        // The detail body is passed as the failure message, so a mismatch shows what the server
        // returned.
        assertTrue(detail, detail.contains("\"rating\":4"))
    }

    /**
     * Sends `body` as the POST payload and returns the HTTP status code. No content type is set,
     * and reading `responseCode` is what completes the request.
     */
    private fun post(path: String, body: String): Int {
        val connection = URL(server.url() + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(body.toByteArray()) }
        return connection.responseCode
    }
}
