/*
 * Runs SupportRepository against a local StubServer through the full order cycle: create, list for
 * the device, read the detail and its metadata, rate, and confirm that another device's list is
 * empty. Rating goes through RateOrderRunner and RatedOrderViewModel, with RatedOrderStore and
 * SketchRepository backed by an in-memory Room SketchDatabase. This lets the test check the
 * locally recorded rating as well as the server call. A second test checks that an unknown order
 * id comes back as a NetworkResult.Error carrying HTTP 404.
 */
package app.support.requests

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.home.RateOrderRunner
import app.home.RatedOrderViewModel
import app.support.api.SupportApi
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.roomdb.SketchDatabase
import data.repository.RatedOrderStore
import data.repository.SketchRepository
import com.evnelia.sketch.ardrawing.trace.anime.paint.core.NetworkResult
import com.evnelia.sketch.ardrawing.trace.anime.paint.core.NetworkResultCallAdapterFactory
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.RequestStatus
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.OrderCreateRequest
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.OrderListRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer
import java.nio.file.Paths

@RunWith(RobolectricTestRunner::class)
class SupportRepositoryTest {
    /**
     * Port 0 gives each test instance a free port of its own.
     */
    private val server = StubServer.start(0, Paths.get("stubs/server/data").toAbsolutePath())
    /**
     * The NetworkResult call adapter makes the API calls return NetworkResult values, so a 404
     * arrives as a NetworkResult.Error with its code.
     */
    private val retrofit = Retrofit.Builder().baseUrl(server.url())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(NetworkResultCallAdapterFactory())
        .build()
    private val repository = SupportRepository(retrofit.create(SupportApi::class.java))

    @After
    fun stop() {
        server.stop()
    }

    @Test
    fun orderIsCreatedListedDetailedAndRated() = runBlocking {
        // metadata is a JSON array of image URLs in a string; parseMetadata turns it back into a
        // list further down.
        val created = repository.createOrder(OrderCreateRequest(225, "a cat", "device-1", "Cat", metadata = "[\"https://x/cat.png\"]"))
        assertTrue(created is NetworkResult.Success)

        val list = repository.getOrderList(OrderListRequest(225, "device-1", 1, 50)) as NetworkResult.Success
        // single() requires the new order to be the only one listed for device-1.
        val request = list.data.data!!.data!!.single().toSketchRequest()
        assertEquals("Cat", request.title)
        // A freshly created order maps to the REQUEST status.
        assertEquals(RequestStatus.REQUEST, request.status)

        val detail = repository.getOrderDetail(request.id.toInt()) as NetworkResult.Success
        assertEquals(listOf("https://x/cat.png"), repository.parseMetadata(detail.data.data!!.metadata))

        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), SketchDatabase::class.java)
            .allowMainThreadQueries().build()
        val ratedOrders = RatedOrderStore(db.categoryDao())
        // run() rates the order with the value 5 and records it in the store, which isOrderRated
        // then reads.
        RateOrderRunner(RatedOrderViewModel(repository, SketchRepository(db.deviceTokenDao()), ratedOrders), request.id, 5).run()
        assertTrue(ratedOrders.isOrderRated(request.id))
        // Rating the same order again directly through the repository must still succeed.
        assertTrue(repository.rateOrderRequest(request.id.toInt(), 5) is NetworkResult.Success)
        // The database is closed before the last query, which needs only the server.
        db.close()
        // another device sees no orders
        val other = repository.getOrderList(OrderListRequest(225, "device-2", 1, 50)) as NetworkResult.Success
        // Orders are listed per device id, so device-2 reports a total of 0.
        assertEquals(0, other.data.data!!.total)
    }

    @Test
    fun unknownOrderGivesAnError() = runBlocking {
        val result = repository.getOrderDetail(99)
        // 99 is an id the stub data does not hold.
        assertEquals(404, (result as NetworkResult.Error).code)
    }
}
