// Stand-in for the Moloco SDK, not the real SDK: its logger, which writes to the Android log.
package com.moloco.sdk.internal

import android.util.Log

object MolocoLogger {
    @JvmStatic
    fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    @JvmStatic
    @JvmOverloads
    fun error(tag: String, msg: String, throwable: Throwable? = null) {
        Log.e(tag, msg, throwable)
    }

    @JvmStatic
    fun debugBuildLog(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
