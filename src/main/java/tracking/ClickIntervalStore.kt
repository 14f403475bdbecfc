package tracking

/**
 * Per unit key, how many more showings keep the close control at its default size after a click.
 */
object ClickIntervalStore {
    val intervals = mutableMapOf<String, Int>()

    fun decrement(unitKey: String) {
        val remaining = intervals[unitKey] ?: return
        intervals[unitKey] = remaining - 1
    }
}
