/*
 * Keeps reusable objects in a fixed-capacity array used as a stack, where size counts the filled
 * slots from index 0; acquire pops the most recently released item and the release methods push
 * onto the top.
 */
package util.pool

open class ObjectPool : Any {
    val items: Array<Any?>
    var size: Int = 0

    constructor() {
        this.items = arrayOfNulls<Any>(256)
    }

    constructor(maxSize: Int) {
        // The no-argument constructor uses a capacity of 256 instead.
        if (maxSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        } else {
            this.items = arrayOfNulls<Any>(maxSize)
        }
    }

    open fun acquire(): Any? {
        if (this.size <= 0) {
            return null
        } else {
            --this.size
            // Clearing the slot after the pop drops the pool's reference to the object it hands
            // out.
            val instance = items[this.size]!!
            items[this.size] = null
            return instance
        }
    }

    open fun release(instance: Any?) {
        // When the pool is full, the instance is dropped without any signal to the caller.
        if (this.size < this.items.size) {
            items[this.size] = instance
            ++this.size
        }

    }

    open fun releaseChecked(instance: Any): Boolean {
        // A linear identity scan, so its cost grows with size; a duplicate throws instead of being
        // stored twice, and a full pool returns false.
        for (i in 0 until this.size) {
            if (items[i] === instance) {
                throw IllegalStateException("Already in the pool!")
            }
        }

        if (this.size < items.size) {
            items[this.size] = instance
            ++this.size
            return true
        } else {
            return false
        }
    }
}
