/*
 * A UiResult carrying an error message, printed as Error(message=...).
 */
package app.home

data class ErrorResult(val message: String) : UiResult() {
    override fun toString(): String = "Error(message=$message)"
}
