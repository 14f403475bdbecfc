/*
 * Shows a loading dialog between two configured delays, then dismisses it, shows the guide and
 * clears the image target. For example, delays (300, 1000) show the dialog at 300 ms, if
 * layerBackgroundShown is set, and dismiss it 700 ms later.
 */
package app.trace

import app.sketch.ui.SketchLoadingDialog
import app.ui2.AppConfigs
import com.bumptech.glide.Glide
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.trace.TraceFragment
import kotlinx.coroutines.delay

suspend fun traceLoadingCoroutine(fragment: TraceFragment): Unit {
	val delays = AppConfigs.getLoadingDelays()
	delay(delays.first)
	if (fragment.layerBackgroundShown) {
		try {
			if (fragment.imageLoadListener == null) {
				fragment.imageLoadListener = SketchLoadingDialog()
			}
			fragment.imageLoadListener?.show(
				fragment.parentFragmentManager,
				null
			)
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}
	// A second delay shorter than the first gives a negative remainder, which is raised to zero.
	val remain = delays.second - delays.first
	delay(
		remain
			.coerceAtLeast(0L)
	)
	fragment.imageLoadListener?.dismissAllowingStateLoss()
	TraceFragment.showGuideDialog(fragment)
	Glide.with(fragment)
		.clear(fragment.uiState.value as TraceImageTarget)
}
