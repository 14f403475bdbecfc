package app.home

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OfflineCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The offline category list shows the categories stored for offline use. */
@RunWith(RobolectricTestRunner::class)
class OfflinePacksTest {
    @Test
    fun storedOfflineCategoriesReachTheOfflineList() {
        val viewModel = GlobalContext.get().get<MainViewModel>()
        runBlocking(Dispatchers.IO) {
            viewModel.offlineModeRepository.dao.insert(listOf(OfflineCategory("animals", "Animals", "a.png", true, "/x/a.png")))
        }

        viewModel.loadOfflinePacks()
        val deadline = System.currentTimeMillis() + 60_000
        while (viewModel.drawableState.value.isNullOrEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }

        assertEquals(listOf("animals"), viewModel.drawableState.value!!.map { it.keyCategory })
    }
}
