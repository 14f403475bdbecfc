package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAnalyticsHolder(val context: Context) {

    /**
     * lazy is synchronized by default, so concurrent first reads share one getInstance result.
     */
    val analyticsLazy = lazy {
        FirebaseAnalytics.getInstance(context)
    }

    val analytics: FirebaseAnalytics
        get() = analyticsLazy.value

    /** Logs this screen's events, parameters first. */
    fun tracker(): AnalyticsLogger = AnalyticsLogger(context)

    companion object {
        fun getInstance(context: Context) = FirebaseAnalyticsHolder(context.applicationContext)

        /** The holder a screen logs through; [screenName] names the screen asking. */
        fun getInstance(context: Context, screenName: String) = getInstance(context)
    }

    /** The sink screens log through: [log] takes the params, then the event name. */
    val eventLogger: FirebaseAnalyticsHolder
        get() = this

    fun log(params: Bundle?, eventName: String) = analytics.logEvent(eventName, params)

    fun logger(): FirebaseAnalyticsHolder = this

    fun logEvent(params: Bundle?, eventName: String) = log(params, eventName)

    val tracker: FirebaseAnalyticsHolder
        get() = this
}
