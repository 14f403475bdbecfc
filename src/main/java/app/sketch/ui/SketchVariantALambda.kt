/*
 * Returns a value chosen by kind for SketchVariantAFragment. Kinds 0 and 1 read the navigation
 * args, and kind 2 builds a SketchDrawableTarget. Kinds 3-6 show the full_sketch interstitial and,
 * once it completes, post a message to the fragment's handler. Any other kind clears the
 * sub-panel.
 */
package app.sketch.ui

import app.helpers.AppUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment

class SketchVariantALambda(private val fragment: SketchVariantAFragment, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> fragment.args.path
        1 -> fragment.args.typePhoto
        2 -> SketchDrawableTarget(fragment)
        // Each ad kind posts a different message code. Nothing is sent if mActionHandler is null
        // when the ad completes.
        3 -> AppUtils.showInterstitialAd(fragment = fragment, placementId = "full_sketch", onAdComplete = { fragment.mActionHandler?.sendEmptyMessage(9) })

        4 -> AppUtils.showInterstitialAd(fragment = fragment, placementId = "full_sketch", onAdComplete = { fragment.mActionHandler?.sendEmptyMessage(8) })

        5 -> AppUtils.showInterstitialAd(fragment = fragment, placementId = "full_sketch", onAdComplete = { fragment.mActionHandler?.sendEmptyMessage(5) })

        6 -> AppUtils.showInterstitialAd(fragment = fragment, placementId = "full_sketch", onAdComplete = { fragment.mActionHandler?.sendEmptyMessage(4) })

        else -> {
            // The else branch clears both the panel's views and toolLabels, then returns Unit.
            fragment.binding!!.layoutSubPanel.removeAllViews()
            fragment.toolLabels.clear()
        }
    }
}
