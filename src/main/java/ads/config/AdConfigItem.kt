package ads.config

import app.nativeconfig.NativeConfigCtrV2

/**
 * One ad unit of one network in a unit list; a native unit may carry the config that sizes its
 * close control.
 */
data class AdConfigItem(
    val network: String = "",
    val unitId: String = "",
    val enabled: Boolean = true,
    val ctrConfig: NativeConfigCtrV2? = null,
    val placementIdOverride: String? = null,
    val config: FullscreenNativeConfig? = null,
    /** A banner unit's size name ("banner", "large_banner", ...); none gives a plain request. */
    val size: String? = null,
    /** Where a banner sits on its screen ("top" or "bottom"); only there may it load collapsible. */
    val position: String? = null,
    val collapsible: Boolean = false,
)
