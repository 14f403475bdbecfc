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
)
