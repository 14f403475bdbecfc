/*
 * Logs a Firebase Analytics screen view event, passing the given name as both the screen name and
 * the screen class.
 */
package analytics

import android.content.Context
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics

/** Logs that the screen [screenName] is showing. */
fun logScreenView(context: Context, screenName: String) {
    // getInstance returns Firebase's shared analytics instance, so this function keeps no state of
    // its own.
    FirebaseAnalytics.getInstance(context).logEvent(
        FirebaseAnalytics.Event.SCREEN_VIEW,
        bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to screenName, FirebaseAnalytics.Param.SCREEN_CLASS to screenName)
    )
}
