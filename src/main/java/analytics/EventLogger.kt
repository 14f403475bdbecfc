package analytics

import android.content.Context
import android.util.Log
import com.google.firebase.messaging.o_2
import java.util.HashMap

object EventLogger {
    fun logEvent(context: Context, eventName: String, params: HashMap<String, Any?>? = null) {
        // Logs at error level so every event shows in logcat; params are appended only when
        // non-null.
        Log.e("TAG::", eventName + (if (params != null) " / params = $params" else ""))
        o_2(context).M(eventName, params, false)
    }
}
