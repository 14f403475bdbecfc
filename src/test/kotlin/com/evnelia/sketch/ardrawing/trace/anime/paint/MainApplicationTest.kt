/*
 * Runs SyncSearchDataWorker through the app's own WorkManager and Koin graph against a StubServer
 * serving stubs/server/data, then queries the search index the worker filled. The server starts
 * when the test instance is created, and setUp puts its URL into the stub.server.url system
 * property before any work is enqueued. tearDown undoes this in reverse: it clears the property,
 * drops the WorkManager delegate and stops the server.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.evnelia.sketch.ardrawing.trace.anime.paint.service.SyncSearchDataWorker
import data.repository.SearchDataStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.nio.file.Paths
import java.util.concurrent.Executors

/** The Koin definitions MainApplication starts carry the search sync to the (stand-in) server. */
@RunWith(RobolectricTestRunner::class)
class MainApplicationTest {
    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    private val server = StubServer.start(0, Paths.get("stubs/server/data").toAbsolutePath())

    @Before
    fun setUp() {
        System.setProperty("stub.server.url", server.url())
        // Initialized only when no instance exists yet; the executor runs each worker task on the
        // calling thread instead of a pool.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().setExecutor { it.run() }.build())
    }

    @After
    fun tearDown() {
        System.clearProperty("stub.server.url")
        WorkManagerImpl.setDelegate(null)
        server.stop()
    }

    @Test
    fun syncSearchDataRunsThroughTheAppsOwnKoinDefinitions() {
        val request = OneTimeWorkRequest.from(SyncSearchDataWorker::class.java)
        val workManager = WorkManager.getInstance(app)
        workManager.enqueue(request)
        // get() blocks for a snapshot of the work's state, which is why the loop below reads it
        // again after each idle.
        var info = workManager.getWorkInfoById(request.id).get()
        val deadline = System.currentTimeMillis() + 60_000
        // Stops as soon as the state is SUCCEEDED, FAILED or CANCELLED, or after 60 s; on timeout
        // the assert below reports the state reached.
        while (!info.state.isFinished && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            info = workManager.getWorkInfoById(request.id).get()
        }
        assertEquals(WorkInfo.State.SUCCEEDED, info.state)

        // Room keeps its queries off the main thread
        val index = SearchDataStore(GlobalContext.get().get())
        val found = Executors.newSingleThreadExecutor().submit<List<String>> { index.searchImages("car", 200) }.get()
        // Both expected urls contain "car", and the search returns them in this order.
        assertEquals(listOf("androidDataUpdate/cars/race_car.png", "androidDataUpdate/thumbnails/cars.png"), found)
    }
}
