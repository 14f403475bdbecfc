/*
 * Makes Handlers for a Looper through reflection, choosing the route by API level; at class load
 * it also wraps a main-looper Handler, keeping null if that fails.
 */
package handler

import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object HandlerFactory {

    const val ZERO: Int = 0

    @Volatile
    private var choreographer: Choreographer? = null

    private val mainContainer = runCatching { AdContainer(createHandler(Looper.getMainLooper())) }.getOrNull()

    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        // On API 28 and up, the static createAsync factory is used.
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        } else {

            // On older levels, the hidden constructor is tried, and its third argument true marks
            // the Handler async.
            try {
                Handler::class.java
                    .getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                    .newInstance(looper, null, true)
            } catch (err: NoSuchMethodException) {
                // Only NoSuchMethodException falls back to an ordinary Handler.
                Handler(looper)
            }
        }
    }
}
