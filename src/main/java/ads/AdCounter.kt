/*
 * Counts increments per ad unit key in one shared in-memory map.
 */
package ads

object AdCounter {

    val counts = mutableMapOf<String, Int>()

    fun increment(adUnit: String) {
        val current = counts[adUnit] ?: 0
        counts[adUnit] = current + 1
    }

}
