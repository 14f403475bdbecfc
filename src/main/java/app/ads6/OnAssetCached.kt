/*
 * Data class pairing a file with a ConfigStoreImpl player, with generated equality and copy.
 */
package app.ads6

import app.player.ConfigStoreImpl
import app.util.AdJsonUtils
import java.io.File

data class OnAssetCached(val file: File, val player: ConfigStoreImpl) : AdJsonUtils()
