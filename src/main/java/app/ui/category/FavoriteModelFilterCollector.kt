// SuspendLambda is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.category

import android.view.View
import app.ui.adapter.ModelAdapter
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListFavoriteModelFragment
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Collector for model lists: create gives each emission its own instance that holds the list in
 * items, and invoke runs invokeSuspend on it at once without suspending.
 */
internal class FavoriteModelFilterCollector(
    private val fragment: ListFavoriteModelFragment,
    continuation: Continuation<Any?>?
) :
    SuspendLambda(2, continuation),
    Function2<List<ModelItem>, Continuation<Unit>, Any?> {
    private var items: List<ModelItem>? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val collector = FavoriteModelFilterCollector(fragment, completion as Continuation<Any?>)
        collector.items = value as List<ModelItem>?
        return collector
    }

    override fun invoke(value: List<ModelItem>, value2: Continuation<Unit>): Any? {
        return (create(value, value2) as FavoriteModelFilterCollector).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Only favourites are kept. For example, three items of which one has isFavourite true
        // leave a one-item list. items!! throws if a null list reached create.
        val filteredModels = items!!.filter { it.isFavourite }
        (fragment.adapter.value as ModelAdapter).setData(filteredModels)
        fragment.binding!!.run {
            // Exactly one of layoutEmpty and listModel is visible: an empty result shows
            // layoutEmpty, and any other result shows the list.
            layoutEmpty.visibility = if (filteredModels.isEmpty()) View.VISIBLE else View.GONE
            listModel.visibility = if (filteredModels.isNotEmpty()) View.VISIBLE else View.GONE
        }
        return Unit
    }
}
