package app.ui2

import app.remoteconfig.RemoteConfigReader
import configsource.RemoteJsonSource
import remote.RemoteConfigAccess
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.LevelDrawSketchConfig
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SettingItemConfig
import com.google.gson.Gson
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.a_2
import common.LazyFactory
import providers.SwitchingProvider
import remoteconfig.ConfigStore
import files.DownloadAdapter
import log.AdLog

object AppConfigs {
    /**
     * Shared by loadJsonAsset, getLevelDrawSketchConfig and loadList as their remote JSON source.
     */
    val configLazy = LazyFactory.create(SwitchingProvider(5))

    /**
     * Key: "is_enable_trace"
     * Type: Boolean
     */
    fun isTraceEnabled(): Boolean {
        return AdLog.isEnabled("is_enable_trace")
    }

    /**
     * Key: "is_iap_enable"
     * Type: Boolean
     * Description: Enable/disable In-App Purchase.
     */
    fun isIapEnabled(): Boolean {
        return AdLog.isEnabled("is_iap_enable")
    }

    /**
     * Key: "is_full_screen"
     * Type: Boolean
     * Description: Enable/disable fullscreen mode.
     */
    fun isFullScreen(): Boolean {
        return AdLog.isEnabled("is_full_screen")
    }

    /**
     * Key: "config_show_loading_data"
     * Type: Pair<Long, Long>
     * Format: "first_second" (e.g., "1000_3000")
     * Description: Loading screen delay configuration. Falls back to (1000, 3000) on any error.
     */
    fun getLoadingDelays(): Pair<Long, Long> {
        return try {
            // A failed lookup or cast here is caught below, so the default delays are returned.
            val s = LazyFactory.create(a_2(27)).value as RemoteConfigReader
            val handler = s.settings().handler
            val activeCache = handler.activeCache
            // Active values first, then defaults, else empty
            var value = ConfigStore.readString(activeCache, "config_show_loading_data")
            // Listeners are told only when an active value exists. A value from the defaults cache
            // notifies no one.
            if (value != null) {
                handler.callListeners("config_show_loading_data", activeCache.loadBlocking())
            } else {
                value = ConfigStore.readString(handler.defaultsCache, "config_show_loading_data")
                if (value == null) {
                    ConfigStore.logValueMissing("config_show_loading_data", "String")
                    value = ""
                }
            }
            // "1000_3000" gives (1000, 3000). An empty value, a missing "_" or a non-numeric part
            // throws, which returns the (1000, 3000) default. Parts after the second are ignored.
            val parts = value.split("_")
            Pair(parts[0].toLong(), parts[1].toLong())
        } catch (e: Exception) {
            e.printStackTrace()
            Pair(1000L, 3000L)
        }
    }

    /**
     * Key: "is_show_recommend"
     * Type: Boolean
     * Description: Show/hide recommendation section in UI.
     */
    fun isShowRecommend(): Boolean {
        return AdLog.isEnabled("is_show_recommend")
    }

    /**
     * Key: "config_ux_with_draw"
     * Type: String
     * Description: Configuration for UX with draw feature.
     */
    fun getUxWithDraw(): String {
        // Unlike getLoadingDelays, this has no try/catch, so a failed lookup or cast reaches the
        // caller. An absent key returns "".
        val handler = RemoteConfigAccess.configOf(
            RemoteConfigAccess.readerFor("config_ux_with_draw", "config") as RemoteConfigReader,
            "config_ux_with_draw",
            "config"
        ).handler
        val activeCache = handler.activeCache
        // Active values first, then defaults, else empty
        var value = ConfigStore.readString(activeCache, "config_ux_with_draw")
        if (value != null) {
            handler.callListeners("config_ux_with_draw", activeCache.loadBlocking())
        } else {
            value = ConfigStore.readString(handler.defaultsCache, "config_ux_with_draw")
            if (value == null) {
                ConfigStore.logValueMissing("config_ux_with_draw", "String")
                value = ""
            }
        }
        return value
    }

    /**
     * Key: "custom_theme_draw_sketch"
     * Type: String
     * Description: Custom theme configuration for draw sketch feature.
     */
    fun getCustomThemeDraw(): String {
        // Same lookup order as getUxWithDraw: active, then defaults, then "". Errors are not
        // caught.
        val handler = RemoteConfigAccess.configOf(
            RemoteConfigAccess.readerFor("custom_theme_draw_sketch", "config") as RemoteConfigReader,
            "custom_theme_draw_sketch",
            "config"
        ).handler
        val activeCache = handler.activeCache
        // Active values first, then defaults, else empty
        var value = ConfigStore.readString(activeCache, "custom_theme_draw_sketch")
        if (value != null) {
            handler.callListeners("custom_theme_draw_sketch", activeCache.loadBlocking())
        } else {
            value = ConfigStore.readString(handler.defaultsCache, "custom_theme_draw_sketch")
            if (value == null) {
                ConfigStore.logValueMissing("custom_theme_draw_sketch", "String")
                value = ""
            }
        }
        return value
    }

    /**
     * Load JSON for the given key, falling back to the asset file "<key>.json"
     */
    fun loadJsonAsset(filename: String): String {
        return try {
            var array = (configLazy.value as RemoteJsonSource).getString(filename)
            // An empty remote value is replaced by the asset "<filename>.json", so filename is
            // used without an extension.
            if (array.isEmpty()) {
                // Throws if the application instance is not set yet. The catch then returns "".
                val context = MainApplication.instance!!
                array = DownloadAdapter.readAssetText(context.assets, "$filename.json")
            }
            // A null asset read becomes "" rather than null.
            array ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Key: "is_show_video_guide"
     * Type: Boolean
     * Description: Show/hide video guide.
     */
    fun isShowVideoGuide(): Boolean {
        return AdLog.isEnabled("is_show_video_guide")
    }

    /**
     * Key: "config_flow_import_image"
     * Type: String
     * Description: Configuration for import image flow.
     */
    fun getImportImageFlow(): String {
        // Errors are not caught here. Callers get "" when the key has no active or default value.
        val handler = RemoteConfigAccess.configOf(
            RemoteConfigAccess.readerFor("config_flow_import_image", "config") as RemoteConfigReader,
            "config_flow_import_image",
            "config"
        ).handler
        val activeCache = handler.activeCache
        // Active values first, then defaults, else empty
        var value = ConfigStore.readString(activeCache, "config_flow_import_image")
        if (value != null) {
            handler.callListeners("config_flow_import_image", activeCache.loadBlocking())
        } else {
            value = ConfigStore.readString(handler.defaultsCache, "config_flow_import_image")
            if (value == null) {
                ConfigStore.logValueMissing("config_flow_import_image", "String")
                value = ""
            }
        }
        return value
    }

    /**
     * Key: "config_level_draw_sketch"
     * Type: LevelDrawSketchConfig
     * Falls back to the asset file "config_level_draw_sketch.json" when the remote value is empty.
     */
    fun getLevelDrawSketchConfig(): LevelDrawSketchConfig {
        return try {
            var array = (configLazy.value as RemoteJsonSource).getString("config_level_draw_sketch")
            // The asset file is read only when the remote string is empty. A non-empty but invalid
            // remote JSON is not replaced by the asset.
            if (array.isEmpty()) {
                val context = MainApplication.instance!!
                array = DownloadAdapter.readAssetText(context.assets, "config_level_draw_sketch.json")
            }
            // Gson returns null for empty input, so an empty asset still yields a default config.
            Gson().fromJson(array, LevelDrawSketchConfig::class.java) ?: LevelDrawSketchConfig()
        } catch (e: Exception) {
            e.printStackTrace()
            LevelDrawSketchConfig()
        }
    }

    /**
     * Generic function to load a list of objects from remote config
     * @param claszz: Class of the model
     * @param key: Key in remote config containing JSON; "<key>.json" in assets is the fallback
     */
    fun <T> loadList(
        claszz: Class<T>,
        key: String
    ): List<T> {
        return try {
            var array = (configLazy.value as RemoteJsonSource).getString(key)
            // Fallback to local asset if remote config doesn't have value
            if (array.isEmpty()) {
                val context = MainApplication.instance!!
                array = DownloadAdapter.readAssetText(context.assets, "$key.json")
            }
            JsonListParser.parseList(claszz, array)
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }

    /**
     * Key: "quick_feedback_time_config"
     * Type: String
     * Description: Configuration for quick feedback time.
     */
    fun getQuickFeedbackTimeConfig(): String {
        val handler = RemoteConfigAccess.configOf(
            RemoteConfigAccess.readerFor("quick_feedback_time_config", "config") as RemoteConfigReader,
            "quick_feedback_time_config",
            "config"
        ).handler
        val activeCache = handler.activeCache
        // Active values first, then defaults, else empty
        var value = ConfigStore.readString(activeCache, "quick_feedback_time_config")
        if (value != null) {
            handler.callListeners("quick_feedback_time_config", activeCache.loadBlocking())
        } else {
            value = ConfigStore.readString(handler.defaultsCache, "quick_feedback_time_config")
            if (value == null) {
                ConfigStore.logValueMissing("quick_feedback_time_config", "String")
                value = ""
            }
        }
        return value
    }

    /**
     * Key: "search_method_draw_sketch"
     * Type: SyncFlag enum (VA, VB, VC)
     * Description: Search method for drawing sketch feature.
     * Values: VA, VB, VC
     */
    fun getSearchMethod(): SyncFlag {
        return try {
            val s = LazyFactory.create(a_2(27)).value as RemoteConfigReader
            val handler = s.settings().handler
            val activeCache = handler.activeCache
            // Active values first, then defaults, else empty
            var value = ConfigStore.readString(activeCache, "search_method_draw_sketch")
            if (value != null) {
                handler.callListeners("search_method_draw_sketch", activeCache.loadBlocking())
            } else {
                value = ConfigStore.readString(handler.defaultsCache, "search_method_draw_sketch")
                if (value == null) {
                    ConfigStore.logValueMissing("search_method_draw_sketch", "String")
                    value = ""
                }
            }
            // Surrounding spaces are trimmed and the value is uppercased, so " va " matches VA.
            // Empty or unknown values fall back to vC.
            when (value.trim().uppercase()) {
                "VA" -> SyncFlag.vA
                "VB" -> SyncFlag.vB
                "VC" -> SyncFlag.vC
                else -> SyncFlag.vC
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SyncFlag.vC
        }
    }

    /**
     * Key: "config_setting_screen"
     * Type: List<SettingItemConfig>
     * Falls back to SettingItemConfig.DEFAULT when the list is empty or can't be loaded.
     */
    fun getSettingItems(): List<SettingItemConfig> {
        return try {
            val list = loadList(
                SettingItemConfig::class.java,
                "config_setting_screen"
            )
            // loadList returns an empty list on any failure, so this check also covers load
            // errors, not only an empty remote list.
            if (list.isEmpty()) SettingItemConfig.DEFAULT else list
        } catch (e: Exception) {
            e.printStackTrace()
            SettingItemConfig.DEFAULT
        }
    }

    /**
     * Key: "access_key_remote_data"
     * Type: String
     */
    fun getAccessKey(): String {
        // Returns "" when neither cache holds the key, so callers must handle an empty value.
        val handler = RemoteConfigAccess.configOf(
            RemoteConfigAccess.readerFor("access_key_remote_data", "config") as RemoteConfigReader,
            "access_key_remote_data",
            "config"
        ).handler
        val activeCache = handler.activeCache
        // Active values first, then defaults, else empty
        var value = ConfigStore.readString(activeCache, "access_key_remote_data")
        if (value != null) {
            handler.callListeners("access_key_remote_data", activeCache.loadBlocking())
        } else {
            value = ConfigStore.readString(handler.defaultsCache, "access_key_remote_data")
            if (value == null) {
                ConfigStore.logValueMissing("access_key_remote_data", "String")
                value = ""
            }
        }
        return value
    }
}
