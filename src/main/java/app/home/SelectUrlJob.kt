package app.home

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import data.repository.AppConfigRepository

internal suspend fun selectUrlJob(urls: List<String>, viewModel: EmojiViewModel) {
    val paths = urls
    // Anything but exactly three urls leaves selectedState unchanged.
    if (paths.size != 3) return

    // File names without folder and extension, sorted and joined by "_"
    val key = paths
        .map { s -> s.substringAfterLast("/").substringBeforeLast(".", s.substringAfterLast("/")) }
        .sortedWith(ItemComparator(0))
        .joinToString("_")

    // The first output whose file name contains the key wins; with no match selectedState becomes
    // null.
    viewModel.selectedItem.value = (viewModel.appRepository as AppConfigRepository).getOutputMerge3().firstOrNull { match ->
        match.substringAfterLast("/").substringBeforeLast(".", match.substringAfterLast("/")).contains(key)
    }
}

/** Picks the three-emoji mix of [urls]; its image goes to selectedItem. */
fun EmojiViewModel.selectUrl(urls: List<String>) {
    viewModelScope.launch(Dispatchers.IO) { selectUrlJob(urls, this@selectUrl) }
}
