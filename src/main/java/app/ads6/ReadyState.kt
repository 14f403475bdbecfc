/*
 * Holds the URL and player for a ready playback state and exposes the player through exoPlayer().
 */
package app.ads6

import androidx.media3.exoplayer.ExoPlayer
import app.util2.MiscUtils
import java.net.URL

class ReadyState internal constructor(
    val url: URL,
    val player: ConfigStoreImpl
) : MiscUtils(0) {
    override fun exoPlayer(): ExoPlayer {
        return player
    }

    /**
     * Two states are equal only when both url and player match; hashCode combines the same two
     * fields with the factor 31.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReadyState) return false
        if (url != other.url) return false
        if (player != other.player) return false
        return true
    }

    override fun hashCode(): Int {
        return url.hashCode() * 31 + player.hashCode()
    }

    override fun toString(): String {
        return "Ready(url=$url, player=$player)"
    }
}
