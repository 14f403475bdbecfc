package ads.helpers

import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import app.callbacks.CallbackDispatcher
import app.work.RunnableTask
import app.dispatch2.FunctionObserver

/**
 * [MappedLiveData] exposes the value of its current source, or [targetual] while no source is set.
 */
class MappedLiveData(@JvmField val targetual: Any?) : MediatorLiveData<Any?>() {

    @JvmField
    var source: LiveData<*>? = null

    @JvmField
    val latestValue: Any? = targetual

    @Suppress("UNCHECKED_CAST")
    private fun superAddSource(liveData: LiveData<*>, onChanged: Observer<*>) {
        super.addSource(liveData as LiveData<Any?>, onChanged as Observer<in Any?>)
    }

    override fun getValue(): Any? {
        // Until setSource is called, this returns targetual. After that it always reports the
        // current source's value.
        val current: LiveData<*> = source ?: return targetual
        return current.value
    }

    /**
     * Sources can't be added directly. addSourceInternal reaches the superclass through
     * superAddSource instead.
     */
    override fun <S> addSource(source: LiveData<S>, onChanged: Observer<in S>) {
        throw UnsupportedOperationException()
    }

    /**
     * Updates [MappedLiveData] to observe [liveDataSource] instead of the source it was observing before.
     */
    fun setSource(liveDataSource: LiveData<*>) {
        // if we are already observing a source liveData then remove the previous observer
        val previous = source
        // The previous source's registration is removed first, so only one source is observed at a
        // time.
        if (previous != null) {
            removeSource(previous)
        }

        // source is set before the deferred registration runs, so getValue() reads the new source
        // right away.
        source = liveDataSource

        CameraXExecutors.mainThreadExecutor().execute(RunnableTask(4, this, liveDataSource))
    }

    /** Takes a new value from the observed source, as the source's observer hands it on. */
    fun onSourceChanged(value: Any?) {
        setValue(value)
    }

    companion object {
        @JvmStatic
        fun addSourceInternal(target: MappedLiveData, liveData: LiveData<*>) {
            // This bypasses the overridden addSource, which always throws. The dispatcher's result is
            // not used, so it is taken as a Unit function.
            val callback = CallbackDispatcher(target, 9)
            @Suppress("UNCHECKED_CAST")
            target.superAddSource(liveData, FunctionObserver(callback as (Any?) -> Unit, 0))
        }
    }
}
