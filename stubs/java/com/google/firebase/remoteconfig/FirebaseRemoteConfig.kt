package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import org.json.JSONObject
import java.net.URL
import kotlin.concurrent.thread

/**
 * Stand-in for Firebase Remote Config (not the real SDK, which is not served here). Its service is
 * the stand-in server (stub.server.url, GET remote-config), which serves the values a run sets; a
 * fetch activates them. Without a server a fetch activates nothing and every key reads as unset, as
 * the real SDK does offline without defaults: the app then uses the defaults it ships
 * (assets/<key>.json, read by AppConfigs).
 */
class FirebaseRemoteConfig private constructor() {
    @Volatile
    private var settings = FirebaseRemoteConfigSettings.Builder().build()

    /** The activated values, key to value. */
    @Volatile
    private var active: Map<String, String> = emptyMap()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /**
     * Fetches the server's values on a background thread, within the settings' fetch timeout, and
     * activates them in place of the previous ones; true when any value was activated. A failed
     * fetch fails the task and keeps the active values; without a server it completes at once with
     * false.
     */
    fun fetchAndActivate(): Task<Boolean> {
        val base = System.getProperty("stub.server.url") ?: return Tasks.forResult(false)
        val source = TaskCompletionSource<Boolean>()
        thread(isDaemon = true) {
            try {
                val connection = URL(base + "remote-config").openConnection()
                connection.connectTimeout = (settings.fetchTimeoutInSeconds * 1000).toInt()
                connection.readTimeout = connection.connectTimeout
                val json = JSONObject(connection.getInputStream().bufferedReader().use { it.readText() })
                active = json.keys().asSequence().associateWith { json.getString(it) }
                source.setResult(active.isNotEmpty())
            } catch (e: Exception) {
                source.setException(e)
            }
        }
        return source.task
    }

    fun getString(key: String): String = active[key] ?: ""

    /** As the real SDK reads booleans: "1", "true", "t", "yes", "y" and "on" are true. */
    fun getBoolean(key: String): Boolean =
        active[key]?.lowercase() in setOf("1", "true", "t", "yes", "y", "on")

    fun getLong(key: String): Long = active[key]?.toLongOrNull() ?: 0L

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()
