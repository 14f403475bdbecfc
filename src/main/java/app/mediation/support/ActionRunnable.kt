package app.mediation.support

import android.widget.FrameLayout
import app.dispatch3.SwitchRunnable
import app.io.guard.Mutex
import app.sdk.ResultCallback
import app.threads.MainThreadUtils
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout

/**
 * The mode chooses the action, and target must be of the type that mode casts it to.
 */
class ActionRunnable : Runnable {
    @JvmField
    val mode: Int

    @JvmField
    val target: Any

    @JvmField
    var value: Boolean

    constructor(mode: Int, target: Any, value: Boolean) {
        this.mode = mode
        this.target = target
        this.value = value
    }

    constructor(view: FrameLayout, action: Int) {
        this.mode = action
        this.target = view
        this.value = false
    }

    /**
     * Always mode 2. Here value marks that the wrapped action has already run.
     */
    constructor(action: SwitchRunnable) {
        this.mode = 2
        this.target = action
        this.value = false
    }

    override fun run() {
        when (this.mode) {
            0 -> {
                val owner = this.target as NetworkMonitor
                // Must run on the main thread. NetworkMonitor posts it through the main handler
                // for this reason.
                MainThreadUtils.assertMainThread()
                val gate = owner.owner as Mutex
                val old = gate.locked
                gate.locked = this.value
                // The binding is updated only when the locked state actually flips, so repeated
                // callbacks do nothing.
                if (old != this.value) {
                    val binding = gate.target as ViewBinding
                    binding.update(this.value)
                }
            }

            1 -> {
                this.value = false
                AspectRatioFrameLayout.d
                this.target as AspectRatioFrameLayout
            }

            // Runs the wrapped action only once.
            2 -> if (!this.value) {
                this.value = true
                (this.target as SwitchRunnable).run()
            }

            3 -> {
                this.value = false
                androidx.media3.ui.AspectRatioFrameLayout.d
                this.target as androidx.media3.ui.AspectRatioFrameLayout
            }

            else -> (this.target as ResultCallback).onResult(this.value)
        }
    }
}
