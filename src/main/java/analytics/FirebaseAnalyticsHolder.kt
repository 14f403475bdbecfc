package analytics

import android.content.Context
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

    companion object {
        fun getInstance(context: Context) = FirebaseAnalyticsHolder(context.applicationContext)
    }
}
