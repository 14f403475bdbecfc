/*
 * Keys a value by a Kotlin class. The name is computed once by KClassNames at construction and
 * serves as both the key's value and its identity.
 */
package app.keys2

import kotlin.reflect.KClass

import reflection.KClassNames

class ClassValueKey(
    @JvmField val type: KClass<out Any>
) : ValueKey {
    @JvmField
    val name: String = KClassNames.nameOf(type)

    override val value: String
        get() = name

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality requires the exact same runtime class and then compares only the name, so keys
        // built from classes that give the same name are equal.
        if (other == null || ClassValueKey::class.java != other::class.java) return false
        val that = other as ClassValueKey
        if (name != that.name) return false
        return true
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return buildString {
            append("q:'")
            append(name)
            append('\'')
        }
    }
}
