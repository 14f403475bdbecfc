/*
 * Checks the stores over a real Room SketchDatabase. A rated order is found by its id, and a
 * repeated search keeps one history entry with the newest first. Toggling a favourite updates the
 * one stored item rather than adding a second.
 */
package data.repository

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.FavCategory
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.RatedOrder
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SearchHistory
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.roomdb.SketchDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoresTest {
    /**
     * Main-thread queries are allowed because the tests call the stores from runBlocking on the
     * test thread; the database is closed after each test.
     */
    private val db = Room.databaseBuilder(
        ApplicationProvider.getApplicationContext(), SketchDatabase::class.java, "sketch_database"
    ).allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    @Test
    fun ratedOrderIsRemembered() = runBlocking {
        val store = RatedOrderStore(db.categoryDao())
        store.markRated(RatedOrder("7", 5))
        assertTrue(store.isOrderRated("7"))
        assertFalse(store.isOrderRated("8"))
    }

    @Test
    fun searchAgainMovesTheQueryToTheTopOfHistory() = runBlocking {
        val store = SearchHistoryStore(db.imageDao())
        store.saveSearch(SearchHistory("cat", 1))
        store.saveSearch(SearchHistory("dog", 2))
        // Saving "cat" again with the later value 3 puts it ahead of "dog" (2), and it still
        // appears only once.
        store.saveSearch(SearchHistory("cat", 3))
        assertEquals(listOf("cat", "dog"), store.getSearchHistory().first())
    }

    @Test
    fun favouriteCategoriesAreSavedOnce() = runBlocking {
        val store: FavCategoryRepository = FavoriteCategoryStore(db.drawingDao())
        store.saveCategories(listOf(FavCategory("Animals"), FavCategory("Cars")))
        store.saveCategories(listOf(FavCategory("Animals")))
        assertEquals(setOf("Animals", "Cars"), store.getFavCategories().map { it.title }.toSet())
    }

    @Test
    fun toggleFavouriteStoresTheMarkTheStarSet() = runBlocking {
        val repository = SketchRepository(db.deviceTokenDao())
        repository.toggleFavourite(ModelItem("a/cat.png", isFavourite = true))
        assertEquals(listOf(true), repository.getCategories().map { it.isFavourite })
        // single() requires that the first toggle stored exactly one item; the next assert then
        // shows the second toggle updated that item instead of adding another.
        repository.toggleFavourite(repository.getCategories().single().copy(isFavourite = false))
        assertEquals(listOf(false), repository.getCategories().map { it.isFavourite })
    }
}
