package app.trace

// The camera-binding kind moved unchanged out of TraceRunnable.kt; this file stays out of the build.
// Nothing in the app creates TraceRunnable with that kind (the trace screen binds its camera
// itself), and it calls CameraX under shortened names and fragment members this version lacks.

import app.camera.CameraProvider
import app.pool.CameraSelector
import app.pool.ImageCaptureBuilder
import app.ui.binding.TraceBinding

fun TraceRunnable.runLeftOut() {
		when (id) {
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
