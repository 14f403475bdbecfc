package app.trace

import android.view.View
import app.camera.CameraProvider
import app.pool.CameraSelector
import app.pool.ImageCaptureBuilder
import app.ui.binding.TraceBinding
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

			else -> {
				val cameraProvider = fragment.cameraProviderFuture.value.get() as CameraProvider

				val imageCapture = ImageCaptureBuilder(1)
					.d()

				val surfaceProvider = (fragment.binding as TraceBinding?)?.previewView?.getSurfaceProvider()
				// Without a binding or preview view nothing is bound and viewModelFactory keeps
				// its previous value.
				if (surfaceProvider != null) {
					imageCapture.F(surfaceProvider)

					// enabled selects c, otherwise b.
					fragment.cameraSelector = if (enabled) {
						CameraSelector.c
					} else {
						CameraSelector.b
					}
					val builder = ImageCaptureBuilder(0)
					builder.e()
					fragment.cameraHelper = builder.c()
					// An exception from unbinding or binding is printed and swallowed, leaving
					// viewModelFactory unchanged.
					try {
						cameraProvider.d()
						fragment.viewModelFactory = cameraProvider.b(
							fragment.viewLifecycleOwner,
							fragment.cameraSelector,
							imageCapture, fragment.cameraHelper
						)
					} catch (e: Exception) {
						e.printStackTrace()
					}
				}
			}
		}
	}
}
