/*
 * Binds an XmlPullParser, an Fl helper and an I_2 counter so that a parse call can run later as a
 * no-argument function, returning whatever that call returns.
 */
package app.dispatch4

import com.inmobi.media.Fl

import kotlin.jvm.internal.I_2

import org.xmlpull.v1.XmlPullParser

class ParserTask(val parser: XmlPullParser, val helper: Fl, val counter: I_2, val mode: Int) : Function0<Any?> {

    // Mode 0 runs the "b" parse step, any other mode the "a" step.
    override fun invoke(): Any? {
        when (mode) {
            0 -> {
                val helper = this.helper
                val counter = this.counter
                return Fl.b(parser, helper, counter)
            }
            else -> {
                val helper = this.helper
                val counter = this.counter
                return Fl.a(parser, helper, counter)
            }
        }
    }
}
