package ads.config

import android.app.Activity
import android.util.Log
import app.ads.util.AdUtils
import app.helpers.AppUtils
import app.remoteconfig.RemoteConfigReader
import config.NativeAdItem
import config.NativeLayoutConfig
import org.json.JSONObject

/**
 * Hands the remote config's ad config to [configManager] once the fetch has reported back, then
 * runs [onLoaded]. Three keys hold it: `ads_config_unit` maps a unit key to its units in order
 * (`network`, `unit_id`, `enabled`, `placement_id`); `ads_config_placement` holds the interval
 * rules under `interval` and each placement under `placements` (`ads`: its ad keys in priority
 * order, `first_load_only`, `settings`); `ad_item_config` maps an ad key to whether it is on, the
 * unit key it loads and a native's template (`enabled`, `unit`, `layout`). With no ad config, none
 * is set and ads stay off.
 */
class AdConfigLoader(
    val configReader: RemoteConfigReader,
    val configManager: AdConfigManager,
    val activity: Activity,
    val startTime: Long,
    val onLoaded: Runnable,
) : Runnable {
    override fun run() {
        try {
            val units = configReader.getString("ads_config_unit")
            val placements = configReader.getString("ads_config_placement")
            val items = configReader.getString("ad_item_config")
            if (units.isNotEmpty() && placements.isNotEmpty() && items.isNotEmpty()) {
                configManager.setConfig(parse(JSONObject(units), JSONObject(placements), JSONObject(items)))
            }
        } catch (e: Exception) {
            // A malformed ad config leaves the one set before; the launch goes on without it.
            e.printStackTrace()
        }
        Log.d("TAG::", "ad config loaded in ${System.currentTimeMillis() - startTime} ms")
        activity.runOnUiThread(onLoaded)
    }

    private fun parse(units: JSONObject, placements: JSONObject, items: JSONObject): AdConfig {
        val unitLists = units.keys().asSequence().associateWith { key ->
            val list = units.getJSONArray(key)
            (0 until list.length()).map { i ->
                val unit = list.getJSONObject(i)
                AdConfigItem(
                    network = unit.optString("network", "admob"),
                    unitId = unit.optString("unit_id"),
                    enabled = unit.optBoolean("enabled", true),
                    placementIdOverride = unit.optString("placement_id", null),
                )
            }
        }
        val placementsJson = placements.optJSONObject("placements") ?: JSONObject()
        val placementConfigs = placementsJson.keys().asSequence().associateWith { key ->
            val placement = placementsJson.getJSONObject(key)
            PlacementConfig(
                adKeys = placement.optJSONArray("ads")?.let { a -> (0 until a.length()).map { a.getString(it) } },
                settings = AppUtils.parseAdConfig(placement.optJSONObject("settings") ?: JSONObject()),
                firstLoadOnlyKeys = placement.optJSONArray("first_load_only")?.let { a -> (0 until a.length()).map { a.getString(it) } },
            )
        }
        val adConfigs = items.keys().asSequence().associateWith { key ->
            val item = items.getJSONObject(key)
            AdConfigItem(unitId = item.optString("unit"), enabled = item.optBoolean("enabled", true))
        }
        // A native ad key names its template under `layout` (`admob_layout`, `facebook_layout`,
        // `background_color`, `text_color`).
        val nativeSettings = items.keys().asSequence().filter { items.getJSONObject(it).has("layout") }.associateWith { key ->
            val item = items.getJSONObject(key)
            val layout = item.getJSONObject("layout")
            NativeAdItem(
                item.optString("unit"),
                NativeLayoutConfig(
                    admobLayout = layout.optString("admob_layout", null),
                    facebookLayout = layout.optString("facebook_layout", null),
                    backgroundColor = layout.optString("background_color", null),
                    textColor = layout.optString("text_color", null),
                ),
            )
        }
        return AdConfig(
            unitLists = unitLists,
            interval = AdUtils.parseAdConfig(placements.optJSONObject("interval")),
            placements = placementConfigs,
            adConfigs = adConfigs,
            nativeSettings = nativeSettings,
        )
    }
}
