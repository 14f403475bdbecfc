/*
 * Each paywall button gets its own listener, whose type fixes the branch that every click runs.
 * Buy and restore show the progress overlay, hand the fragment to the purchase helper, and set the
 * yearly flag (buy true, restore false); buy also sends a click event. The two links open in
 * whatever activity handles a view intent. Close logs its close type and passes to the fragment's
 * position action.
 */
package offer

import android.content.Intent
import android.net.Uri
import android.view.View
import app.util3.QonversionHelper
import com.veltelix.ads.ads.databucket.FenviRenTrackingManager
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.CloseType
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.limitedoffer.IapLimitedOfferFragment

/**
 * Click handler for the limited-offer paywall; [type] selects the button: 0 buy, 1 restore,
 * 2 terms, 3 privacy policy, anything else close.
 */
class OfferClickListener(
    val fragment: IapLimitedOfferFragment,
    val type: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // The product id is read once here, so the purchase and the tracked event name the
                // same pack.
                val productId = fragment.offerViewModel.packState.value.productIdSafe
                fragment.binding.progressBarLayout.visibility = View.VISIBLE
                // With no attached activity no purchase starts, yet the overlay is already shown
                // and the event is still sent.
                fragment.activity?.let { QonversionHelper.purchase2(it, productId, fragment) }
                fragment.offerViewModel.isYearlySelected.value = true
                FenviRenTrackingManager.trackEvent(
                    "iap_click",
                    mapOf(
                        "iap_placement" to fragment.iapViewModel.currentIapPositionFlow.value?.name.toString(),
                        "item_id" to productId,
                        "iap_variant_name" to fragment.iapViewModel.iapConfig.value?.variantSafe.toString(),
                        "iap_paywall_name" to "limited_offer",
                    ),
                )
            }

            1 -> {
                fragment.binding.progressBarLayout.visibility = View.VISIBLE
                QonversionHelper.restorePurchases(fragment)
                fragment.offerViewModel.isYearlySelected.value = false
            }

            2 -> openPage("https://app.example/term-and-condition.php")
            3 -> openPage("https://app.example/privacy-policy.php")

            else -> {
                // Logged as CLICK_X here, while the back press logs CLICK_BACK before the same
                // position action.
                fragment.logCloseEvent(CloseType.CLICK_X)
                fragment.handlePositionAction()
            }
        }
    }

    /** If no activity can open the link, the exception is printed and the click does nothing more. */
    private fun openPage(url: String) {
        try {
            fragment.activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
