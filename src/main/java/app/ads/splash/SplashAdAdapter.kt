/*
 * Shows a loaded splash ad inside the host activity. When splashHolder is set, it attaches an
 * empty RelativeLayout to the window's content view and passes that layout to the held
 * MBSplashHandler.
 */
package app.ads.splash

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.ads.config.AdConfig
import app.ads.mediation.BaseAdAdapter
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback
import com.mbridge.msdk.out.MBSplashHandler

class SplashAdAdapter(
    callback: MediationAdLoadCallback<
        MediationAppOpenAd,
        MediationAppOpenAdCallback
        >,
    adConfig: AdConfig,
) : BaseAdAdapter(callback, adConfig) {

    override fun showAd(context: Context) {
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        val activity: Activity = context as Activity
        if (splashHolder != null) {
            val relativeLayout = RelativeLayout(activity)
            activity.window.decorView.findViewById<ViewGroup>(android.R.id.content).addView(relativeLayout)
            // A null handler skips show, leaving the empty layout attached to the content view.
            val mbSplashHandler = splashHolder!!.handler as MBSplashHandler?
            mbSplashHandler?.show(relativeLayout)
        }
    }
}
