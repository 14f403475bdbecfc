package app.ads6

import kotlinx.serialization.Serializable

/** This class holds the app info */
@Serializable
data class AppInfo(val appId: String? = null, val bundle: String? = null) {
    /**
     * Prints "App" rather than the class name; absent fields show as "null".
     */
    override fun toString(): String = "App(id=$appId, bundle=$bundle)"
}
