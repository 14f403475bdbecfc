package app.config

import app.ui2.AppConfigs

/** Reads lists from the remote config, as AppConfigs does. */
object ConfigValues {
    /** The list stored as JSON under [key]; empty when the key holds none. */
    fun <T> getList(type: Class<T>, key: String): List<T> = AppConfigs.loadList(type, key)

    /** The remote config string under [key]; empty when it holds none. [tag] names the caller in the log. */
    fun getString(key: String, tag: String): String =
        AppConfigs.configLazy.value.getString(key).also { if (it.isEmpty()) android.util.Log.d(tag, "no remote value for $key") }
}
