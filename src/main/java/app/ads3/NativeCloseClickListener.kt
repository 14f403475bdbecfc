/*
 * Handles the close button of a native ad view. It logs and reports a close-click event and,
 * depending on two flags, hides the media view and the whole ad view. It then always hides the
 * default views, the overlay and the close button.
 */
package app.ads3

import android.util.Log
import android.view.View
import com.veltelix.ads.NativeAdView
import com.google.firebase.messaging.o_2

class NativeCloseClickListener(
    private val nativeAdView: NativeAdView,
    private val hideInnerView: Boolean,
    private val hideAdView: Boolean
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val adView = nativeAdView
        val context = adView.context
        // Report the close click before hiding anything
        Log.e("TAG::", "click_close_native_ad")
        o_2(context).M("click_close_native_ad", null, false)

        if (hideInnerView) {
            adView.mediaView?.let { mv ->
                mv.visibility = View.GONE
            }
        }
        if (hideAdView) {
            // When the whole view is hidden, its close listener is notified before the view goes
            // GONE.
            adView.closeClickListener?.onClose()
            adView.visibility = View.GONE
        }
        adView.hideDefaultViews()
        adView.overlayView?.visibility = View.GONE
        adView.closeButton.visibility = View.GONE


    }
}
