/*
 * Seeds the offline store with draw-sketch categories and one not-yet-downloaded model row per
 * image URL, unless the last stored category already has models. run reads the DAO first, then
 * fetches categories from AppConfigRepository, inserts all of them and fills models category by
 * category from AppConfigs lists. Both repositories are cast from the view model's fields, so
 * other implementations throw ClassCastException.
 */
package app.home

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.ui2.AppConfigs
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OfflineCategory
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OfflineModel
import data.repository.AppConfigRepository
import data.repository.OfflineModeStore

class OfflineConfigDownloader(
    private val viewModel: MainViewModel,
) {
    suspend fun run() {
        val offlineModeRepository = viewModel.offlineModeRepository as OfflineModeStore
        // The last stored category marks whether a previous download finished.
        val lastCategoryConfig =
            offlineModeRepository.dao.getCategories().lastOrNull()?.keyCategory
        // An empty category table gives a null key and an empty list, which falls through to a
        // full download.
        val listLastModel =
            if (lastCategoryConfig == null) {
                listOf()
            } else {
                offlineModeRepository.dao.listModel(lastCategoryConfig) ?: listOf()
            }

        // Config already stored for the last category: nothing to download
        if (lastCategoryConfig != null && listLastModel.isNotEmpty()) {
            Log.d("checkAndDownloadConfigOffline","checkAndDownloadConfigOffline listModelOffline not empty")
            return
        }

        val newCategories =
            (viewModel.appRepository as AppConfigRepository)
                .getDrawSketchCategories()

        val offlineCategories =
            newCategories.map { item ->
                OfflineCategory(
                    keyCategory = item.keyCategory,
                    title = item.title,
                    imgCategoryThumbnail = item.imageCategoryUrl,
                    false,
                    "",
                )
            }

        // Categories are inserted before any models, so a run stopped midway leaves categories
        // without models; for example with A, B, C stored and only A filled, the next run sees C
        // empty, inserts all categories again and skips A.
        offlineModeRepository.dao.insert(offlineCategories)

        newCategories.forEach { item ->
            // A category that a stopped run already filled keeps its models.
            if (offlineModeRepository.dao.listModel(item.keyCategory).isNotEmpty()) return@forEach
            // Each URL becomes a row with an empty local path and isDownloaded false; a category
            // whose list is empty inserts nothing and stays eligible on the next run.
            val listModel =
                AppConfigs.loadList(String::class.java, item.keyCategory).map {
                    OfflineModel(
                        keyCategory = item.keyCategory,
                        localImgPath = "",
                        remoteUrl = it,
                        isDownloaded = false,
                    )
                }

            Log.d("checkAndDownloadConfigOffline","checkAndDownloadConfigOffline: ${listModel}")

            offlineModeRepository.dao.insert(listModel)
        }
    }
}
