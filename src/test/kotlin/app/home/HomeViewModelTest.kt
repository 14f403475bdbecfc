/*
 * Calls loadInitialData on a HomeViewModel built from Koin's AppRepository, then polls the main
 * looper until the sketches, categories and expert lessons states are all set. Every item in each
 * list must share one difficulty, 1, 2 and 3 in that order.
 */
package app.home

import android.os.Looper
import data.repository.AppRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** HomeViewModel's loaders publish the three lesson levels from the shipped remote-config defaults. */
@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {
    @Test
    fun loadInitialDataListsEachLessonLevel() {
        val viewModel = HomeViewModel(GlobalContext.get().get<AppRepository>())
        viewModel.loadInitialData()
        val states = listOf(viewModel.sketchesState, viewModel.categoriesState, viewModel.expertLessonsState)
        val deadline = System.currentTimeMillis() + 60_000
        while (!states.all { it.value != null } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // distinct().single() throws if a list is empty or mixes difficulties.
        assertEquals(listOf(1, 2, 3), states.map { state -> state.value!!.map { it.difficulty }.distinct().single() })
    }
}
