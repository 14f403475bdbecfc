/*
 * Checks that, with nothing fetched, the app's config reads fall back to the defaults shipped in
 * its assets. One test goes through AppConfigRepository for the drawing categories; the other
 * parses lesson and merge-pack JSON, read straight from RemoteConfigReader, with Moshi.
 */
package app.ui2

import androidx.test.core.app.ApplicationProvider
import app.remoteconfig.RemoteConfigReader
import app.search.api.SearchApi
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.EmojiMerge2Pack
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.Lesson
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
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
        // The repository needs a SearchApi, and one built on a loopback base URL satisfies its
        // constructor; the assertions look only at the categories.
        val searchApi = Retrofit.Builder().baseUrl("http://127.0.0.1/").build().create(SearchApi::class.java)
        val categories = AppConfigRepository(ApplicationProvider.getApplicationContext(), searchApi).getCategories()

        assertEquals("category_animals_draw_sketch", categories.first().keyCategory)
        assertEquals(
            listOf("androidDataUpdate/animals/cat.png", "androidDataUpdate/animals/dog.png", "androidDataUpdate/animals/horse.png"),
            categories.first().listDataModelSafe
        )
    }

    @Test
    fun lessonsAndMergePacksReadTheShippedDefaultsThroughTheRemoteConfigReader() {
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        // Parses the config string under key as a JSON list of type, and the !! makes a literal
        // null value fail the test.
        fun <T> list(key: String, type: Class<T>): List<T> =
            moshi.adapter<List<T>>(Types.newParameterizedType(List::class.java, type)).fromJson(RemoteConfigReader().getString(key))!!

        // Each difficulty name forms a key such as list_lesson_beginner, and the first lesson of
        // each list must carry difficulty 1, 2 and 3 in turn.
        assertEquals(listOf(1, 2, 3), listOf("beginner", "intermediate", "expert").map { list("list_lesson_$it", Lesson::class.java).first().difficulty })
        assertEquals("androidDataUpdate/thumbnails/animals.png", list("input_merge_2", EmojiMerge2Pack::class.java).first().icon)
        assertEquals(3, list("input_merge_3", String::class.java).size)
    }
}
