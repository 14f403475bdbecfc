/*
 * Turns the database's search_history table into a flow and collects every emitted value into the
 * view model's collector item.
 */
package app.home

internal suspend fun collectSearchHistoryJob(searchViewModel: SearchViewModel3) {
    val searchHistoryRepo = searchViewModel.searchHistoryRepository
    val historyFlow = AdJsonUtils.createFlow(searchHistoryRepo.searchHistoryDao.database, false, arrayOf("search_history"), PluginConfigFunction(18))
    val separator = searchViewModel.CollectorItem(1)
    historyFlow.collect(separator)
}
