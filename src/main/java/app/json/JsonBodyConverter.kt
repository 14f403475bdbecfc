/*
 * Decodes an HTTP response body into the type described by kType, using one shared lenient JSON
 * format that is built once in the companion.
 */
package app.json

import app.serialization.JsonFormat
import app.support.SerializerUtils
import solleno.ResponseBody
import java.io.IOException
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer

class JsonBodyConverter(private val kType: KType) : Converter<ResponseBody, Any?> {
    companion object {
        private val json: JsonFormat = com.bumptech.glide.e_2.a {
            ignoreUnknownKeys = true
            isLenient = true
            encodeDefaults = false
            coerceInputValues = true
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    override fun convert(value: ResponseBody?): Any? {
        // use closes the body on every path. A null body returns null; otherwise its full text is
        // decoded with a serializer looked up for kType from the default module.
        value.use {
            return json.decodeFromString(it?.string() ?: return@convert null, SerializerUtils.serializer(JsonFormat.Default.serializersModule, kType) as KSerializer<Any?>)
        }
    }
}
