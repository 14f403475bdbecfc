package com.fenviren

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.fenviren.model.Event
import config.ConfigBuilder
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/**
 * Tracked events are stored and reach the ingest host, pointed here by stub.server.url, in one
 * batch; a batch the host refuses is stored again and sent on the next flush.
 */
@RunWith(RobolectricTestRunner::class)
class FenvirenEventTrackerTest {
    private val server = MockWebServer().apply {
        enqueue(MockResponse().setResponseCode(500))
        enqueue(MockResponse())
    }

    @After
    fun tearDown() {
        System.clearProperty("stub.server.url")
        server.shutdown()
    }

    @Test
    fun eventsReachIngestHostInOneBatchAndARefusedBatchIsResent() {
        System.setProperty("stub.server.url", server.url("/").toString())
        val builder = ConfigBuilder("test-key", "https://ingest.fenviren.com/push").apply { flushThreshold = 3 }
        FenvirenEventTracker.initialize(ApplicationProvider.getApplicationContext<Application>(), FenvirenEventTrackerConfig(builder))
        repeat(4) {
            FenvirenEventTracker.addEvent(Event("level_up"))
            Thread.sleep(300)
        }

        for (attempt in 1..2) {
            val request = server.takeRequest(30, TimeUnit.SECONDS)
            assertNotNull("upload $attempt", request)
            assertEquals("/push", request!!.path)
            assertEquals("test-key", request.getHeader("X-API-KEY"))
            val lines = request.body.readUtf8().lines()
            assertTrue(lines.all { it.contains("\"event_name\"") })
            assertTrue(lines.count { it.contains("\"level_up\"") } >= 3)
        }
    }
}
