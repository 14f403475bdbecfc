/*
 * Holds the emoji screens' state as MutableStateFlows, most exposed read-only through asStateFlow.
 * queryText and emojiText are the two user-chosen slots that EmojiPairLookupCoroutine and
 * hasBothEmojis read. Construction launches four jobs on Dispatchers.IO in viewModelScope, so they
 * are cancelled when the ViewModel is cleared.
 */
package app.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.EmojiItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.EmojiMerge2Pack
import kotlinx.coroutines.flow.map
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.RalleNorConfig
import data.repository.AppRepository
import data.repository.EmojiMergeManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class EmojiViewModel(
    @JvmField val appRepository: AppRepository,
    val emojiMerge2Repository: EmojiMergeManager
) : ViewModel() {

    /**
     * getCategories runs once at construction, so later repository changes appear only if
     * _sketchList is assigned again.
     */
    val _sketchList = MutableStateFlow(appRepository.getCategories())
    val sketchList = _sketchList.asStateFlow()
    @JvmField
    val emptySketchList = MutableStateFlow(emptyList<EmojiMerge2Pack>())
    val emptySketchListState = emptySketchList.asStateFlow()
    val guideCompleted = MutableStateFlow(false)
    val queryText = MutableStateFlow("")
    val queryText2 = queryText.asStateFlow()
    val emojiText = MutableStateFlow("")
    val emojiText2 = emojiText.asStateFlow()
    @JvmField
    val _emojiResults = MutableStateFlow<RalleNorConfig?>(null)
    /**
     * Null here means the lookup had no key or failed, which is distinct from an empty list of
     * partners.
     */
    val emojiResults = MutableStateFlow<List<String>?>(null)
    val emojiResultsState = emojiResults.asStateFlow()
    @JvmField
    val _selectedModel = MutableStateFlow(emptyList<Any>())
    val selectedModel = _selectedModel.asStateFlow()

    init {
        // Created but not kept
        MutableStateFlow(emptyList<Any>())
    }

    val selectedItem = MutableStateFlow<Any?>(null)
    val selectedItemState = selectedItem.asStateFlow()

    /**
     * Initializers and init blocks run in textual order, so every flow declared above exists
     * before these jobs launch.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) { MergeTwoPackLoader(this@EmojiViewModel, null).invokeSuspend(Unit) }
        viewModelScope.launch(Dispatchers.IO) { MergeThreePackLoader(this@EmojiViewModel, null).invokeSuspend(Unit) }
        viewModelScope.launch(Dispatchers.IO) { emitBooleanJob(this@EmojiViewModel) }
        viewModelScope.launch(Dispatchers.IO) { MixConfigSyncJob(this@EmojiViewModel, null).invokeSuspend(Unit) }
    }

    fun getEmojiImageUrl(emoji: String): String {
        // Hyphens become underscores: "1f600-1f3fb" gives
        // ".../notoemoji/latest/1f600_1f3fb/emoji.svg". The Java system property stub.server.url,
        // when set, points the host at that server.
        return (System.getProperty("stub.server.url") ?: "https://fonts.gstatic.com/") + "s/e/notoemoji/latest/" + emoji.replace("-", "_", false) + "/emoji.svg"
    }

    /**
     * True only when both slots are filled, the case in which the pair lookup uses no key.
     */
    fun hasBothEmojis(): Boolean {
        return queryText.value.length > 0 && emojiText.value.length > 0
    }

    /** Every emoji of the loaded packs, in pack order, as the three-slot mix screen lists them. */
    val listFlow = emptySketchList.map { packs -> packs.flatMap { it.listEmoji }.map { EmojiItem(it) } }
}
