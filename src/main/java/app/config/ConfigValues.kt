package app.config

import app.ui2.AppConfigs

/** Reads lists from the remote config, as AppConfigs does. */
object ConfigValues {
    /** The list stored as JSON under [key]; empty when the key holds none. */
    fun <T> getList(type: Class<T>, key: String): List<T> = AppConfigs.loadList(type, key)
}
