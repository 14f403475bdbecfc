/*
 * Holds one companion ad: nullable sizes and attributes, lists of resources, tracking events and
 * click trackers, plus bestResource. Data class equality compares every field.
 */
package app.ads6

data class CompanionAd(
    val id: String?,
    val width: Int?,
    val height: Int?,
    val assetWidth: Int?,
    val assetHeight: Int?,
    val expandedWidth: Int?,
    val expandedHeight: Int?,
    val apiFramework: String?,
    val adSlotID: String?,
    val pxratio: String?,
    val altText: String?,
    val adParameters: String?,
    val staticResources: List<*>,
    val iFrameResources: List<*>,
    val htmlResources: List<*>,
    val trackingEvents: List<*>,
    val companionClickThrough: String?,
    val companionClickTracking: List<*>,
    val bestResource: MediaResource?
)
