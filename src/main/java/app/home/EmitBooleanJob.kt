package app.home

internal suspend fun emitBooleanJob(viewModel: EmojiViewModel) {
    val mergeManager = viewModel.emojiMerge2Repository
    // isLoading gets whatever ensureOutputReady returns, not a fixed value.
    viewModel.isLoading.value = mergeManager.ensureOutputReady()
}
