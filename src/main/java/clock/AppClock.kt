package clock

/**
 * The wall clock that ad ages are measured on.
 */
object AppClock {
    fun now(): Long = System.currentTimeMillis()
}
