package app.remoteconfig

import app.ui2.AppConfigs
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig

class RemoteConfigReader {

    @JvmField
    val settingsLazy: Lazy<FirebaseRemoteConfig> = lazy { Firebase.remoteConfig }

    /** Where a fetch started for this reader reports back. */
    @JvmField
    val listener = RemoteConfigListener()

    /**
     * Never returns null. A value that is neither true nor false, like an absent key, reads as
     * false.
     */
    fun getBoolean(config: String): Boolean? {
        return settingsLazy.value.getBoolean(config)
    }

    /**
     * A key that is absent, or that cannot be read as a long, gives 0L.
     */
    fun getLong(config: String): Long? {
        return settingsLazy.value.getLong(config)
    }

    /**
     * Never returns null. The order is active value, then default (the asset "<config>.json" the
     * app ships, as AppConfigs reads it), then an empty string.
     */
    fun getString(config: String): String {
        return settingsLazy.value.getString(config).ifEmpty { AppConfigs.loadJsonAsset(config) }
    }
}
