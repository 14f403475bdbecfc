package app.dispatch



import androidx.lifecycle.N_2


import capture.CaptureCallbacks


import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.LevelConfig
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.level.LevelUpFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchDoneFragment


import core.CameraExecutor
import core.CameraRuntime
import core.SavedOutput

import app.ui.binding.FragmentLevelUpBinding


import failures.CaptureFailure

import futures.ResultSink

import imageloading.loadImage

import java.util.Objects



import live.LiveSource






import surface.ActiveObserver
import surface.CameraUser
import surface.UserRegistry
import surface.ValueResult


/** Runs one of several small deferred actions, chosen by [kind], on [target] with [argument]. */
class SwitchTask(
    val kind: Int,
    val target: Any,
    val argument: Any,
) : Runnable {
    override fun run() {
        when (kind) {
            2 -> {
                // Throws if the fragment's view binding is already gone.
                val binding = (target as LevelUpFragment).viewBinding!!
                (binding as FragmentLevelUpBinding).ivProgressThumbNextLVVb.loadImage((argument as LevelConfig).badgeEnable, null, null, 14)
            }
            7 -> {
                val runtime = target as CameraRuntime
                val resolver = argument as ResultSink
                val controller = runtime.controller
                val registry = controller.registry
                // All four collections and the count are cleared under one lock, so no reader sees
                // a half-cleared registry.
                synchronized(registry.lock) {
                    registry.entries.clear()
                    registry.pending.clear()
                    registry.available.clear()
                    registry.closing.clear()
                    registry.count = 0
                }
                controller.tracker.reset()
                if (runtime.handlerThread != null) {
                    val executor = runtime.executor
                    if (executor is CameraExecutor) {
                        // The shutdown check and the call share the executor's lock, so shutdown
                        // runs at most once.
                        synchronized(executor.lock) {
                            if (!executor.delegate.isShutdown) {
                                executor.delegate.shutdown()
                            }
                        }
                    }
                    // The handler thread is quit only after its executor stops taking work.
                    runtime.handlerThread.quit()
                }
                // Completing with null signals that teardown has finished; it runs even when there
                // was no handler thread.
                resolver.set(null)
            }
            13 -> (target as SketchDoneFragment).showImage(argument as String)
            19 -> {
                val listener = (target as CaptureCallbacks).listener
                Objects.requireNonNull(listener)
                val c = argument as CaptureFailure
                Objects.requireNonNull(c)
                listener!!.onError(c)
            }
            20 -> {
                // Throws when no listener is set, instead of passing the result to nobody.
                val listener = (target as CaptureCallbacks).listener ?: throw IllegalStateException("One and only one callback is allowed.")
                listener.onSaved(argument as SavedOutput)
            }
            24 -> {
                val registry = target as UserRegistry
                val user = argument as CameraUser
                synchronized(registry.lock) {
                    registry.users.remove(user)
                    // The release sink is completed only when the last user leaves, then cleared
                    // so it is never completed twice.
                    if (registry.users.isEmpty()) {
                        registry.releaseSink!!.set(null)
                        registry.releaseSink = null
                        registry.releaseFuture = null
                    }
                }
            }
            28 -> {
                val targetValue = ((target as LiveSource).data as N_2).d() as ValueResult?
                val completer = argument as ResultSink
                // With no value yet the sink fails at once instead of waiting for one.
                if (targetValue == null) {
                    completer.fail(IllegalStateException("Observable has not yet been initialized with a value."))
                } else {
                    completer.set(targetValue.value)
                }
            }
            else -> {
                val observer = target as ActiveObserver
                // Values reaching an inactive observer are dropped.
                if (observer.active.get()) {
                    val result = argument as ValueResult
                    observer.delegate.onValue(result.value)
                }
            }
        }
    }
}
