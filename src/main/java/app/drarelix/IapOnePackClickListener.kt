/*
 * Handles taps on the one-pack paywall, and clickType picks the action. 0 buys the product held in
 * the view model's pack state and tracks an iap_click event. 1 restores purchases. 2 and 3 open
 * the terms and privacy pages through a VIEW intent. Any other value logs and tracks the close,
 * then runs the fragment's position-based exit. Each branch works directly on the fragment's
 * binding and view models, so an instance built with one clickType always performs that same
 * action.
 */
package app.drarelix

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import app.util3.QonversionHelper
import com.veltelix.ads.ads.databucket.FenviRenTrackingManager
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.CloseType
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.iap1pack.IapOnePackFragment

class IapOnePackClickListener(
    val fragment: IapOnePackFragment,
    val clickType: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (clickType) {
            0 -> {
                // The spinner shows before purchasing. If the fragment is detached, the purchase
                // is skipped, but isYearlySelected is still set and the click still tracked.
                fragment.binding.progressBarLayout.visibility = View.VISIBLE
                // The product id is read once, at click time, and used twice, so the purchase call
                // and the tracked item_id always name the same product.
                val productIdSafe = fragment.iapViewModel.packState.value.productIdSafe
                val activity = fragment.activity
                if (activity != null) {
                    QonversionHelper.purchase2(activity, productIdSafe, fragment)
                }
                fragment.iapViewModel.isYearlySelected.value = true
                val config = fragment.sharedViewModel.iapConfig.value
                // With no config loaded, the safe call yields null and toString turns it into the
                // text "null", so the event still carries an iap_variant_name; placement below is
                // handled the same way.
                val variant = (config?.variantSafe).toString()
                val position = fragment.sharedViewModel.currentIapPositionFlow.value
                val placement = position?.name
                FenviRenTrackingManager.trackEvent(
                    "iap_click",
                    mapOf(
                        Pair("iap_placement", placement.toString()),
                        Pair("item_id", productIdSafe),
                        Pair("iap_variant_name", variant),
                        Pair("iap_paywall_name", "one_pack")
                    )
                )
            }
            1 -> {
                fragment.binding.progressBarLayout.visibility = View.VISIBLE
                // Restore receives the fragment rather than the activity, so unlike purchase it
                // runs without an attached check.
                QonversionHelper.restorePurchases(fragment)
                // Restore clears isYearlySelected, unlike purchase.
                fragment.iapViewModel.isYearlySelected.value = false
            }
            2 -> {
                val activity: Context? = fragment.activity
                if (activity != null) {
                    try {
                        // If starting the VIEW intent fails, for example when no app can handle
                        // it, the exception is caught and only printed, and the tap has no visible
                        // effect.
                        activity.startActivity(
                            Intent("android.intent.action.VIEW", Uri.parse("https://publisher.example/term-and-condition.php"))
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            3 -> {
                val activity: Context? = fragment.activity
                if (activity != null) {
                    try {
                        activity.startActivity(
                            Intent("android.intent.action.VIEW", Uri.parse("https://publisher.example/privacy-policy.php"))
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            else -> {
                // The close event is logged only while attached, but the close tracking and the
                // position-based exit always run.
                if (fragment.activity != null) {
                    fragment.logPremiumEvent("iap_ftu_click_x", "iap_icon_click_x")
                }
                fragment.logCloseEvent(CloseType.CLICK_X)
                fragment.handlePositionAction()
            }
        }
    }
}
