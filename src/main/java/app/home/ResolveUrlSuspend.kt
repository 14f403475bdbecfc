/*
 * Builds a key from the file names of exactly three paths, then launches a preload of the first
 * merge output whose name contains that key, or of an empty path if none does.
 */
package app.home

import app.helpers.AppUtils
import app.ui2.PreloadCoroutine
import data.repository.AppConfigRepository
import kotlinx.coroutines.CoroutineScope

class ResolveUrlSuspend(
    private val paths: List<String>,
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (paths.size != 3) return
        // For example, .../b.png, .../a.png and .../c.png give b, a and c, which are sorted and
        // joined as a_b_c.
        val name = paths.map {
            it.substringAfterLast("/").substringBeforeLast(".")
        }.sortedBy { it }.joinToString("_")
        val outputPath = (viewModel.appRepository as AppConfigRepository)
            .getOutputMerge3().firstOrNull { output ->
                val key = output.substringAfterLast("/")
                    .substringBeforeLast(".")
                key.contains(name)
            } ?: ""
        AppUtils.launchInScope(scope, PreloadCoroutine(outputPath, scope))
    }
}
