/*
 * Acts as a lazy service container: each Lazy runs its initializer on first value access, either a
 * ComponentInit given this container and a selector number, or a shared supplier from
 * SupplierFactory. The typed getters cast the stored Any? values each time they are read.
 */
package app.ads6

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

/**
 * Holds the app's shared services; each one is created lazily on first use.
 */
class AppComponents(
    app: Application,
    context: Context,
) {
    /**
     * Kotlin's default lazy is synchronized, so each initializer runs at most once unless it
     * throws. If it throws, the next access tries again.
     */
    private val preferences: Lazy<Any?> = lazy(ComponentInit(this, 5))

    private val cacheStore: Lazy<Any?> = lazy(ComponentInit(this, 7))

    private val clock: Lazy<Any?> = lazy(SupplierFactory.adConfigHolder)

    val configStore: Lazy<Any?> = lazy(SupplierFactory.sessionHolder)

    val logger: Lazy<Any?> = lazy(SupplierFactory.flagHolder)

    val httpClient: Lazy<Any?> = lazy(ComponentInit(this, 4))

    private val downloader: Lazy<Any?> = lazy(ComponentInit(this, 6))

    private val trackerClient: Lazy<Any?> = lazy(ComponentInit(this, 8))

    val fileCache: Lazy<Any?> = lazy(ComponentInit(this, 3))

    private val eventQueue: Lazy<Any?> = lazy(ComponentInit(this, 2))

    private val assetStore: Lazy<Any?> = lazy(ComponentInit(this, 1))

    val scheduler: Lazy<Any?> = lazy(ComponentInit(this, 0))

    val application: Application = app

    val context: Context = context

    /**
     * The cast fails at runtime if the configStore value is null or is not an AdPreferencesStore.
     */
    val preferencesStore: AdPreferencesStore
        get() = configStore.value as AdPreferencesStore

    val sharedPreferences: SharedPreferences
        get() = preferences.value as SharedPreferences

}
