package app.home

suspend fun SearchQueryHandler(it: String, viewModel: PrepareViewModel) {
    // The loading flag toggles only for non-empty input; an empty query emits an empty list.
    if (it.isNotEmpty()) {
        viewModel.isLoadingState.value = true
        val query = it.trim().lowercase()
        // The loaded search items whose keywords hold the query
        viewModel.eventFlow.emit(viewModel.messageEvents.value.orEmpty().filter { item -> item.keyWord.contains(query) })
        viewModel.isLoadingState.value = false
    } else {
        viewModel.eventFlow.emit(emptyList())
    }
}
