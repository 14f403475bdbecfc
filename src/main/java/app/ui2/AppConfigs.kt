package app.ui2

import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.CustomerSupportConfig
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.LevelDrawSketchConfig
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SettingItemConfig
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

object AppConfigs {
    /**
     * Shared by loadJsonAsset, getLevelDrawSketchConfig and loadList as their remote JSON source.
     */
    val configLazy = lazy { Firebase.remoteConfig }

    /**
     * Key: "is_enable_trace"
     * Type: Boolean
     */
    fun isTraceEnabled(): Boolean {
        return Firebase.remoteConfig.getBoolean("is_enable_trace")
    }

    /**
     * Key: "is_iap_enable"
     * Type: Boolean
     * Description: Enable/disable In-App Purchase.
     */
    fun isIapEnabled(): Boolean {
        return Firebase.remoteConfig.getBoolean("is_iap_enable")
    }

    /**
     * Key: "is_full_screen"
     * Type: Boolean
     * Description: Enable/disable fullscreen mode.
     */
    fun isFullScreen(): Boolean {
        return Firebase.remoteConfig.getBoolean("is_full_screen")
    }

    /**
     * A remote config flag by key, e.g. "is_enable_my_request"; false when unset.
     */
    fun getBoolean(key: String): Boolean {
        return Firebase.remoteConfig.getBoolean(key)
    }

    /**
     * Key: "config_show_loading_data"
     * Type: Pair<Long, Long>
     * Format: "first_second" (e.g., "1000_3000")
     * Description: Loading screen delay configuration. Falls back to (1000, 3000) on any error.
     */
    fun getLoadingDelays(): Pair<Long, Long> {
        return try {
            // A failed lookup here is caught below, so the default delays are returned.
            // Active values first, then defaults, else empty
            val value = Firebase.remoteConfig.getString("config_show_loading_data")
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
        return Firebase.remoteConfig.getBoolean("is_show_recommend")
    }

    /**
     * Key: "config_ux_with_draw"
     * Type: String
     * Description: Configuration for UX with draw feature.
     */
    fun getUxWithDraw(): String {
        // Unlike getLoadingDelays, this has no try/catch, so a failed lookup reaches the
        // caller. An absent key returns "".
        // Active values first, then defaults, else empty
        return Firebase.remoteConfig.getString("config_ux_with_draw")
    }

    /**
     * Key: "custom_theme_draw_sketch"
     * Type: String
     * Description: Custom theme configuration for draw sketch feature.
     */
    fun getCustomThemeDraw(): String {
        // Same lookup order as getUxWithDraw: active, then defaults, then "". Errors are not
        // caught.
        // Active values first, then defaults, else empty
        return Firebase.remoteConfig.getString("custom_theme_draw_sketch")
    }

    /**
     * Load JSON for the given key, falling back to the asset file "<key>.json"
     */
    fun loadJsonAsset(filename: String): String {
        return try {
            var array = configLazy.value.getString(filename)
            // An empty remote value is replaced by the asset "<filename>.json", so filename is
            // used without an extension.
            if (array.isEmpty()) {
                // Throws if the application instance is not set yet. The catch then returns "".
                val context = MainApplication.instance!!
                array = context.assets.open("$filename.json").bufferedReader().use { it.readText() }
            }
            // A null asset read becomes "" rather than null.
            array ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * A remote config value by key, e.g. "list_category_draw_sketch"; like [loadJsonAsset], an
     * empty remote value is replaced by the asset "<key>.json", the default the app ships.
     */
    fun getString(key: String): String = loadJsonAsset(key)

    /**
     * Key: "is_show_video_guide"
     * Type: Boolean
     * Description: Show/hide video guide.
     */
    fun isShowVideoGuide(): Boolean {
        return Firebase.remoteConfig.getBoolean("is_show_video_guide")
    }

    /**
     * Key: "config_flow_import_image"
     * Type: String
     * Description: Configuration for import image flow.
     */
    fun getImportImageFlow(): String {
        // Errors are not caught here. Callers get "" when the key has no active or default value.
        // Active values first, then defaults, else empty
        return Firebase.remoteConfig.getString("config_flow_import_image")
    }

    /**
     * Key: "config_level_draw_sketch"
     * Type: LevelDrawSketchConfig
     * Falls back to the asset file "config_level_draw_sketch.json" when the remote value is empty.
     */
    fun getLevelDrawSketchConfig(): LevelDrawSketchConfig {
        return try {
            var array = configLazy.value.getString("config_level_draw_sketch")
            // The asset file is read only when the remote string is empty. A non-empty but invalid
            // remote JSON is not replaced by the asset.
            if (array.isEmpty()) {
                val context = MainApplication.instance!!
                array = context.assets.open("config_level_draw_sketch.json").bufferedReader().use { it.readText() }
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
            var array = configLazy.value.getString(key)
            // Fallback to local asset if remote config doesn't have value
            if (array.isEmpty()) {
                val context = MainApplication.instance!!
                array = context.assets.open("$key.json").bufferedReader().use { it.readText() }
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
        // Active values first, then defaults, else empty
        return Firebase.remoteConfig.getString("quick_feedback_time_config")
    }

    /**
     * Key: "search_method_draw_sketch"
     * Type: SyncFlag enum (VA, VB, VC)
     * Description: Search method for drawing sketch feature.
     * Values: VA, VB, VC
     */
    fun getSearchMethod(): SyncFlag {
        return try {
            // Active values first, then defaults, else empty
            val value = Firebase.remoteConfig.getString("search_method_draw_sketch")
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
        // Active values first, then defaults, else empty
        return Firebase.remoteConfig.getString("access_key_remote_data")
    }

    /** The configs themselves, as MainViewModel reads them (`AppConfigs.inst.cusSupportConfig`). */
    val inst: AppConfigs get() = this

    /**
     * Key: "config_customer_support_draw_sketch"
     * Type: CustomerSupportConfig ("placement", "user_type"); null when unset or invalid.
     */
    val cusSupportConfig: CustomerSupportConfig?
        get() = try {
            GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                .fromJson(configLazy.value.getString("config_customer_support_draw_sketch"), CustomerSupportConfig::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    /** Property form of [getLevelDrawSketchConfig], as the profile screen reads it. */
    val levelDrawSketchConfig: LevelDrawSketchConfig @JvmName("levelDrawSketchConfigValue") get() = getLevelDrawSketchConfig()
}
