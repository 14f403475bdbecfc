package app.mediation.support

// Modes of ActionRunnable.run moved unchanged out of ActionRunnable.kt; this file stays out of the
// build. They are player and network-monitor internals that nothing in the app creates.

import android.widget.FrameLayout
import app.dispatch3.SwitchRunnable
import app.io.guard.Mutex
import app.sdk.ResultCallback
import app.threads.MainThreadUtils
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout

class ActionRunnableLeftOut(val mode: Int, val target: Any, var value: Boolean) {
    fun run() {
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

            3 -> {
                this.value = false
                androidx.media3.ui.AspectRatioFrameLayout.d
                this.target as androidx.media3.ui.AspectRatioFrameLayout
            }

            else -> (this.target as ResultCallback).onResult(this.value)
        }
    }
}
