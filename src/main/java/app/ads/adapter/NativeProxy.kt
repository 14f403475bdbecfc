package app.ads.adapter

import ads.config.AdConfigManager
import android.content.Context
import app.ads.MultiTypeHolder

/**
 * Hands the native-ad manager to the banner presenter, whose backup path shows a native where no
 * banner unit is left.
 */
class NativeProxy(val nativeManagement: MultiTypeHolder) {
    companion object {
        /** The backup ad key that [placementId]'s settings name, or null when they name none. */
        @JvmStatic
        fun resolvePlacementId(context: Context, placementId: String): String? =
            AdConfigManager.getInstance(context).getConfig()?.placements?.get(placementId)?.settings
                ?.placementId?.takeIf { it.isNotEmpty() }
    }
}
