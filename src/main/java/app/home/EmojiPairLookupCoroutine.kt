/*
 * Chooses a lookup key from the view model's two emoji fields and sets emojiResults to the partner
 * emojis found for that key in the merge repository's JSON. The JSON maps each emoji to an array
 * of entries with leftEmoji and rightEmoji. Every entry holding the key on either side contributes
 * its other side.
 */
package app.home

import kotlinx.coroutines.CoroutineScope

internal class EmojiPairLookupCoroutine(private val viewModel: EmojiViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val searchText = viewModel.queryText.value
        // Pairs are looked up only when exactly one of the two emojis is set
        val key = if (searchText.length > 0 && viewModel.emojiText.value.length == 0) {
            searchText
        } else if (viewModel.emojiText.value.length > 0 && searchText.length == 0) {
            viewModel.emojiText.value
        } else {
            null
        }
        val result = viewModel.emojiResults
        if (key != null) {
            result.value = viewModel.emojiMerge2Repository.gson?.let { jsonObject ->
                try {
                    // A missing key yields null, not an empty list, so it differs from a key whose
                    // entries never hold it.
                    val jsonElement = jsonObject.get(key) ?: return@let null
                    val jsonArray = jsonElement.asJsonArray
                    val arrayList = ArrayList<String>()
                    var string: String
                    // Key "A" with entries {A,B}, {C,A} and {C,D} gives [B, C].
                    for (element in jsonArray) {
                        val jsonObject2 = element.asJsonObject
                        val string2 = jsonObject2["leftEmoji"].asString
                        val string3 = jsonObject2["rightEmoji"].asString
                        if (string2 == key) {
                            string = string3
                        } else if (string3 == key) {
                            string = string2
                        } else {
                            continue
                        }
                        arrayList.add(string)
                    }
                    arrayList
                } catch (th: Exception) {
                    th.printStackTrace()
                    null
                }
            }
        } else {
            result.value = null
        }
    }
}
