/*
 * Parses a JSON array string into a list of clazz instances with Gson, element by element; any
 * failure, including non-array input, logs the trace and returns an empty list rather than a
 * partial one.
 */
package app.ui2

import com.google.gson.Gson
import com.google.gson.JsonParser
import java.io.StringReader

object JsonListParser {
    fun <T> parseList(clazz: Class<T>, json: String): List<T> {
        val result = mutableListOf<T>()
        try {
            val gson2 = Gson()
            val doc = JsonParser.parseReader(StringReader(json))
            val array = doc.asJsonArray
            for (el in array) {
                result.add(gson2.fromJson(el, clazz))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return emptyList()
        }
        return result
    }
}
