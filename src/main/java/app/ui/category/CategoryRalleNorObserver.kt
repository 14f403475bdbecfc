// SuspendLambda is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.category

import app.pool.hide
import app.pool.show
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.RalleNorConfig
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListCategoryFragment
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Collector for RalleNorConfig emissions. create builds a fresh instance for each value, so
 * emojiConfig holds only that one emission.
 */
internal class CategoryRalleNorObserver(private val fragment: ListCategoryFragment, completion: Continuation<Any?>?) : SuspendLambda(2, completion),
    Function2<RalleNorConfig?, Continuation<Unit>, Any?> {
    private var emojiConfig: RalleNorConfig? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val observer = CategoryRalleNorObserver(fragment, completion as Continuation<Any?>)
        observer.emojiConfig = value as RalleNorConfig?
        return observer
    }

    /**
     * Runs the whole body at once on a fresh instance; invokeSuspend returns Unit on every path
     * and never suspends, so the caller gets Unit back directly.
     */
    override fun invoke(value: RalleNorConfig?, value2: Continuation<Unit>): Any? {
        return (create(value, value2) as CategoryRalleNorObserver).invokeSuspend(Result.success(Unit))
    }

    /**
     * The result argument is ignored; the layout is chosen from emojiConfig alone.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Only a non-null config whose variant is "vA" swaps the import area for the emoji-merge
        // area and retitles the screen; a null config or any other variant falls through to the
        // default layout below.
        emojiConfig?.let { config ->
            if (config.variant == "vA") {
                val binding = fragment.binding!!
                binding.layoutImport.hide()
                binding.layoutEmojiMerge.show()
                binding.titleText.text = fragment.getString(R.string.text_title_activity_emoji_mix)
                // This early return keeps the default branch below from undoing the swap.
                return Unit
            }
        }
        // binding!! throws if the fragment's binding is null when an emission arrives.
        val binding = fragment.binding!!
        binding.layoutImport.show()
        binding.layoutEmojiMerge.hide()
        return Unit
    }
}
