/*
 * Combines the search_history table flow with the view model's loading flow and hands each
 * combined value to a collector item.
 */
package app.home

import kotlinx.coroutines.flow.combine

internal suspend fun observeSearchHistoryJob(searchViewModel: SearchViewModel3) {
    val searchHistoryRepo = searchViewModel.searchHistoryRepository
    val historyFlow = AdJsonUtils.createFlow(searchHistoryRepo.searchHistoryDao.database, false, arrayOf("search_history"), PluginConfigFunction(19))
    combine(historyFlow, searchViewModel.loadingFlow, ResultPairBuilder(3, null, 0))
        .collect(searchViewModel.CollectorItem(0))
}
