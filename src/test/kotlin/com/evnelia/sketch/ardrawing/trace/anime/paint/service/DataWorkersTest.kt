/*
 * Runs DownloadCategoryWorker and SyncSearchDataWorker through WorkManager against a StubServer
 * and a Room database built for each test. setUp loads Koin definitions for two DAOs and two
 * Retrofit APIs over the running Koin context, then initializes WorkManager with a direct
 * executor. tearDown stops Koin, drops the WorkManager delegate, closes the database and stops the
 * server. The run helper enqueues one request and pumps the main looper until that request
 * finishes. Each test therefore only prepares rows and directories, then reads back the work's
 * state and the database.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.service

import android.content.Context
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.workDataOf
import app.search.api.SearchApi
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OfflineCategory
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OfflineModel
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.roomdb.SketchDatabase
import data.repository.SearchDataStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import remote.ConfigApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer
import java.io.File
import java.nio.file.Paths
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class DataWorkersTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = StubServer.start(0, Paths.get("stubs/server/data").toAbsolutePath())
    private val db = Room.databaseBuilder(context, SketchDatabase::class.java, "sketch_database").allowMainThreadQueries().build()

    @Before
    fun setUp() {
        // Both APIs come from this one Retrofit, so their calls go to the server started for this
        // test.
        val retrofit = Retrofit.Builder().baseUrl(server.url())
            .addConverterFactory(GsonConverterFactory.create()).build()
        // MainApplication has started Koin; the workers' definitions are added over it
        loadKoinModules(module {
            // Each single hands out a DAO of this test's db, so the workers write to the database
            // the assertions read.
            single { db.offlineModelDao() }
            single { db.favoriteDao() }
            single { retrofit.create(ConfigApi::class.java) }
            single { retrofit.create(SearchApi::class.java) }
        })
        // Runs each worker task on the thread that hands it over instead of on a pool thread.
        val direct = Executor { it.run() }
        WorkManager.initialize(context, Configuration.Builder().setExecutor(direct).build())
    }

    @After
    fun tearDown() {
        // Drops the modules loaded in setUp together with the rest of the Koin context.
        stopKoin()
        // WorkManager is a process-wide singleton: each test starts its own on its own context
        WorkManagerImpl.setDelegate(null)
        db.close()
        server.stop()
    }

    /**
     * Builds one request from the key/value pairs and enqueues it, then idles the main looper and
     * checks its state up to 500 times with 20 ms sleeps in between. That allows about 10 s before
     * error fails the test. With no pairs, workDataOf() yields empty Data, which is how the
     * missing-key case runs.
     */
    private fun run(worker: Class<out androidx.work.ListenableWorker>, vararg input: Pair<String, Any?>): WorkInfo {
        val request = OneTimeWorkRequest.Builder(worker).setInputData(workDataOf(*input)).build()
        val workManager = WorkManager.getInstance(context)
        workManager.enqueue(request)
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            val info = workManager.getWorkInfoById(request.id).get()
            if (info.state.isFinished) return info
            Thread.sleep(20)
        }
        error("work did not finish")
    }

    @Test
    fun downloadCategoryStoresItsImagesAndMarksItDownloaded() {
        val dao = db.offlineModelDao()
        // The directory is created up front because every model's local path points inside it.
        val dir = File(context.filesDir, "animals").apply { mkdirs() }
        dao.insert(listOf(OfflineCategory("animals", "Animals", "androidDataUpdate/thumbnails/animals.png", false, "")))
        // Remote urls are relative paths under the server's data; local paths are the files the
        // assertions below expect to be filled.
        dao.insert(listOf("cat", "dog", "horse").map {
            OfflineModel(0, "animals", File(dir, "$it.png").path, "androidDataUpdate/animals/$it.png", false)
        })

        val info = run(DownloadCategoryWorker::class.java, "key_category" to "animals")

        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        val rows = dao.getByCategory("animals")
        // Every row must be marked downloaded and must have a non-empty file at its local path.
        assertTrue(rows.all { it.isDownloaded && File(it.localImgPath).length() > 0 })
        db.query("SELECT isDownloaded FROM offline_category WHERE keyCategory = 'animals'", null)
            .use { it.moveToFirst(); assertEquals(1, it.getInt(0)) }
    }

    @Test
    fun downloadWithoutCategoryKeyFails() {
        // Without key_category the work ends FAILED.
        assertEquals(WorkInfo.State.FAILED, run(DownloadCategoryWorker::class.java).state)
    }

    @Test
    fun downloadFailsWhenTooFewImagesArrive() {
        val dao = db.offlineModelDao()
        // The cars directory is created as in the animals test, so the failure comes from the
        // images rather than from a missing folder.
        val dir = File(context.filesDir, "cars").apply { mkdirs() }
        dao.insert(listOf(OfflineCategory("cars", "Cars", "", false, "")))
        dao.insert(listOf("bus", "truck", "van").map {
            OfflineModel(0, "cars", File(dir, "$it.png").path, "androidDataUpdate/cars/$it.png", false)
        })

        assertEquals(WorkInfo.State.FAILED, run(DownloadCategoryWorker::class.java, "key_category" to "cars").state)
        // 1 of 3 is under 90 %: the image that arrived keeps its new state, the category stays
        // not downloaded
        assertEquals(listOf(true, false, false), dao.getByCategory("cars").map { it.isDownloaded })
        // This table holds only the cars category, so the first row is it; 0 means not downloaded.
        db.query("SELECT isDownloaded FROM offline_category", null).use { it.moveToFirst(); assertEquals(0, it.getInt(0)) }
    }

    @Test
    fun syncSearchDataFillsTheSearchTable() {
        // Takes no input; it needs only the SearchApi and the DAO from the module above.
        assertEquals(WorkInfo.State.SUCCEEDED, run(SyncSearchDataWorker::class.java).state)

        // The % on both sides matches any url that contains race_car.
        db.query("SELECT url, keyword FROM search_index WHERE url LIKE '%race_car%'", null).use {
            assertTrue(it.moveToFirst())
            assertEquals("androidDataUpdate/cars/race_car.png", it.getString(0))
            assertEquals("race car", it.getString(1))
        }
        // the synced index answers searches by keyword
        val index = SearchDataStore(db.favoriteDao())
        assertTrue(index.isReady())
        assertEquals(listOf("androidDataUpdate/cars/race_car.png", "androidDataUpdate/thumbnails/cars.png"), index.searchImages("car", 200))
        // The synced index holds 11 search items from the server's data.
        assertEquals(11, index.getSearchItems().size)
    }
}
