/*
 * Holds serializable device details, each field optional and null by default.
 */
package app.ads6

import app.serial.SerialClass

/**
 * Every primary parameter defaults to null, so any of them can be omitted. The thirteen-argument
 * constructor below keeps the same order, minus os and pxRatio.
 */
@SerialClass
internal data class Device(
    val lmt: Int? = null,
    val ua: String? = null,
    val deviceType: Int? = null,
    val make: String? = null,
    val model: String? = null,
    val os: String? = null,
    val osv: String? = null,
    val h: Int? = null,
    val w: Int? = null,
    val pxRatio: Float? = null,
    val language: String? = null,
    val carrier: String? = null,
    val connectionType: Int? = null,
    val ifa: String? = null,
    val ext: DeviceExt? = null
) {
    // Devices built locally always report Android and no pixel ratio.
    constructor(
        lmt: Int?,
        ua: String?,
        deviceType: Int?,
        make: String?,
        model: String?,
        osv: String?,
        h: Int?,
        w: Int?,
        language: String?,
        carrier: String?,
        connectionType: Int?,
        ifa: String?,
        ext: DeviceExt?
    ) : this(lmt, ua, deviceType, make, model, "Android", osv, h, w, null, language, carrier, connectionType, ifa, ext)
}
