package remote

import app.remoteconfig.RemoteConfigReader

/** The remote config flags the sketch result screens read. */
object AdLog {
    /** Whether the remote config sets [key] on; an absent key reads as off. */
    fun getBoolean(key: String): Boolean = RemoteConfigReader().getBoolean(key) == true
}
