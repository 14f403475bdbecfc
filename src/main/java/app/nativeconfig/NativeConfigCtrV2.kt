/*
 * Groups the arraySize list with two optional NativeCtrDetail configurations.
 */
package app.nativeconfig

data class NativeConfigCtrV2(
    val arraySize: List<Int>,
    val admobConfig: NativeCtrDetail?,
    val metaConfig: NativeCtrDetail?
)
