/*
 * A UiResult carrying uploaded URLs, printed as Success(uploadedUrls=...).
 */
package app.home

data class SuccessResult(val uploadedUrls: List<*>) : UiResult() {
    override fun toString(): String = "Success(uploadedUrls=$uploadedUrls)"
}
