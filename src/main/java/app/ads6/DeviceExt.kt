/*
 * Optional app set ID and scope for Device, null by default.
 */
package app.ads6

import app.serial.SerialClass

@SerialClass
internal data class DeviceExt(
    val appSetId: String? = null,
    val appSetIdScope: Int? = null
)
