package callbacks

import app.ads4.AdProvider
import placement.flow.AdCallback

/**
 * The caller's next step once an ad flow is over. Handed to an ad's show as its [AdCallback], it
 * runs when the ad is dismissed or fails to show.
 */
fun interface CompletionCallback : AdCallback {
    fun run()

    override fun onShown(provider: AdProvider) {}

    override fun onDismissed(provider: AdProvider) = run()

    override fun onShowFailed(message: String?) = run()
}
