/*
 * Runs the repository's output preparation only when the merge cache file does not exist yet, so
 * an existing cache skips it.
 */
package app.home

import data.repository.EmojiMergeManager

class AssetCopier(private val viewModel: MainViewModel) {
    suspend fun copy() {
        // check if file exist
        val repository = viewModel.emojiMerge2Repository
        if (!EmojiMergeManager.getCacheFile().exists()) {
            repository.ensureOutputReady()
        }
    }
}
