/*
 * Builds EmojiViewModel from two Koin dependencies and waits up to a minute for both
 * emptySketchList and selectedModel to be filled, without idling the main looper. The first entry
 * of emptySketchList must be an EmojiMerge2Pack with the animals thumbnail as its icon, and
 * selectedModel must hold three items.
 */
package app.home

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.EmojiMerge2Pack
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** EmojiViewModel's loaders fill the emoji mix screens' packs from the shipped merge defaults. */
@RunWith(RobolectricTestRunner::class)
class EmojiViewModelTest {
    @Test
    fun mergePacksAreLoadedIntoTheFlowsTheScreensCollect() {
        val koin = GlobalContext.get()
        val viewModel = EmojiViewModel(koin.get(), koin.get())
        val deadline = System.currentTimeMillis() + 60_000
        while ((viewModel.emptySketchList.value.isEmpty() || viewModel.selectedModel.value.isEmpty()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }

        assertEquals("androidDataUpdate/thumbnails/animals.png", (viewModel.emptySketchList.value.first() as EmojiMerge2Pack).icon)
        assertEquals(3, viewModel.selectedModel.value.size)
    }
}
