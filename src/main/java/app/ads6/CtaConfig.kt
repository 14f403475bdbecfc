/*
 * Immutable call-to-action settings: optional install button and HTML, end-card flag,
 * click-tracker list.
 */
package app.ads6

data class CtaConfig(
    val appInstallButton: AppInstallButton?,
    val buttonHtml: String?,
    val showOnEndcard: Boolean,
    val clickTrackers: ArrayList<String>,
)
