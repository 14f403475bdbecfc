package app.util5

import android.content.Context
import android.net.ConnectivityManager

/**
 * Checks the app makes before it reaches the network.
 */
object CommonUtils {
    /** True while the active network is connected. */
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
