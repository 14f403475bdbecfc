// SuspendLambda is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.category

import android.view.View
import app.pool.hide
import app.pool.show
import app.ui2.AppConfigs
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListCategoryFragment
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Collector for search results: create gives each emitted list its own instance, storing it in
 * results before invokeSuspend runs, and invoke runs it at once without suspending.
 */
internal class CategorySearchResultObserver(
    private val fragment: ListCategoryFragment,
    continuation: Continuation<Any?>?
) :
    SuspendLambda(2, continuation),
    Function2<List<CategoryHome>, Continuation<Unit>, Any?> {
    private var results: List<CategoryHome>? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val observer = CategorySearchResultObserver(fragment, completion as Continuation<Any?>)
        observer.results = value as List<CategoryHome>?
        return observer
    }

    override fun invoke(value: List<CategoryHome>, value2: Continuation<Unit>): Any? {
        return (create(value, value2) as CategorySearchResultObserver).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val filteredList = results
        // The keyword is read from the view model when the results are collected.
        val keyword = fragment.viewModel.searchKeyword.value

        // With an empty keyword nothing is changed, so the search views keep whatever state they
        // already had.
        if (keyword.length > 0) {
            // Empty results show the no-sketches view and hide the list. For example, keyword
            // "cat" with zero hits gives clNoSketchesFound VISIBLE and listSearchedModel GONE. The
            // list goes to submitList together with a ListCategoryRunnable of index 10.
            val showEmpty = filteredList!!.isEmpty()
            fragment.searchAdapter.submitList(filteredList, ListCategoryRunnable(fragment, 10))
            fragment.binding!!.clNoSketchesFound.visibility = if (showEmpty) View.VISIBLE else View.GONE
            fragment.binding!!.listSearchedModel.visibility = if (!showEmpty) View.VISIBLE else View.GONE

            // The web-search button appears only when there are no hits and the AppConfigs flag
            // is_enable_web_search is true; in every other case it is hidden, which also clears it
            // after a later non-empty result.
            if (showEmpty && AppConfigs.getBoolean("is_enable_web_search")) {
                fragment.binding!!.btnSearchOnWeb.show()
            } else {
                fragment.binding!!.btnSearchOnWeb.hide()
            }
        }
        return Unit
    }
}
