/*
 * Wraps a class and an optional type for equality checks.
 */
package typeinfo

import kotlin.reflect.KClass
import kotlin.reflect.KType

class TypeInfo(val type: KClass<*>, val javaType: KType?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is TypeInfo) return false

        // If only one side has a type, they never match, even with the same class.
        return if (javaType == null && other.javaType == null) {
            type == other.type
        } else {
            javaType == other.javaType
        }
    }

    override fun hashCode(): Int = javaType?.hashCode() ?: type.hashCode()

    override fun toString(): String = "TypeInfo(${javaType ?: type})"
}
