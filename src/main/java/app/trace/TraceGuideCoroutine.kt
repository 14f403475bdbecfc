/*
 * Waits 200 ms, runs traceGuideWork on the main thread, and only after it returns stores
 * KEY_IS_SHOW_GUIDE_TRACE as false.
 */
package app.trace

import app.ui2.AppPrefs
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.trace.TraceFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun traceGuideCoroutine(fragment: TraceFragment): Unit {

	delay(200)
	withContext(Dispatchers.Main) {
		traceGuideWork(fragment)
	}
	AppPrefs.getPrefs(AppPrefs.getApplication()).edit().putBoolean("KEY_IS_SHOW_GUIDE_TRACE", false).apply()
}
