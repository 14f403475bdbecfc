package remoteconfig

import app.remoteconfig.RemoteConfigReader

/** Whether the remote config turns the feature [key] on; an absent key reads as off. */
fun isFeatureEnabled(key: String): Boolean = RemoteConfigReader().getBoolean(key) == true
