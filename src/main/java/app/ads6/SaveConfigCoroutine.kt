package app.ads6

import app.ads.util.AdUtils
import app.util.AppHelpers

/**
 * Saves configuration data.
 *
 * @param configManager the configuration manager
 * @param adUtils the AdUtils instance
 * @param ref the ref instance
 */
suspend fun saveConfig(configManager: ConfigManager, adUtils: AdUtils, ref: AppHelpers) {
    // Both casts throw ClassCastException unless the arguments are exactly these concrete types.
    val store = (adUtils as ShowRequested).store
    val callback = (ref as InstanceHolder).instance
    // Delegate to the static helper on ConfigManager
    ConfigManager.persist(configManager, store, callback)
}
