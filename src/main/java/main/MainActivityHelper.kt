package main

import android.net.ConnectivityManager
import android.net.Network
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity

/**
 * MainActivity's network callback: it reports the default network coming and going to the view
 * model's isOnlineState, which the activity observes.
 */
class MainActivityHelper(val activity: MainActivity) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        activity.getViewModel().isOnlineState.postValue(true)
    }

    override fun onLost(network: Network) {
        activity.getViewModel().isOnlineState.postValue(false)
    }
}
