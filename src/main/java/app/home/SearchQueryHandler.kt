package app.home

suspend fun SearchQueryHandler(it: String, viewModel: PrepareViewModel) {
    // The loading flag toggles only for non-empty input; both branches emit empty lists.
    if (it.isNotEmpty()) {
        viewModel.isLoadingState.value = true
        val query = it.trim().lowercase()
        // Search results are currently always empty
        viewModel.eventFlow.emit(emptyList())
        viewModel.isLoadingState.value = false
    } else {
        viewModel.eventFlow.emit(emptyList())
    }
}
