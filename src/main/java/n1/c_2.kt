package n1

import N1.m
import Y3.t_2
import eg.D_2
import kotlin.jvm.internal.s_2

class c_2 {
    var a: f_2? = null

    var c: D_2? = null

    var b: s_2 = t_2(this, 20)

    // Delegates to the parent node when there is one; zero otherwise.
    suspend fun a(start: Long, end: Long): m {
        val decoder = this.a?.o0()
        val frame = decoder?.p0(start, end)?.a ?: 0L
        return m(frame)
    }

    /**
     * This falls back to frame 0 when there is no parent node or the lookup returns no result.
     */
    suspend fun b(position: Long): m {
        val decoder = this.a?.o0()
        val frame = decoder?.r0(position)?.a ?: 0L
        return m(frame)
    }
}
