/*
 * Emits the query, with surrounding whitespace removed, into the view model's queryState.
 */
package app.home

class EmitTrimmedQuery(
    private val viewModel: SearchViewModel3,
    private val query: String
) {
    suspend operator fun invoke() {
        val trimmed = query.trim()
        viewModel.queryState.emit(trimmed)
    }
}
