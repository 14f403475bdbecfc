/*
 * Serializable impression record holding optional banner or video specs plus display fields, with
 * every property defaulting to null.
 */
package app.ads6

import kotlinx.serialization.Serializable

@Serializable
data class Imp(
    val banner: app.ads6.BannerSpec? = null,
    val video: app.ads6.VideoSpec? = null,
    val displayManager: String? = null,
    val displayManagerVer: String? = null,
    val instl: Int? = null,
    val tagId: String? = null,
    val secure: Int? = null
) {
    /**
     * Fixes displayManager to a constant name and secure to 1, so callers supply only the
     * remaining fields.
     */
    constructor(
        banner: app.ads6.BannerSpec?,
        video: app.ads6.VideoSpec?,
        displayManagerVer: String?,
        instl: Int?,
        tagId: String?
    ) : this(banner, video, "Chartboost-Android-SDK", displayManagerVer, instl, tagId, 1)
}
