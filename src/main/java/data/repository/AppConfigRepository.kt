/*
 * Turns keyed config strings from AppConfigs into typed models with Moshi, and lists the files
 * kept in the app's private ARDrawing folders. Each JSON getter reads its string again on every
 * call and builds a new Moshi instance. An empty string gives null or an empty list without any
 * parsing. Only the category list is cached, in cachedCategories, after the first getCategories
 * call.
 */
package data.repository

import android.content.Context
import app.search.api.SearchApi
import app.ui2.AppConfigs
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.RalleNorConfig
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.FavouriteConfig
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.GalleryCameraSegmentConfig
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.PackModel
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SketchToolScreenConfig
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TrendingSearchItem
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.File

class AppConfigRepository(
    val context: Context,
    val searchApi: SearchApi
) : AppRepository {

    /**
     * Null until the first getCategories call. An empty result is cached too, so it is not rebuilt
     * later. Two threads making that first call at the same time may each build the list, and the
     * last write stays.
     */
    @Volatile var cachedCategories: List<PackModel>? = null

    override fun getCategories(): List<PackModel> {
        cachedCategories?.let { return it }
        // Drops the "tiktok" category and keeps the first entry for each keyCategory. For example,
        // keys [a, tiktok, a, b] become [a, b].
        return getDrawSketchCategories()
            .asSequence()
            .filter { it.keyCategory != "tiktok" }
            .distinctBy { it.keyCategory }
            .toList()
            .also { cachedCategories = it }
    }

    override fun getRalleNorConfig(): RalleNorConfig? {
        // A non-empty but malformed string makes fromJson throw, and nothing here catches it, so
        // the exception reaches the caller. The same holds for the two getters below.
        return ralleNorConfigString.takeIf { it.isNotEmpty() }?.let {
            Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(RalleNorConfig::class.java).fromJson(it)
        }
    }

    override fun getFavouriteConfig(): FavouriteConfig? {
        return favouriteConfigString.takeIf { it.isNotEmpty() }?.let {
            Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(FavouriteConfig::class.java).fromJson(it)
        }
    }

    override fun getGalleryCameraSegmentConfig(): GalleryCameraSegmentConfig? {
        return galleryCameraSegmentConfigString.takeIf { it.isNotEmpty() }?.let {
            Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(GalleryCameraSegmentConfig::class.java).fromJson(it)
        }
    }

    /**
     * This value is read from the key config_emoji_mix on every access; it is not stored.
     */
    private val ralleNorConfigString: String
        get() = AppConfigs.getString("config_emoji_mix")

    private val favouriteConfigString: String
        get() = AppConfigs.getString("config_favourite")

    private val galleryCameraSegmentConfigString: String
        get() = AppConfigs.getString("config_gallery_camera_segment")

    /**
     * This list is not cached itself; getCategories caches its filtered copy. JSON that parses to
     * null also gives an empty list.
     */
    fun getDrawSketchCategories(): List<PackModel> {
        val json = AppConfigs.getString("list_category_draw_sketch")
        return if (json.isNotEmpty()) {
            val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            val type = Types.newParameterizedType(List::class.java, PackModel::class.java)
            val adapter = moshi.adapter<List<PackModel>>(type)
            adapter.fromJson(json) ?: emptyList()
        } else {
            emptyList()
        }
    }


    /**
     * Creates the folder on first use, so a fresh install gets an empty list. listFiles returns
     * null on an I/O error, which also becomes an empty list, and the file order is not
     * guaranteed.
     */
    override fun getPicturesFiles(): List<File> {
        val dir = File(context.filesDir.absolutePath + "/ARDrawing/Pictures")
        if (!dir.exists()) dir.mkdirs()
        val homeFolder = File(dir.absolutePath)
        return homeFolder.listFiles()?.toList().orEmpty()
    }

    override fun getVideoFiles(): List<File> {
        val dir = File(context.filesDir.absolutePath + "/ARDrawing/Videos")
        if (!dir.exists()) dir.mkdirs()
        val homeFolder = File(dir.absolutePath)
        return homeFolder.listFiles()?.toList().orEmpty()
    }

    /**
     * This raw string is what EmojiMergeManager writes into its cache file.
     */
    override fun getOutputMerge2(): String {
        return AppConfigs.getString("output_merge_2")
    }

    /**
     * Expects a JSON array of strings; an empty key or JSON null gives an empty list.
     */
    override fun getOutputMerge3(): List<String> {
        val json = AppConfigs.getString("output_merge_3")
        return if (json.isNotEmpty()) {
            val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            val type = Types.newParameterizedType(
                List::class.java,
                String::class.java
            )
            val adapter = moshi.adapter<List<String>>(type)
            adapter.fromJson(json) ?: emptyList()
        } else {
            emptyList()
        }
    }

    /**
     * Reads a bundled JSON asset. If loading fails, the stack trace is printed and the result is
     * null. A parse failure is not caught and still throws.
     */
    override fun getSketchToolScreenConfig(): SketchToolScreenConfig? {
        val json = try {
            AppConfigs.loadJsonAsset("config_tool_sketch_screen")
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        if (json.isEmpty()) return null
        return Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(SketchToolScreenConfig::class.java).fromJson(json)
    }

    /**
     * Returns at most the first ten items.
     */
    override fun getSearchSuggestions(): List<TrendingSearchItem> =
        AppConfigs.loadList(TrendingSearchItem::class.java, "trending_search_items").take(10)
}
