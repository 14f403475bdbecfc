/*
 * Gson-mapped body of one order, which OrderDetailResponse carries as its data field.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport

import com.google.gson.annotations.SerializedName

/**
 * created_at and updated_at stay raw strings, since no date parsing happens here, and metadata is
 * the only property declared non-nullable.
 */
data class OrderDetailBodyResponse(
    @field:SerializedName("id") val id: String?,
    @field:SerializedName("detail") val detail: String?,
    @field:SerializedName("metadata") val metadata: String,
    @field:SerializedName("name") val name: String?,
    @field:SerializedName("status") val status: Int?,
    @field:SerializedName("created_at") val createdAt: String?,
    @field:SerializedName("updated_at") val updatedAt: String?,
)
