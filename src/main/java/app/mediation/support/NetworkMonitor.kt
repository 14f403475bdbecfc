/*
 * A ConnectivityManager callback whose mode picks the owner that receives network changes. Mode 0
 * posts an ActionRunnable to the main handler, mode 1 recomputes a NetworkStateTracker's state,
 * mode 2 keeps a NetworkChecker's connected flag and restarts its queue, and mode 3 forwards to
 * AdInstance.updateNetwork. The owner is cast by mode, so it must have the type that mode expects.
 */
package app.mediation.support

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.work.t_2
import app.async.Launcher
import app.callbacks2.AdInstance
import app.netstate.NetworkStateTracker
import app.netstate.NetworkStates
import app.sdk.NetworkChecker
import app.sdk.ProcessQueueBlock
import app.sdk.SdkLog
import app.threads.MainThreadUtils

class NetworkMonitor(@JvmField val owner: Any, @JvmField val mode: Int) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        when (this.mode) {
            0 -> {
                // The flag is true here and false in onLost, and the handling runs on the main
                // thread.
                val action = ActionRunnable(0, this, true)
                MainThreadUtils.mainHandler().post(action)
            }

            2 -> {
                val owner = this.owner as NetworkChecker
                // Null capabilities, which happens when the network has already gone, count as not
                // connected.
                val capabilities = owner.connectivityManager.getNetworkCapabilities(network)
                // 12 is NET_CAPABILITY_INTERNET
                owner.isConnected = capabilities != null && capabilities.hasCapability(12)
                if (owner.isConnected) {
                    val queue = owner.queue
                    queue?.let {
                        SdkLog.debug("Network is available. Attempting to process queue.", null)
                        // The queue is processed only while connected and only if a queue is set,
                        // launched on that queue's own scope.
                        Launcher.launch(queue.scope, null, null, ProcessQueueBlock(queue, null), 3)
                    }
                }
            }

            3 -> AdInstance.updateNetwork(this.owner as AdInstance, network, true)
            else -> super.onAvailable(network)
        }
    }

    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        when (this.mode) {
            1 -> {
                // The new state is read again from the connectivity manager; the capabilities
                // argument is only logged.
                t_2.d().a(NetworkStates.TAG, "Network capabilities changed: $capabilities")
                (this.owner as NetworkStateTracker).let { layer ->
                    layer.setState(NetworkStates.current(layer.connectivityManager))
                }
            }

            else -> super.onCapabilitiesChanged(network, capabilities)
        }
    }

    /**
     * Modes 0, 1 and 2 have their own branches; any other mode reports the loss to AdInstance, so
     * its owner must be an AdInstance.
     */
    override fun onLost(network: Network) {
        when (this.mode) {
            0 -> {
                val action = ActionRunnable(0, this, false)
                MainThreadUtils.mainHandler().post(action)
            }

            1 -> {
                t_2.d().a(NetworkStates.TAG, "Network connection lost")
                (this.owner as NetworkStateTracker).let { layer ->
                    layer.setState(NetworkStates.current(layer.connectivityManager))
                }
            }

            2 -> {
                val checker = this.owner as NetworkChecker
                // Losing the network only clears the flag; the queue is left in place for the next
                // onAvailable to process.
                checker.isConnected = false

                if (checker.queue != null) {
                    SdkLog.debug("Network is lost. Will wait for onNetworkAvailable().", null)
                }
            }

            else -> AdInstance.updateNetwork(this.owner as AdInstance, network, false)
        }
    }
}
