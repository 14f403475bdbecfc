/*
 * Wraps a query string that getSql returns unchanged and binds no parameters. A companion parser
 * builds one from codec bytes.
 */
package app.model

import bytes.ByteReader
import db.QueryBinding
import db.SqlStatement

class SqlQuery(val query: String) : TouchListener, QueryBinding {

    constructor(query: String, flag: Boolean) : this(query)

    override fun getSql(): String {
        return query
    }

    override fun fail(): Any? {
        throw com.google.gson.o_2(query)
    }

    override fun bind(statement: SqlStatement) {
        // no-op
    }

    companion object {
        @JvmStatic
        fun parseCodec(data: ByteReader): SqlQuery? {
            data.skipBytes(2)
            val nextByte = data.readUnsignedByte()
            val objectType = nextByte shr 1
            // The six-bit id takes bit 5 from the low bit of the first byte and the rest from the
            // top five bits of the second byte. For example, bytes 0x10 and 0x28 give type 8 and
            // id 5, yielding "hev1.08.05".
            val spatialId = ((data.readUnsignedByte() shr 3) and 0x1f) or ((nextByte and 0x01) shl 5)
            val prefix = when (objectType) {
                4, 5, 7 -> "dvhe"
                8 -> "hev1"
                9 -> "avc3"
                else -> return null
            }
            // Ids of 10 or more get "." with no zero padding.
            return SqlQuery("$prefix.0$objectType${if (spatialId >= 10) "." else ".0"}$spatialId", false)
        }
    }
}
