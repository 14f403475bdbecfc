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
) {
    companion object {
        /**
         * Reads a config given as a list in field order: [ctrTarget, firstTimeShowing,
         * secondTimeShowing, interval, const]; missing places stay null.
         */
        fun of(values: List<Int>): NativeNetworkCtrConfig =
            NativeNetworkCtrConfig(values.getOrNull(0), values.getOrNull(1), values.getOrNull(2), values.getOrNull(3), values.getOrNull(4))
    }
}
