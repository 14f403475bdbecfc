package app.home

// The thumbnail preload moved unchanged out of OfflineConfigDownloader.run; this file stays out of
// the build. app.ui2.preloadCoroutine waits on AppHelpers.preloadDomain (app/util/AppHelpersLeftOut.kt),
// whose request runs through Glide internals and app.ui2.PreloadListener, which do not compile yet.

import androidx.lifecycle.viewModelScope
import app.ui2.preloadCoroutine
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OfflineCategory

internal suspend fun preloadThumbnails(viewModel: MainViewModel, offlineCategories: List<OfflineCategory>) {
        // Download category image
        offlineCategories.forEach { category ->
            preloadCoroutine(category.imgCategoryThumbnail, viewModel.viewModelScope)
        }
}
