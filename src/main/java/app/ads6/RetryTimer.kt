/*
 * Holds a timer's start and current values, its state and timing counters, plus a callback and a
 * set of child observers; reset clears the callback, then cancels those children.
 */
package app.ads6

internal class RetryTimer(
    startValue: Long,
    val supplier: () -> Unit
) {
    val startValue = startValue

    var state = LoadState.NOT_STARTED
    var currentValue = startValue

    init {
        TimerStyle.ARC
    }

    val observers: eg.G0_2 = eg.G_2.f()
    var callback: Callback? = null
    var lastTick = 0L
    var accumulated = 0L
    var pausedAt = 0L

    fun reset() {
        this.callback = null
        // Cancels every child job of the timer's job.
        val children = bg.m.a(bg.m.b(eg.u0_2(null, observers)).b as Function2<Any?, Any?, Any?>)
        while (children.hasNext()) {
            (children.next() as eg.n0_2).a(null)
        }
    }
}
