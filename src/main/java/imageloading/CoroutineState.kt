/*
 * Holds the lifecycle, ref, label and last result used by MiscUtils.awaitLifecycleStarted. Each
 * resume stores the result, sets the sign bit of label while keeping its low bits, and calls that
 * function again with this object.
 */
package imageloading

import androidx.lifecycle.t_2
import app.util2.MiscUtils
import coroutinebase.ContinuationImpl
import coroutinecore.Continuation2
import kotlin.jvm.internal.N_2

class CoroutineState(completion: Continuation2<*>?) : ContinuationImpl(completion) {
    @JvmField
    var lifecycle: t_2? = null
    @JvmField
    var ref: N_2? = null
    @JvmField
    var label = 0
    @JvmField
    var result: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = label or Integer.MIN_VALUE
        return MiscUtils.awaitLifecycleStarted(null, this)
    }
}
