/*
 * Models an order record from the customer-support API and converts it into the app's
 * SketchRequest. toSketchRequest is the only public step. It resolves the status first, because
 * that decides which image is shown. It then turns the UTC creation time into local date and time
 * text and decodes the metadata JSON into a list of URLs. Any missing or unparseable field becomes
 * an empty string or an empty list, so the conversion does not throw.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.RequestStatus
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SketchRequest
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Every field is nullable because the server may omit any of them. Gson fills them by their JSON
 * names.
 */
data class OrderItem(
    @field:SerializedName("id")
    val id: String?,

    @field:SerializedName("detail")
    val detail: String?,

    @field:SerializedName("metadata")
    val metadata: String?,

    @field:SerializedName("name")
    val name: String?,

    @field:SerializedName("status")
    val status: Int?,

    @field:SerializedName("image")
    val image: String?,

    @field:SerializedName("created_at")
    val createdAt: String?,

    @field:SerializedName("updated_at")
    val updatedAt: String?
) {
    /**
     * Days 11 to 13 always take "th" before the last digit is checked, so 11 gives "11th" rather
     * than "11st", while 21 gives "st" and 22 gives "nd".
     */
    private fun getDaySuffix(day: Int): String = if (day in 11..13) "th" else when (day % 10) {
        1 -> "st"; 2 -> "nd"; 3 -> "rd"; else -> "th"
    }

    /** Turns a UTC timestamp into a local (date, time) pair, e.g. ("Mar 3rd, 2024", "4:05PM"). */
    private fun parseDateTime(dateTimeStr: String?): Pair<String, String> {
        if (dateTimeStr.isNullOrEmpty()) return Pair("", "")
        return try {
            // The zone is pinned to UTC so the server time is read as UTC and not as device time.
            // parse(String) reads from the start and may stop before trailing text such as
            // fractional seconds.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
            val date = sdf.parse(dateTimeStr) ?: return Pair("", "")
            val tz = TimeZone.getDefault()
            // The day number is formatted again with "d" in the same local zone, so the suffix
            // matches the day shown, even when the local date differs from the UTC date.
            val formattedDate = SimpleDateFormat("MMM d", Locale.getDefault()).apply { timeZone = tz }.format(date) +
                    getDaySuffix(SimpleDateFormat("d", Locale.getDefault()).apply { timeZone = tz }.format(date).toInt()) +
                    ", " + SimpleDateFormat("yyyy", Locale.getDefault()).apply { timeZone = tz }.format(date)
            val formattedTime = SimpleDateFormat("h:mma", Locale.getDefault()).apply { timeZone = tz }.format(date)
            Pair(formattedDate, formattedTime)
        } catch (e: Exception) {
            // Any exception during parsing or formatting gives empty date and time, not a crash.
            Pair("", "")
        }
    }

    /** Reads the metadata JSON array of strings; an empty list when missing or malformed. */
    private fun parseMetadata(metaData: String?): List<String> {
        if (metaData.isNullOrEmpty()) return emptyList()
        return try {
            // Moshi needs the parameterized List<String> type, because a raw List class would lose
            // the element type.
            val type = Types.newParameterizedType(List::class.java, String::class.java)
            val builder = Moshi.Builder()
            builder.add(KotlinJsonAdapterFactory())
            // A JSON literal null decodes to null, and that also becomes an empty list.
            builder.build().adapter<List<String>>(type).fromJson(metaData) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun toSketchRequest(): SketchRequest {
        // RequestStatus handles null or unknown codes. This method does not check them.
        val status = RequestStatus.fromApiCodeOrDefault(this.status)
        val (date, time) = parseDateTime(createdAt)
        val metaUrls = parseMetadata(metadata)
        // A COMPLETED order whose metadata holds, for example, ["a.png","b.png"] shows "a.png".
        // Any other status, or empty metadata, falls back to the image field.
        val displayImage = if (status == RequestStatus.COMPLETED && metaUrls.isNotEmpty()) {
            metaUrls.first()
        } else {
            image ?: ""
        }
        return SketchRequest(
            id = id ?: "", title = name ?: "", image = displayImage,
            date = date, time = time, status = status, metadata = metaUrls
        )
    }
}
