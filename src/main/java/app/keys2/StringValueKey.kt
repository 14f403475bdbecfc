/*
 * Wraps a plain string as a ValueKey, with equality, hashing and toString all using that string
 * alone, so it prints unquoted, unlike ClassValueKey.
 */
package app.keys2

class StringValueKey(
    override val value: String) : ValueKey {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StringValueKey) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value
    }
}
