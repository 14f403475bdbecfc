/*
 * Holds one ad verification entry: vendor, script resource, tracking events and parameters.
 */
package app.ads6

internal data class AdVerification(
    val vendor: String?,
    val javaScriptResource: JavaScriptResource?,
    val trackingEvents: ArrayList<TrackingEvent>,
    val verificationParameters: String?
)
