/*
 * Handles taps on a recommendation view by logging an analytics event chosen by action and then
 * opening the app, or its store page, through RecommendationManager.openOrInstall.
 */
package app.recommend

import analytics.EventLogger
import android.view.View
import com.veltelix.ads.NativeAdView
import com.veltelix.ads.ads.veltelix.NativeApp

class RecommendClickListener(
    val view: NativeAdView, val manager: RecommendationManager, val app: NativeApp, val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            // bindView passes 0 for the skip button; any other value, which is 1 for the whole
            // view, logs the view event.
            0 -> {
                EventLogger.logEvent(
                    view.context, "click_button_install_native_app"
                )
                RecommendationManager.openOrInstall(view, app)
            }

            else -> {
                EventLogger.logEvent(view.context, "click_view_native_app")
                RecommendationManager.openOrInstall(view, app)
            }
        }
    }
}
