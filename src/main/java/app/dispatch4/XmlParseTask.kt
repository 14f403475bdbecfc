/*
 * Stores the arguments for one of two Fl.a overloads and runs it later as a no-argument function,
 * returning its result. Both public constructors feed a private one that tags the values with a
 * mode, and invoke casts them back for that mode.
 */
package app.dispatch4

import com.inmobi.media.Fl

import java.io.Serializable
import java.util.ArrayList

import kotlin.jvm.internal.N_2

import org.xmlpull.v1.XmlPullParser

class XmlParseTask private constructor(val mode: Int, val parser: XmlPullParser, val helper: Fl, val list: ArrayList<*>, val second: Serializable, val first: Serializable) : Function0<Any?> {

    constructor(parser: XmlPullParser, helper: Fl, list: ArrayList<*>, first: N_2, second: ArrayList<*>) : this(
        0, parser, helper, list, second, first
    )

    constructor(parser: XmlPullParser, helper: Fl, second: kotlin.jvm.internal.I_2, first: kotlin.jvm.internal.I_2, list: ArrayList<*>) : this(
        1, parser, helper, list, second, first
    )

    // The constructor used decides which parse overload runs.
    override fun invoke(): Any? {
        // Each overload receives its arguments in the order its constructor accepted them, even
        // though the private constructor stores second before first.
        when (mode) {
            0 -> return Fl.a(parser, helper, list, first as N_2, second as ArrayList<*>)
            else -> return Fl.a(parser, helper, second as kotlin.jvm.internal.I_2, first as kotlin.jvm.internal.I_2, list)
        }
    }
}
