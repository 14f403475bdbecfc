package app.ui2

import app.ads4.AdLoadCallback
import app.ads6.AdError2
import app.ads5.BlockFunction
import tasks.RefreshTask
import placement.flow.PlacementType

/**
 * Runs the given actions on callback events; [mode] selects which event triggers which action.
 */
class DualRunnableAction(val firstAction: Runnable?, val secondAction: Runnable?, val mode: Int) :
    AdLoadCallback() {

    private fun onNoAction(id: PlacementType) {}

    /**
     * In mode 0, secondAction must be a RefreshTask; it runs before the base start. Other modes
     * only do the base start.
     */
    override fun startOnce(id: PlacementType, block: BlockFunction) {
        when (mode) {
            0 -> {
                (secondAction as RefreshTask).run()
                super.startOnce(id, block)
            }

            else -> {
                super.startOnce(id, block)
            }
        }
    }

    override fun onRun(id: PlacementType) {
        when(mode) {
            0 -> {}

            else -> {
                firstAction?.run()
            }
        }
    }

    /**
     * Mode 0 sends failures to firstAction. Other modes send them to secondAction, since
     * firstAction already runs in onRun.
     */
    override fun onFailed(err: String) {
        when(mode) {
            0 -> {
                firstAction?.run()
            }

            else -> {
                secondAction?.run()
            }
        }
    }

    override fun onStart() {}

    override fun onProgress(percent: Int) {}

    override fun onComplete() {}

    override fun onError(e: AdError2) {}

    override fun onDismiss() {}
}
