/*
 * Carries the click tracking URLs for a CTA click.
 */
package app.ads6

import app.util2.MiscUtils

internal data class CtaClick(val clickTrackingUrls: List<String>) : MiscUtils(0)
