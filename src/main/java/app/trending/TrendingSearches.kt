package app.trending

import app.ui2.AppConfigs
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TrendingSearchItem

/** The trending searches the app shows until the server's arrive: the config's list, else its bundled asset. */
fun defaultTrendingSearches(): List<TrendingSearchItem> =
    AppConfigs.loadList(TrendingSearchItem::class.java, "trending_search_items")
