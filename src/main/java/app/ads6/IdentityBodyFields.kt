/*
 * Groups advertising-ID tracking state with optional device identifiers and the setId scope.
 */
package app.ads6

data class IdentityBodyFields(
    val trackingState: AdvertisingIdState,
    val identifiers: String?,
    val uuid: String?,
    val gaid: String?,
    val setId: String?,
    val setIdScope: Int?,
    val instanceId: String?,
)
