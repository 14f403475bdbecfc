package remoteconfig

import app.remoteconfig.RemoteConfigReader

/** Whether the remote config turns the feature [key] on; an absent key reads as off. */
fun isFeatureEnabled(key: String): Boolean = RemoteConfigReader().getBoolean(key) == true

/** The same flags, under the holder name the trace screen reads them by. */
object AdLog {
    fun isFeatureEnabled(key: String): Boolean = remoteconfig.isFeatureEnabled(key)
}
