/*
 * Data holder listing click-tracking URLs, built on BaseModel with 0.
 */
package app.ads6

import app.common.BaseModel

data class VastCompanionClick(val clickTrackingUrls: List<String>) : BaseModel(0)
