/*
 * Holds the nested reply body; status stays null when absent.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport

import com.google.gson.annotations.SerializedName

data class CheckDeviceBodyResponse(
    @SerializedName("status")
    val status: Int? = null,
)
