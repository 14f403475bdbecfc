/*
 * Keeps a context and creates FirebaseAnalytics from it only when first needed.
 */
package analytics

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsHolder(val context: Context) {
    val analyticsLazy = lazy {
        FirebaseAnalytics.getInstance(context)
    }
}
