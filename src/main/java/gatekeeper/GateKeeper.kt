/*
 * Holds a name and a boolean flag with value-based equality, hashing and text form.
 */
package gatekeeper

class GateKeeper(
    val name: String,
    val value: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GateKeeper) return false

        if (name != other.name) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // The name's hash times 31 plus 1 or 0; for a name hash of 5 and true, this gives 156.
        result = 31 * result + if (value) 1 else 0
        return result
    }

    override fun toString(): String {
        return "GateKeeper(name=$name, value=$value)"
    }
}
