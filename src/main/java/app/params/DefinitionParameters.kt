/*
 * Holds a list of values and returns the first non-null one that is an instance of a requested
 * class.
 */
package app.params

import kotlin.reflect.KClass

open class DefinitionParameters(val values: List<Any?>) {
    open fun findInstance(clazz: KClass<*>): Any? {
        // Null entries are skipped, so they never match even for a nullable-looking request.
        for (value in values) if (value != null && clazz.isInstance(value)) return value
        return null
    }

    final override fun toString() = "DefinitionParameters${values.toList()}"
}
