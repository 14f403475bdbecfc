/*
 * Wraps System.currentTimeMillis as a no-argument function, and every invoke reads the clock
 * again. INSTANCE is a shared copy whose owner, name and JVM signature "()J" name that method.
 */
package imageloading

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.o_2

class CurrentTimeProvider(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    o_2(arity, owner, name, signature, flags),
    Function0<Long> {
    override fun invoke(): Long {
        return System.currentTimeMillis()
    }

    companion object {
        @JvmField
        val INSTANCE = CurrentTimeProvider(0, System::class.java, "currentTimeMillis", "currentTimeMillis()J", 0)
    }
}
