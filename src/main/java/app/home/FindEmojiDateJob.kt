package app.home

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.google.gson.JsonArray
import data.repository.EmojiMergeManager

internal suspend fun findEmojiDateJob(viewModel: EmojiViewModel, emoji1: String, emoji2: String) {
    val mergeManager = viewModel.emojiMerge2Repository
    // Runs before the merged data is read; its return value is ignored here.
    mergeManager.ensureOutputReady()
    val db = mergeManager.gson
    // Without loaded data the result is null; a missing entry, no match or a failure gives an empty string
    viewModel.selectedItem.value = if (db == null) null else try {
        // Lookup is only under emoji1, so the pair must be listed under emoji1's key.
        val entries = db.get(emoji1)
        if (entries == null) "" else {
            var matchFound: String? = ""
            try {
                val array: JsonArray = entries.asJsonArray
                // The first matching entry wins; later entries are not examined.
                for (element in array) {
                    val entry = element.asJsonObject
                    val first = entry.get("leftEmoji").asString
                    val second = entry.get("rightEmoji").asString
                    if (first == emoji1 && second == emoji2) {
                        matchFound = EmojiMergeManager.buildEmojiUrl(e1 = emoji1, e2 = emoji2, codePoint = entry.get("date").asString!!)
                        break
                    }
                    // A reversed pair also matches; the URL keeps the order stored in the entry.
                    if (first == emoji2 && second == emoji1) {
                        matchFound = EmojiMergeManager.buildEmojiUrl(emoji2, emoji1, entry.get("date").asString!!)
                        break
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // A malformed entry yields an empty string, the same as no match.
                matchFound = ""
            }
            matchFound
        }
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

/** Looks up the mix of the two emojis; its image address (empty when none) goes to selectedItem. */
fun EmojiViewModel.findEmojiDate(emoji1: String, emoji2: String) {
    viewModelScope.launch(Dispatchers.IO) { findEmojiDateJob(this@findEmojiDate, emoji1, emoji2) }
}
