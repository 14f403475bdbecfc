/*
 * Submits each PagingData of string results to the fragment's results adapter, dropping it when
 * the fragment's binding is null.
 */
package app.search.ui

import androidx.paging.PagingData
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.search.SearchFragment

internal class SearchPrefetcher(
    private val fragment: SearchFragment,
) : suspend (PagingData<String>) -> Unit {

    override suspend fun invoke(value: PagingData<String>) {
        if (fragment.binding == null) return
        fragment.resultsAdapter.submitData(value)
    }
}
