/*
 * Response callback whose `a` method writes a log line under z_2.APP_EVENTS only when built with
 * index 0; any other index ignores the response.
 */
package app.util

import com.facebook.r_2
import com.facebook.x_2
import com.facebook.z_2

import logging.LogWriter

class AppEventsCallback(@JvmField val index: Int) : r_2 {
    override fun a(response: x_2) {
        when (index) {
            0 -> {
                LogWriter.log(
                    z_2.APP_EVENTS,
                    ViewIndexing.tag(),
                    "App index sent to FB!",
                )
            }
            else -> {}
        }
    }
}
