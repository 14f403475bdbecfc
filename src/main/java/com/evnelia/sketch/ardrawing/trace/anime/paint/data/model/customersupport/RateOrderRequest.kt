/*
 * Request body that sends a numeric rating for an order identified by an integer id.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport

import com.google.gson.annotations.SerializedName

data class RateOrderRequest(
    @field:SerializedName("id")
    val id: Int,

    @field:SerializedName("rating")
    val rating: Int
)
