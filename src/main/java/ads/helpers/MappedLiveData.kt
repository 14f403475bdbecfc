package ads.helpers

import androidx.lifecycle.K_2
import androidx.lifecycle.L_2
import androidx.lifecycle.M_2
import androidx.lifecycle.N_2
import androidx.lifecycle.O_2

import app.callbacks.CallbackDispatcher
import app.scheduling.TaskScheduler
import app.work.RunnableTask
import mapping.MapFunction

/**
 * [MappedLiveData] exposes the value of its current source, or [targetual] while no source is set.
 */
class MappedLiveData(@JvmField val targetual: Any?) : M_2<Any?>() {

    @JvmField
    var source: N_2<*>? = null

    @JvmField
    val mapping = MapFunction(6)

    @JvmField
    val latestValue: Any? = targetual

    @Suppress("UNCHECKED_CAST")
    private fun superAddSource(liveData: N_2<*>, onChanged: O_2<*>) {
        super.l(liveData as N_2<Any?>, onChanged as O_2<in Any?>)
    }

    override fun d(): Any? {
        // Until setSource is called, this returns targetual. After that it always reports the
        // current source's value.
        val current: K_2<*> = source ?: return targetual
        return current.d()
    }

    /**
     * Sources can't be added directly. addSourceInternal reaches the superclass through
     * superAddSource instead.
     */
    override fun <S> l(source: N_2<S>, onChanged: O_2<in S>) {
        throw UnsupportedOperationException()
    }

    /**
     * Updates [MappedLiveData] to observe [liveDataSource] instead of the source it was observing before.
     */
    fun setSource(liveDataSource: N_2<*>) {
        // if we are already observing a source liveData then remove the previous observer
        val previous = source
        // The previous source's registration is removed first, so only one source is observed at a
        // time.
        if (previous != null) {
            val previousSource: L_2<*>? = l.b(previous)
            if (previousSource != null) {
                previousSource.a.j(previousSource)
            }
        }

        // source is set before the deferred registration runs, so d() reads the new source right
        // away.
        source = liveDataSource

        TaskScheduler.schedule(RunnableTask(4, this, liveDataSource))
    }

    companion object {
        @JvmStatic
        fun addSourceInternal(target: MappedLiveData, liveData: N_2<*>) {
            // This bypasses the overridden l, which always throws.
            val callback = CallbackDispatcher(target, 9)
            target.superAddSource(liveData, FunctionObserver(callback, 0))
        }
    }
}
