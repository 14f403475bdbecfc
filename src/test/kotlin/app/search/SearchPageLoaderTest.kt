/*
 * Loads the first page of SearchPageLoader for the query car against a local StubServer and checks
 * the returned image URLs. While the test runs, the server's URL is also set as the
 * stub.server.url system property, and stop() clears it afterwards. Each expected URL is that
 * server URL followed by a relative path.
 */
package app.search

import androidx.paging.PagingSource
import app.search.api.SearchApi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer
import java.nio.file.Paths

/**
 * Each test instance starts its own server on a free port and uses a Gson Retrofit without a
 * custom call adapter.
 */
@RunWith(RobolectricTestRunner::class)
class SearchPageLoaderTest {
    private val server = StubServer.start(0, Paths.get("stubs/server/data").toAbsolutePath())
    private val retrofit = Retrofit.Builder().baseUrl(server.url())
        .addConverterFactory(GsonConverterFactory.create()).build()

    @After
    fun stop() {
        System.clearProperty("stub.server.url")
        server.stop()
    }

    @Test
    fun searchReturnsMatchingModels() = runBlocking {
        System.setProperty("stub.server.url", server.url())
        val loader = SearchPageLoader(retrofit.create(SearchApi::class.java), "car")
        // A refresh with no key and a load size of 20; the cast to Page makes an Error result fail
        // the test.
        val page = loader.load(PagingSource.LoadParams.Refresh(null, 20, false)) as PagingSource.LoadResult.Page

        // Exactly these three matches, in this order.
        assertEquals(listOf("androidDataUpdate/cars/bus.png", "androidDataUpdate/cars/race_car.png", "androidDataUpdate/thumbnails/cars.png")
            .map { server.url() + it }, page.data)
        // A null next key marks this page as the last one.
        assertEquals(null, page.nextKey)
    }
}
