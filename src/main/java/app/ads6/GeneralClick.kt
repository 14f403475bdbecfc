/*
 * Carries the click tracking URLs for a general click.
 */
package app.ads6

import app.util2.MiscUtils

internal data class GeneralClick(val clickTrackingUrls: List<String>) : MiscUtils(0)
