package analytics

import android.content.Context

/** The language screens' analytics: its [logger] takes an event's parameters, then its name. */
class AnalyticsTracker(context: Context) {
    val logger = AnalyticsLogger(context.applicationContext)

    companion object {
        fun getInstance(context: Context) = AnalyticsTracker(context)
    }
}
