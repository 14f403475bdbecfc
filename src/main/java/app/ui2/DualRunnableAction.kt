package app.ui2

import app.ads4.AdLoadCallback
import app.ads5.BlockFunction
import task.RefreshTask
import placement.flow.PlacementType

/**
 * Runs the given actions on callback events; [mode] selects which event triggers which action.
 */
class DualRunnableAction(val firstAction: Runnable?, val secondAction: Runnable?, val mode: Int) :
    AdLoadCallback<PlacementType>() {

    private fun onNoAction(id: PlacementType) {}

    /**
     * In mode 0, secondAction must be a RefreshTask; it runs before the base reset. Other modes
     * only do the base reset.
     */
    override fun reset(id: PlacementType, block: BlockFunction) {
        when (mode) {
            0 -> {
                (secondAction as RefreshTask).run()
                super.reset(id, block)
            }

            else -> {
                super.reset(id, block)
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

}
