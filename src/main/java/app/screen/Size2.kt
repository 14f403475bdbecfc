/*
 * Holds a width and height pair as a value type, comparing and hashing both sides so equal sizes
 * match in sets and maps.
 */
package app.screen

import app.pool.ViewUtils

class Size2(val width: ViewUtils, val height: ViewUtils) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Size2) return false

        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

    override fun hashCode(): Int {
        var result: Int = width.hashCode()
        // Multiplying by 31 makes the order matter, so swapping width and height usually changes
        // the hash.
        result = (result * 31) + height.hashCode()
        return result
    }

    override fun toString(): String {
        return "Size(width=" + width + ", height=" + height + ")"
    }

    companion object {
        val ORIGINAL: Size2 = Size2(
            DefaultSize,
            DefaultSize
        )
    }
}
