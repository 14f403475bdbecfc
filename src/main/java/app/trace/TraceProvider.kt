/*
 * Serves as several parameterless callbacks chosen by the id fixed at construction. Ids 0 and 3
 * return traceMode and adsMode from the fragment's args. Id 1 opens the options or asks for camera
 * permission, and id 2 counts a completed trace and re-enables the complete button. Any other id
 * returns a new TraceImageTarget.
 */
package app.trace

import app.helpers.AppUtils
import app.ui2.AppPrefs
import app.ui.binding.TraceBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.trace.TraceFragment

class TraceProvider(
	val fragment: TraceFragment,
	val id: Int
) : Function0<Any?> {
	companion object {
		const val TRACE_GRID_ADAPTER_PROVIDER: Int = 0x0
		const val TRACE_REQUEST_CAMERA_PERMISSION: Int = 0x1
		const val TRACE_ON_CAPTURE_COMPLETE: Int = 0x2
	}

	override fun invoke(): Any? {
		return when (id) {

			TRACE_GRID_ADAPTER_PROVIDER -> {
				(fragment.args.value as TraceArgs).traceMode
			}

			TRACE_REQUEST_CAMERA_PERMISSION -> {
				if (AppUtils.hasCameraPermission(fragment)) {
					fragment.toggleOptions(true)
				} else {
					AppUtils.requestCameraPermissionWithDeny(
						fragment,
						CameraPermissionAction(fragment, 1),
						CameraPermissionAction(fragment, 2)
					)
				}
				Unit
			}

			// Adds one to the stored count, so 4 becomes 5, and writes it with apply, which does
			// not block.
			TRACE_ON_CAPTURE_COMPLETE -> {
				val count = AppPrefs.getTraceCompleteCount()
				val editor = AppPrefs.getPrefs(MainApplication.instance!!).edit()
				editor.putInt("KEY_TRACE_COMPLETE_COUNT", count + 1)
				editor.apply()
				(fragment.binding as TraceBinding).buttonComplete.isEnabled = true
				Unit
			}

			3 -> {
				(fragment.args.value as TraceArgs).adsMode
			}

			else -> {
				TraceImageTarget(fragment)
			}
		}
	}
}
