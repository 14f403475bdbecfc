/*
 * Immutable state pairing a URL with a player config store.
 */
package app.ads6

import app.player.ConfigStoreImpl
import app.util2.MiscUtils
import java.net.URL

data class Loading(
    val url: URL,
    override val player: ConfigStoreImpl,
) : MiscUtils()
