package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.customersupport.orderdetail

import android.os.Looper
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.support.api.SupportApi
import app.support.requests.SupportRepository
import app.ui.binding.OrderDetailBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.core.NetworkResultCallAdapterFactory
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.OrderCreateRequest
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.OrderListRequest
import com.evnelia.sketch.ardrawing.trace.anime.paint.core.NetworkResult
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer
import java.nio.file.Paths

/** Customer support: an order's detail screen lists the sketches the support server sent for it. */
@RunWith(RobolectricTestRunner::class)
class OrderDetailFragmentTest {
    private val server = StubServer.start(0, Paths.get("stubs/server/data").toAbsolutePath())

    @After
    fun stop() {
        System.clearProperty("stub.server.url")
        server.stop()
    }

    @Test
    fun orderDetailShowsTheOrdersSketches() {
        val repository = SupportRepository(
            Retrofit.Builder().baseUrl(server.url())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(NetworkResultCallAdapterFactory())
                .build().create(SupportApi::class.java)
        )
        val orderId = runBlocking {
            repository.createOrder(OrderCreateRequest(225, "a cat", "device-1", "Cat", metadata = "[\"${server.url()}a.png\",\"${server.url()}b.png\"]"))
            val list = repository.getOrderList(OrderListRequest(225, "device-1", 1, 50)) as NetworkResult.Success
            list.data.data!!.data!!.single().toSketchRequest().id
        }
        System.setProperty("stub.server.url", server.url())
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().setExecutor { it.run() }.build())

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.orderDetailsFragment, bundleOf("orderId" to orderId))
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val deadline = System.currentTimeMillis() + 10_000
        var shown = 0
        while (shown < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val screen = host.childFragmentManager.primaryNavigationFragment as? OrderDetailFragment
            shown = (screen?._binding as OrderDetailBinding?)?.recyclerView?.adapter?.itemCount ?: 0
            Thread.sleep(20)
        }
        assertEquals(2, shown)
    }
}
