package adcore

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * What the app's full-screen ads are doing, read before an app-open ad is shown: a clicked ad
 * keeps it back.
 */
class AdsState(context: Context) {
    class Status(val adClicked: Boolean = false)

    private val status = Status()

    val interstitialState = MutableStateFlow(false)
    val rewardedState = MutableStateFlow(false)

    fun getStatus(): Status = status

    companion object {
        @JvmField
        var instance: AdsState? = null
    }
}
