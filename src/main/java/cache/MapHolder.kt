/*
 * Keeps a volatile map reference, starting empty, that is read by Marker key and paired with an
 * atomic field updater for that field.
 */
package cache

import registry.Marker
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class MapHolder {

    @Volatile
    private var current: Any = emptyMap<Any, Any>()

    /**
     * Each call reads the currently published map; a key that is not present gives null.
     */
    fun find(key: Marker): Any? = (current as Map<*, *>)[key]

    companion object {
        // atomic access to the "current" field
        private val currentUpdater =
            AtomicReferenceFieldUpdater.newUpdater(MapHolder::class.java, Any::class.java, "current")
    }
}
