package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** Logs a screen's analytics events; its tracker takes the parameters first, then the name. */
class AnalyticsLogger(val context: Context) {
    fun getTracker(): AnalyticsLogger = this

    fun logEvent(params: Bundle, eventName: String) =
        FirebaseAnalytics.getInstance(context).logEvent(eventName, params)
}
