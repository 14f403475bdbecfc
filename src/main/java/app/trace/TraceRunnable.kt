package app.trace

import android.view.View
import databinding.TraceFragmentBinding as TraceBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.trace.TraceFragment

class TraceRunnable(
	val enabled: Boolean,
	val fragment: TraceFragment,
	val id: Int
) : Runnable {
	// Without an id the runnable binds the camera; enabled then selects the camera.
	constructor(fragment: TraceFragment, enabled: Boolean) : this(enabled, fragment, 3)

	/**
	 * Ids 0 to 2 only show their view; with enabled false nothing changes.
	 */
	override fun run() {
		when (id) {
			0 -> {
				if (enabled) {
					(fragment.binding as TraceBinding).buttonCloseTakePhoto.visibility = View.VISIBLE
				}
			}

			1 -> {
				if (enabled) {
					(fragment.binding as TraceBinding).layoutTakePhoto.visibility = View.VISIBLE
				}
			}

			2 -> {
				if (enabled) {
					(fragment.binding as TraceBinding).layoutTakePhoto.visibility = View.VISIBLE
				}
			}

			// The camera-binding kind (the second constructor's) is in TraceRunnableLeftOut.kt.
			else -> {}
		}
	}
}
