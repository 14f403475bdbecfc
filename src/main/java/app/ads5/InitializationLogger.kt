/*
 * Writes one debug log line per mediation adapter once mobile ads initialization completes.
 */
package app.ads5

import android.util.Log

import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class InitializationLogger : OnInitializationCompleteListener {
    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        val statusMap: Map<String, AdapterStatus> = initializationStatus.getAdapterStatusMap()
        val iterator: Iterator<String?> =
            statusMap.keys.iterator()

        while (iterator.hasNext()) {
            val adapter = iterator.next() as String
            // The key comes from this same map, so the lookup finds its entry. The line reads like
            // "Adapter name: A, Description: D, Latency: 120".
            val status = statusMap[adapter]!!
            val msgFormat = "Adapter name: %s, Description: %s, Latency: %d"
            val formatArgs = arrayOfNulls<Any>(3)
            formatArgs[0] = adapter
            formatArgs[1] = status.description
            formatArgs[2] = status.latency
            val value = String.format(msgFormat, *formatArgs)
            Log.d("TAG::", value)
        }
    }
}
