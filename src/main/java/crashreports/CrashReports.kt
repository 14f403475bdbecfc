package crashreports

import android.util.Log
import reporttype.ReportType

/** One crash report of a caught failure; submitting it logs it, nothing is uploaded. */
class CrashReports private constructor(val throwable: Throwable?, val type: ReportType) {
    fun submit() {
        Log.e("CrashReports", "$type report", throwable)
    }

    companion object {
        @JvmStatic
        fun create(throwable: Throwable?, type: ReportType) = CrashReports(throwable, type)
    }
}
