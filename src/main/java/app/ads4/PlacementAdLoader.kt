package app.ads4

import ads.banner.BannerAdFactory
import ads.config.AdConfigItem
import ads.config.AdConfigManager
import android.app.Activity
import android.content.Context
import android.view.View
import callbacks.AdLoadCallbackFactory

/**
 * Loads one banner per ad unit id. Both viewsByKey and loadingKeys are keyed by the resolved unit
 * id, not by the placement key.
 */
class PlacementAdLoader(context: Context) {
    val configManager: AdConfigManager = AdConfigManager.getInstance(context)

    val viewsByKey = HashMap<String, View>()   // giữ View của mỗi unit/key
    val loadingKeys = mutableSetOf<String>()

    //--------------------------------------------------+
    fun loadAd(
        activity: Activity,
        placementKey: String
    ) {
        // The config is read again on every call. A missing config, placement or entry leaves adId
        // empty, and then nothing loads.
        val listItemConfig = AdConfigManager.getInstance(activity).getConfig()?.placements
        val entryItemConfig = AdConfigManager.getInstance(activity).getConfig()?.adConfigs
        val placementItem = listItemConfig?.get(placementKey)

        // Các id quảng cáo của placement có entry đang bật
        val intraBaseConfig2 = placementItem?.adIds
            ?.filter { entryItemConfig?.get(it)?.enabled == true }
            ?.toMutableList()
            ?: ArrayList()
        // Only the first enabled entry of the placement decides which unit id is used.
        val adItemConfig = entryItemConfig?.get(intraBaseConfig2.firstOrNull().toString())
        val adId = adItemConfig?.adUnitId ?: ""

        val isEnablePlacement = placementItem?.placementConfig2?.enable == true

        if (isEnablePlacement && adId.isNotEmpty()) {
            // 1) Kiểm tra cấu hình + tổng gate
            val cm = configManager
            val cfg = cm.getConfig()
            if (!cm.isAdsEnabled() || cfg == null) return

            // 2) Early-return nếu đã có View cho unit này
            val cachedView = viewsByKey[adId]
            // A unit that already has a View is never loaded again.
            if (viewsByKey.containsKey(adId) && cachedView != null) return

            // 3) Lấy danh sách cấu hình theo unit
            val adItems = cfg.getItemsByKey()
            val allItems = if (adId.isNotEmpty() && adItems != null && adItems.containsKey(adId)) adItems[adId]!! else null
            val entries = ArrayList<AdConfigItem>(allItems ?: emptyList())
            if (entries.isEmpty()) return

            // 4) Cần ít nhất một mục đang bật
            if (!entries.any { it.enabled }) return

            // 5) Tránh load trùng
            val isNew = loadingKeys.add(adId)
            if (!isNew) return

            // 6) Load quảng cáo
            showAd(activity, placementKey, adId, entries)
        }
    }

    //--------------------------------------------------+
    /**
     * Tải quảng cáo từ mục đầu tiên đang bật; nếu không tạo được
     * thì bỏ unitKey khỏi danh sách đang tải.
     */
    fun showAd(
        activity: Activity,
        placementKey: String,
        unitKey: String,            // key/unit của quảng cáo
        entries: ArrayList<AdConfigItem>     // các mục cấu hình của unit
    ) {
        // The first enabled item is used. With none enabled, the key is released so a later call
        // can retry.
        val adConfItem = entries.firstOrNull { it?.enabled == true } ?: run {
            loadingKeys.remove(unitKey) // nhớ remove để không kẹt trạng thái loading
            return
        }
        val netName = adConfItem.network
        val netObj = AdNetwork.findByName(netName)
        val adUnitItem = when (netObj) {
            AdNetwork.ADMOB -> {
                BannerAdFactory.createBannerAdUnit(adConfItem, placementKey)
            }
            else -> null
        }
        // Only ADMOB yields a unit. Any other network ends here and releases the key.
        val adUnit = adUnitItem ?: run {
            loadingKeys.remove(unitKey) // nhớ remove để không kẹt trạng thái loading
            return
        }

        val pos = adConfItem.position
        // A position counts only when positionEnabled is true; otherwise gravity is null.
        val gravity = when (pos) {
            "top" -> if (adConfItem.positionEnabled) "top" else null
            "bottom" -> if (adConfItem.positionEnabled) "bottom" else null
            else -> null
        }

        adUnit.load(
            activity,
            AdLoadCallbackFactory(this, unitKey, entries, adConfItem, activity, placementKey, 3),
            gravity
        )
    }

}
