package app.remoteconfig

import configstore.ConfigStore
import configsupport.ConfigResolver
import lazyinit.LazyFactory
import lazyinit.LazyValue2
import org.json.JSONException

class RemoteConfigReader {

    @JvmField
    val settingsLazy: LazyValue2<ConfigScope> =
        LazyFactory.create(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.a_2(27))

    /**
     * Never returns null. A primary value that matches neither pattern falls through to the
     * fallback. Only primary hits record their source.
     */
    fun getBoolean(config: String): Boolean? {
        val result = ConfigResolver.resolveResult(settingsLazy.value, config, "config")
        val store = result.store

        val rawValue = ConfigStore.readString(store.values, config)
        if (rawValue != null) {
            if (ConfigStore.TRUE_PATTERN.matcher(rawValue).matches()) {
                store.recordSource(config, store.values.helper())
                return true
            }
            if (ConfigStore.FALSE_PATTERN.matcher(rawValue).matches()) {
                store.recordSource(config, store.values.helper())
                return false
            }
        }

        // Fallback values are read without recording their source
        val fallbackValue = ConfigStore.readString(store.fallback, config)
        if (fallbackValue != null) {
            // A fallback value matching neither pattern is reported as missing but still yields
            // false, the same as an absent key.
            if (!ConfigStore.TRUE_PATTERN.matcher(fallbackValue).matches()) {
                if (!ConfigStore.FALSE_PATTERN.matcher(fallbackValue).matches()) {
                    ConfigStore.reportMissing(config, "Boolean")
                }
                return false
            }
            return true
        }

        ConfigStore.reportMissing(config, "Boolean")
        return false
    }

    /**
     * A key that is absent, or that JSON cannot convert to a long, counts as missing. The last
     * resort is 0L after reporting.
     */
    fun getLong(config: String): Long? {
        val result = ConfigResolver.resolveResult(settingsLazy.value, config, "config")
        val store = result.store

        val primaryValue = store.values.helper()?.let { helper ->
            try {
                helper.json.getLong(config)
            } catch (_: JSONException) {
                null
            }
        }
        // Only the primary store records where the value came from. A fallback hit returns
        // silently.
        if (primaryValue != null) {
            store.recordSource(config, store.values.helper())
            return primaryValue
        }

        val fallbackValue = store.fallback.helper()?.let { helper ->
            try {
                helper.json.getLong(config)
            } catch (_: JSONException) {
                null
            }
        }
        if (fallbackValue != null) return fallbackValue

        ConfigStore.reportMissing(config, "Long")
        return 0L
    }

    /**
     * Never returns null. The order is primary, then fallback, then an empty string once the key
     * is reported missing.
     */
    fun getString(config: String): String {
        val result = ConfigResolver.resolveResult(settingsLazy.value, config, "config")
        val store = result.store

        var value = ConfigStore.readString(store.values, config)
        if (value != null) {
            store.recordSource(config, store.values.helper())
        } else {
            value = ConfigStore.readString(store.fallback, config)
            if (value == null) {
                ConfigStore.reportMissing(config, "String")
                value = ""
            }
        }
        return value
    }
}
