package closebutton

import android.view.View
import app.ads4.FullscreenNativeFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import listeners.OnCloseButtonReadyListener

/**
 * Gives the full-screen native screen's own close control the size that the ad view chose for
 * its close button.
 */
class CloseButtonReadyListener(private val fragment: FullscreenNativeFragment) : OnCloseButtonReadyListener {
    override fun onCloseButtonReady(width: Int, height: Int) {
        val closeView = fragment.binding?.nativeAd?.findViewById<View>(R.id.constraintLayoutCloseView) ?: return
        closeView.layoutParams = closeView.layoutParams.apply {
            this.width = width
            this.height = height
        }
    }
}
