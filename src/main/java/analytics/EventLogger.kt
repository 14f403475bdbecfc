/*
 * Writes each analytics event to the Android error log and then sends it to Firebase Analytics.
 */
package analytics

import android.content.Context
import android.util.Log
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.HashMap

object EventLogger {
    fun logEvent(context: Context, eventName: String, params: HashMap<String, Any?>? = null) {
        Log.e("TAG::", eventName + (if (params != null) " / params = $params" else ""))
        // The map's entries become a Bundle, and null params send no Bundle; bundleOf rejects
        // value types a Bundle cannot hold.
        FirebaseAnalytics.getInstance(context).logEvent(eventName, params?.let { bundleOf(*it.toList().toTypedArray()) })
    }
}
