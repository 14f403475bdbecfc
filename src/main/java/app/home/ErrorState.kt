/*
 * Wraps a message as a UI state whose text reads Error(message=…).
 */
package app.home

data class ErrorState(val message: String) : UiState() {
    override fun toString(): String = "Error(message=$message)"
}
