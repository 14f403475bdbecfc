package app.home

internal suspend fun emitBooleanJob(viewModel: EmojiViewModel) {
    val mergeManager = viewModel.emojiMerge2Repository
    // guideCompleted gets whatever ensureOutputReady returns, not a fixed value.
    viewModel.guideCompleted.value = mergeManager.ensureOutputReady()
}
