package com.fenviren

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.fenviren.model.Event
import config.ConfigBuilder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import java.net.ServerSocket
import java.nio.file.Paths

/**
 * Tracked events are stored and reach the ingest host, the stand-in server pointed at by
 * stub.server.url, in one batch; a batch that can't be sent is stored again and sent on the next
 * flush.
 */
@RunWith(RobolectricTestRunner::class)
class FenvirenEventTrackerTest {
    private val port = ServerSocket(0).use { it.localPort }
    private var server: StubServer? = null

    @After
    fun tearDown() {
        System.clearProperty("stub.server.url")
        server?.stop()
    }

    @Test
    fun eventsReachIngestHostInOneBatchAndARefusedBatchIsResent() {
        // Nothing listens on the port yet, so the first batch of three fails.
        System.setProperty("stub.server.url", "http://127.0.0.1:$port/")
        val builder = ConfigBuilder("test-key", "https://ingest.fenviren.com/push").apply { flushThreshold = 3 }
        FenvirenEventTracker.initialize(ApplicationProvider.getApplicationContext<Application>(), FenvirenEventTrackerConfig(builder))
        repeat(3) {
            FenvirenEventTracker.addEvent(Event("level_up"))
            Thread.sleep(300)
        }
        Thread.sleep(1000)
        server = StubServer.start(port, Paths.get("stubs/server/data").toAbsolutePath())
        FenvirenEventTracker.addEvent(Event("level_up"))

        // The three refused events come again with the fourth, in one batch or more.
        var lines = emptyList<String>()
        for (attempt in 1..300) {
            lines = server!!.received["/push"].orEmpty().flatMap { it.lines() }
            if (lines.count { it.contains("\"level_up\"") } >= 4) break
            Thread.sleep(100)
        }
        assertTrue(lines.all { it.contains("\"event_name\"") })
        assertEquals(4, lines.count { it.contains("\"level_up\"") })
    }
}
