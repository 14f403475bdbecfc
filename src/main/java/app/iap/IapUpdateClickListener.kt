/*
 * Handles taps on IapUpdateFragment by action. 0 closes, 1 and 2 select a pack and buy it at once,
 * 3 logs and buys, 4 restores, 5 opens the terms page, and any other value opens the privacy page.
 * Branches 3 and 4 show the progress layout and need the fragment's binding to be non-null.
 * Logging goes through logFragmentEventDefault, and the continue branch also calls sendEvent.
 */
package app.iap

import android.content.Intent
import android.net.Uri
import android.view.View
import app.helpers.logFragmentEventDefault
import app.ui2.AppPrefs
import app.util3.QonversionHelper
import com.veltelix.ads.ads.databucket.FenviRenTrackingManager
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.CloseType
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.iap2pack.IapUpdateFragment

class IapUpdateClickListener(private val fragment: IapUpdateFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                if (fragment.activity != null) {
                    // The close event name depends on AppPrefs.isFirstTimeHome and is logged only
                    // while the fragment is attached; logClose and handleIapPosition run either
                    // way.
                    if (AppPrefs.isFirstTimeHome)
                        fragment.logFragmentEventDefault("iap_ftu_click_x")
                    else fragment.logFragmentEventDefault("iap_icon_click_x")
                }
                fragment.logClose(CloseType.CLICK_X)
                fragment.handleIapPosition()
            }

            1 -> {
                fragment.logPackClick(fragment.iapViewModel.pack1.value)
                // The same pack value is logged, selected and then bought, with no separate
                // confirm tap.
                fragment.iapViewModel.selectPackState(fragment.iapViewModel.pack1.value)
                fragment.purchaseProduct()
            }

            2 -> {
                fragment.logPackClick(fragment.iapViewModel.pack2.value)
                fragment.iapViewModel.selectPackState(fragment.iapViewModel.pack2.value)
                fragment.purchaseProduct()
            }

            3 -> {
                try {
                    fragment.paywallViewModel.pack2State.value?.let {
                        // For example, position X and variant Y give iap_click_continue_X_Y, and a
                        // null position inserts the text null. Any exception here is caught, so
                        // the purchase still starts.
                        fragment.logFragmentEventDefault("iap_click_continue_${fragment.paywallViewModel.position.value?.name}_${it.getVariantSafe()}")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                fragment.binding!!.progressBarLayout.visibility = View.VISIBLE
                fragment.purchaseProduct()
                // The iap_click event is sent only when the selected premium pack has a product
                // id. A null position or variant becomes the string "null" through toString.
                fragment.iapViewModel.packPreNormPremiumState.value?.getProductIdSafe()?.let { productId ->
                    FenviRenTrackingManager.sendEvent(
                        "iap_click", mapOf(
                            "iap_placement" to fragment.paywallViewModel.position.value?.name.toString(),
                            "item_id" to productId,
                            "iap_variant_name" to fragment.paywallViewModel.pack2State.value?.getVariantSafe().toString(),
                            "iap_paywall_name" to "two_pack"
                        )
                    )
                }
            }

            4 -> {
                // Logged like continue but with the restore prefix; isSubscribed is then cleared
                // right after restorePurchases is called.
                fragment.paywallViewModel.pack2State.value?.let {
                    fragment.logFragmentEventDefault("iap_click_restore_${fragment.paywallViewModel.position.value?.name}_${it.getVariantSafe()}")
                }
                fragment.binding!!.progressBarLayout.visibility = View.VISIBLE
                QonversionHelper.restorePurchases(fragment = fragment)
                fragment.iapViewModel.isSubscribed.value = false
            }

            5 -> {
                try {
                    fragment.activity?.apply {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://paywall-legal.example/term-and-condition.php")))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            else -> {
                // Any action outside 0 to 5 lands here; startActivity failures are caught and
                // printed.
                try {
                    fragment.activity?.apply {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://paywall-legal.example/privacy-policy.php")))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
