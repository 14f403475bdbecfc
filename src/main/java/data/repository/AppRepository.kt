package data.repository

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.FavouriteConfig
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.GalleryCameraSegmentConfig
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.PackModel
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.RalleNorConfig
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SketchToolScreenConfig
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TrendingSearchItem
import java.io.File

/**
 * The app's configuration and local files: categories and screen configs from remote config, and
 * the pictures and videos the user has made.
 */
interface AppRepository {
    fun getCategories(): List<PackModel>

    fun getRalleNorConfig(): RalleNorConfig?

    fun getFavouriteConfig(): FavouriteConfig?

    fun getGalleryCameraSegmentConfig(): GalleryCameraSegmentConfig?

    fun getPicturesFiles(): List<File>

    fun getVideoFiles(): List<File>

    fun getOutputMerge2(): String

    fun getOutputMerge3(): List<String>

    fun getSketchToolScreenConfig(): SketchToolScreenConfig?

    /** Searches offered before the user types: the trending list of the config, ten at most. */
    fun getSearchSuggestions(): List<TrendingSearchItem>
}
