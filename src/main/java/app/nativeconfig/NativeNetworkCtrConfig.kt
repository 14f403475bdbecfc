package app.nativeconfig

/**
 * Every field is nullable, so null must be handled apart from zero.
 */
data class NativeNetworkCtrConfig(
    val ctrTarget: Int?,
    val firstTimeShowing: Int?,
    val secondTimeShowing: Int?,
    val interval: Int?,
    val `const`: Int?
)
