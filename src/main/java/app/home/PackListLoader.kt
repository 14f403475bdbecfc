package app.home

class PackListLoader(private val viewModel: MainViewModel) {
    suspend fun load() {
        val list = viewModel.offlineModeRepository.getAllSketchPacks()
        viewModel.drawableState.value = list
        // This is a separate mutable copy, so changing it leaves the list in drawableState
        // untouched.
        viewModel.downloadProgressList = ArrayList(list)
    }
}
