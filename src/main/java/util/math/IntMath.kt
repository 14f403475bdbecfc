/*
 * Returns the largest of a starting value and any extra ints; with no extras, it returns the start
 * itself.
 */
package util.math

open class IntMath : Comparisons(0) {
    companion object {
        @JvmStatic
        fun max(start: Int, vararg other: Int): Int {
            var max: Int = start
            for (element in other) {
                max = maxOf(max, element)
            }
            return max
        }
    }
}
