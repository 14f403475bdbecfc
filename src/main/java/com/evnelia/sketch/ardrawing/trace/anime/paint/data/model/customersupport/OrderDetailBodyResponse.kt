package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport

import Oc.c_2

/**
 * metadata is the only non-null field; every other field here may be null.
 */
data class OrderDetailBodyResponse(
    @field:c_2("id") val id: String?,
    @field:c_2("detail") val detail: String?,
    @field:c_2("metadata") val metadata: String,
    @field:c_2("name") val name: String?,
    @field:c_2("status") val status: Int?,
    @field:c_2("created_at") val createdAt: String?,
    @field:c_2("updated_at") val updatedAt: String?,
)
