/*
 * Lookup intent holding a URL and an AssetLoaderProxy; toString prints both.
 */
package app.ads6

import java.net.URL

data class StoppedState(
    val url: URL,
    override val player: AssetLoaderProxy,
) : AssetLookupIntent2() {
    override fun toString(): String = "Stopped(url=$url, player=$player)"
}
