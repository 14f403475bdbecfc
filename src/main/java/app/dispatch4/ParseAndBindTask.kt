/*
 * Captures the arguments of one of two calls and runs it later as a no-argument function: mode 0
 * replays an Fl.a overload driven by an XmlPullParser, and mode 1 calls ResultResolver.resolve.
 * The private constructor keeps each value in a loosely typed field that invoke casts back, so a
 * field's meaning depends on which public constructor set it.
 */
package app.dispatch4

import com.inmobi.media.Fl

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

import kotlin.jvm.internal.N_2

import org.xmlpull.v1.XmlPullParser

import support.ResultKey
import support.ResultResolver

class ParseAndBindTask private constructor(val mode: Int, val parser: Any, val key: Any, val values: Any, val map: Serializable, val other: Serializable, val results: ArrayList<*>) : Function0<Any?> {

    constructor(parser: XmlPullParser, key: kotlin.jvm.internal.I_2, values: Fl, map: N_2, other: N_2, results: ArrayList<*>) : this(
        0, parser, key, values, map, other, results
    )

    /**
     * resolve receives results before other, in the same order this constructor accepted them.
     */
    constructor(parser: ResultResolver, key: ResultKey, values: List<*>, map: HashMap<*, *>, results: ArrayList<*>, other: ArrayList<*>) : this(
        1, parser, key, values, map, other, results
    )

    // The constructor used decides which call runs.
    override fun invoke(): Any? {
        when (mode) {
            0 -> return Fl.a(parser as XmlPullParser, key as kotlin.jvm.internal.I_2, values as Fl, map as N_2, other as N_2, results)
            else -> return (parser as ResultResolver).resolve(key as ResultKey, values as List<*>, map as HashMap<*, *>, results, other as ArrayList<*>)
        }
    }
}
