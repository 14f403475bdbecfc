/*
 * Puts a loaded Drawable on the trace sticker view after hiding the loading view. It adds the
 * drawable at once if the view is laid out, otherwise posts the add for after layout. Clearing
 * does nothing.
 */
package app.trace

import android.graphics.drawable.Drawable
import android.view.View
import app.ui.binding.TraceBinding
import app.util.DrawableWrapper
import app.util.ImageSetterRunnable
import app.glide.ImageTarget
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.trace.TraceFragment

class TraceImageTarget(
	val fragment: TraceFragment
) : ImageTarget(0) {
	override fun onResourceReady(resource: Any?) {
		val resource1 = resource as Drawable

		(fragment.binding as TraceBinding?)?.loadingView?.visibility = View.GONE
		(fragment.binding as TraceBinding?)?.stickerView?.let {
			val sticker = DrawableWrapper(resource1)
			if (it.isLaidOut) {
				it.c(sticker)
			} else {
				it.post(ImageSetterRunnable(it, sticker, false, 3))
			}
		}
	}

	override fun onLoadCleared(placeholder: Drawable?) {
		// Nothing to do
	}
}
