/*
 * Exercises the offline category path of MainViewModel, taken from the global Koin container,
 * against the DAO held by its offlineModeRepository. The first test stores one category through
 * the DAO, calls loadOfflinePacks and polls drawableState until it holds a non-empty list or a
 * minute passes. The second seeds a half-finished run and runs OfflineConfigDownloader, checking
 * that the categories without models gain models while the existing model rows stay as they were.
 */
package app.home

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OfflineCategory
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OfflineModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The offline category list shows the categories stored for offline use, and the start stores their models. */
@RunWith(RobolectricTestRunner::class)
class OfflinePacksTest {
    @Test
    fun storedOfflineCategoriesReachTheOfflineList() {
        val viewModel = GlobalContext.get().get<MainViewModel>()
        // The insert blocks on the IO dispatcher, so the row is stored before loadOfflinePacks
        // reads it.
        runBlocking(Dispatchers.IO) {
            viewModel.offlineModeRepository.dao.insert(listOf(OfflineCategory("animals", "Animals", "a.png", true, "/x/a.png")))
        }

        viewModel.loadOfflinePacks()
        // loadOfflinePacks completes asynchronously, so the loop polls every 20 ms for up to 60
        // seconds; if the state is still null after that, the !! below throws.
        val deadline = System.currentTimeMillis() + 60_000
        while (viewModel.drawableState.value.isNullOrEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }

        assertEquals(listOf("animals"), viewModel.drawableState.value!!.map { it.keyCategory })
    }

    @Test
    fun aStoppedConfigRunGoesOnWithTheCategoriesItLeftWithoutModels() {
        val viewModel = GlobalContext.get().get<MainViewModel>()
        val dao = viewModel.offlineModeRepository.dao
        val keys = listOf("category_animals_draw_sketch", "category_cars_draw_sketch", "category_flowers_draw_sketch")
        runBlocking(Dispatchers.IO) {
            // A first run stored every category, then the first one's model, and stopped.
            dao.insert(keys.map { OfflineCategory(it, it, "", false, "") })
            // Only keys[0] gets a model, which leaves keys[1] and keys[2] as the categories
            // without models.
            dao.insert(listOf(OfflineModel(keyCategory = keys[0], localImgPath = "", remoteUrl = "a.png", isDownloaded = false)))
            OfflineConfigDownloader(viewModel).run()
            // The last category now has models, and keys[0] still has exactly its one seeded
            // model, so a category that already had models gains no duplicates.
            assertTrue(dao.listModel(keys[2]).isNotEmpty())
            assertEquals(1, dao.listModel(keys[0]).size)
        }
    }
}
