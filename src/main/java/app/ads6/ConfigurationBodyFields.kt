/*
 * Immutable holder for a config variant, web view settings and waterfall endpoints.
 */
package app.ads6

internal data class ConfigurationBodyFields(
    val configVariant: String?,
    val webViewEnabled: Boolean,
    val webViewVersion: String,
    val nrpWaterfallEnabled: Boolean,
    val nrpWaterfallEndpoints: WaterfallEndpoints
)
