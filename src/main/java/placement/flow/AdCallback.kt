package placement.flow

import app.ads4.AdProvider

/**
 * Hears how one show of an [AdLoader2] went; the caller's flow goes on after a dismissal.
 */
interface AdCallback {
    fun onShown(provider: AdProvider)

    fun onDismissed(provider: AdProvider)

    fun onShowFailed(message: String?)
}
