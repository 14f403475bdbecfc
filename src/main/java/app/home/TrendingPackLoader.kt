/*
 * Publishes the remote config string list stored under the selected topic key, or under a default
 * trending key when no topic is selected.
 */
package app.home

import app.config.ConfigValues

class TrendingPackLoader(private val viewModel: MainViewModel) {
    suspend fun load() {
        val listSketchPackKey = viewModel.selectedTopicState.value
            ?: "data_trending_draw_sketch"
        val list = ConfigValues.getList(String::class.java, listSketchPackKey)
        viewModel.trendingPacks.value = list
    }
}
