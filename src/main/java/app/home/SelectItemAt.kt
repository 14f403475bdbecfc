/*
 * Publishes the obItemsState entry at index as the selected item; an out-of-range index throws.
 */
package app.home

class SelectItemAt(
    private val viewModel: SearchViewModel2,
    private val index: Int
) {
    suspend operator fun invoke() {
        viewModel.selectedItemState.emit(viewModel.obItemsState.value[index])
    }
}
