package app.ui2

import androidx.test.core.app.ApplicationProvider
import app.search.api.SearchApi
import data.repository.AppConfigRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit

/** Remote config keys that are unset read as the defaults the app ships in its assets. */
@RunWith(RobolectricTestRunner::class)
class AppConfigsTest {
    @Test
    fun categoriesAndTheirModelsComeFromTheShippedDefaults() {
        val searchApi = Retrofit.Builder().baseUrl("http://127.0.0.1/").build().create(SearchApi::class.java)
        val categories = AppConfigRepository(ApplicationProvider.getApplicationContext(), searchApi).getCategories()

        assertEquals("category_animals_draw_sketch", categories.first().keyCategory)
        assertEquals(
            listOf("androidDataUpdate/animals/cat.png", "androidDataUpdate/animals/dog.png", "androidDataUpdate/animals/horse.png"),
            categories.first().getListDataModelSafe()
        )
    }
}
