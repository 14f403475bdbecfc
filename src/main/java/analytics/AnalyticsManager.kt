package analytics

import android.content.Context

/** The category screens' analytics: its [tracker] takes an event's parameters, then its name. */
class AnalyticsManager(context: Context) {
    val tracker = AnalyticsLogger(context.applicationContext)

    companion object {
        fun getInstance(context: Context) = AnalyticsManager(context)
    }
}
