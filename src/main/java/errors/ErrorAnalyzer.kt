package errors

import android.util.Log

/** Looks at a caught failure before it is reported; here it writes it to Logcat. */
object ErrorAnalyzer {
    @JvmStatic
    fun analyze(throwable: Throwable?) {
        if (throwable != null) Log.w("ErrorAnalyzer", "Caught failure", throwable)
    }
}
