/*
 * Drives RequestOrderViewModel from its loaded config to a placed order against a local StubServer
 * that serves files from stubs/server/data. SupportRepository is wired through Retrofit with Gson
 * and NetworkResultCallAdapterFactory, and the AppRepository comes from the global Koin container.
 * After a style and a difficulty are picked and proceedToOrder is called, the test pumps the main
 * looper until the view model's events channel yields a value. It then reads the order back from
 * the same server, using the device id it wrote into secure settings.
 */
package app.home

import android.os.Looper
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.support.api.SupportApi
import app.support.requests.SupportRepository
import com.evnelia.sketch.ardrawing.trace.anime.paint.core.NetworkResult
import com.evnelia.sketch.ardrawing.trace.anime.paint.core.NetworkResultCallAdapterFactory
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.OrderListRequest
import data.repository.AppRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer
import java.nio.file.Paths

/** The request-template job: the bundled config's steps, then the picked style, level and prompt sent as an order. */
@RunWith(RobolectricTestRunner::class)
class RequestOrderViewModelTest {
    /**
     * Port 0 lets the server take a free port, and its url() becomes the Retrofit base URL, so
     * each test instance talks to its own server.
     */
    private val server = StubServer.start(0, Paths.get("stubs/server/data").toAbsolutePath())
    private val repository = SupportRepository(
        Retrofit.Builder().baseUrl(server.url())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(NetworkResultCallAdapterFactory())
            .build().create(SupportApi::class.java)
    )

    /**
     * Stops the server after each test so its port is released.
     */
    @After
    fun stop() {
        server.stop()
    }

    @Test
    fun pickedStyleLevelAndPromptArePlacedAsAnOrder() {
        val resolver = ApplicationProvider.getApplicationContext<android.app.Application>().contentResolver
        // The device id is written before the view model is built; the order list below is queried
        // with the same device-t2 id, so the order is expected to be filed under it.
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "device-t2")
        val viewModel = RequestOrderViewModel(GlobalContext.get().get<AppRepository>(), repository)
        // The config steps are available right after construction, and they must arrive in exactly
        // this order.
        assertEquals(listOf(ConfigStep.LIST_STYLE, ConfigStep.DIFFICULT, ConfigStep.TEMPLETE), viewModel.styleList.value)

        val config = viewModel.requestOrderConfig.value!!
        // Picks the first style and the second difficulty entry; data[1] requires the config to
        // hold at least two difficulties.
        viewModel.selectedStyle.value = config.listStyle!!.data.first()
        viewModel.difficultyState.value = config.difficult!!.data[1]
        viewModel.proceedToOrder("a red fox")
        var sent: Boolean? = null
        val deadline = System.currentTimeMillis() + 60_000
        // Each pass idles the main looper so posted work runs, then takes an event without
        // suspending; getOrNull gives null while the channel is empty, so the loop ends at the
        // first event or after 60 seconds.
        while (sent == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            sent = viewModel.events.tryReceive().getOrNull()
            Thread.sleep(20)
        }
        assertEquals(true, sent)

        // single() fails unless exactly one order is listed for device-t2, and that order's title
        // must equal the name of the picked style.
        val orders = runBlocking { repository.getOrderList(OrderListRequest(225, "device-t2", 1, 50)) } as NetworkResult.Success
        val order = orders.data.data!!.data!!.single().toSketchRequest()
        assertEquals(config.listStyle!!.data.first().name, order.title)
    }
}
