package app.mediation.support

import android.widget.FrameLayout
import app.dispatch3.SwitchRunnable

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
            // Runs the wrapped action only once.
            2 -> if (!this.value) {
                this.value = true
                (this.target as SwitchRunnable).run()
            }

            // Modes 0, 1, 3 and the ResultCallback mode are player and network internals that nothing
            // in the app creates; they stay out of the build (ActionRunnableLeftOut.kt).
            else -> throw IllegalStateException("ActionRunnable mode $mode is not in the build")
        }
    }
}
