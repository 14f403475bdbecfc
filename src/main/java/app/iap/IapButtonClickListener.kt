/*
 * Handles taps on the two-pack paywall of IapFragment, chosen by action. 0 and 1 select the yearly
 * or weekly product, 2 buys the selected one, 3 restores, 4 and 5 open the legal pages, and any
 * other value closes the paywall. Selecting stores the product id in the view model, where action
 * 2 later reads it, and recolors the price texts. Branches 0 to 3 need the fragment's binding to
 * be non-null.
 */
package app.iap

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.View
import app.util3.QonversionHelper
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.iap2pack.IapFragment

// Shared by the paywall buttons; action selects which button is handled
class IapButtonClickListener(private val fragment: IapFragment, private val action: Int) : View.OnClickListener {
    @SuppressLint("SetTextI18n")
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                fragment.logPurchaseEvent("iap_ftu_click_pack_year", "iap_icon_click_pack_year")
                fragment.binding!!.yearlyPrice.setTextColor(fragment.resources.getColor(R.color.white))
                fragment.binding!!.weeklyPrice.setTextColor(fragment.resources.getColor(R.color.text))
                // isPremium is true only for the yearly choice; action 1 sets it back to false.
                fragment.viewModel.isPremium.value = true
                fragment.viewModel.selectedProductId.value = "ds_android_yearly"
                // packs holds the offerings list. A null list passes a null product to
                // formatPrettyPrice, and an empty list makes first() throw.
                fragment.binding!!.yearlyFooterPrice.text = fragment.getString(R.string.select_plan_footer_price_yearly).format(QonversionHelper.formatPrettyPrice(fragment.viewModel.packs.value?.first()?.productForID("ds_android_yearly")))
            }

            1 -> {
                fragment.logPurchaseEvent("iap_ftu_click_pack_week", "iap_icon_click_pack_week")
                fragment.binding!!.weeklyPrice.setTextColor(fragment.resources.getColor(R.color.white))
                fragment.binding!!.yearlyPrice.setTextColor(fragment.resources.getColor(R.color.text))
                fragment.viewModel.isPremium.value = false
                fragment.viewModel.selectedProductId.value = "ds_android_weekly"
                // The weekly choice also writes into yearlyFooterPrice, so that one footer view
                // shows whichever plan was picked last.
                fragment.binding!!.yearlyFooterPrice.text = fragment.getString(R.string.select_plan_footer_price_weekly).format(QonversionHelper.formatPrettyPrice(fragment.viewModel.packs.value?.first()?.productForID("ds_android_weekly")))
            }

            2 -> {
                fragment.binding!!.progressBarLayout.visibility = View.VISIBLE
                fragment.logPurchaseEvent("iap_ftu_click_countinue", "iap_icon_click_countinue")
                // With no selection yet, the weekly id is bought. If the fragment has no activity,
                // no purchase starts, yet isSubscribed is still set to true below.
                fragment.activity?.let { QonversionHelper.purchase2(activity = it, productId = fragment.viewModel.selectedProductId.value ?: "ds_android_weekly", fragment = fragment) }
                fragment.viewModel.isSubscribed.value = true

            }

            3 -> {
                fragment.binding!!.progressBarLayout.visibility = View.VISIBLE
                // Shows the progress layout first and clears isSubscribed right after calling
                // restorePurchases.
                QonversionHelper.restorePurchases(fragment = fragment)
                fragment.viewModel.isSubscribed.value = false
            }

            4 -> {
                // Exceptions from startActivity, such as when no app can open the link, are caught
                // and printed, so the tap then does nothing.
                try {
                    fragment.activity?.apply {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://paywall-legal.example/term-and-condition.php")))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            5 -> {
                try {
                    fragment.activity?.apply {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://paywall-legal.example/privacy-policy.php")))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            else -> {
                // The close event is logged only while the fragment is attached to an activity,
                // but openMainScreen runs either way.
                fragment.activity?.let {
                    fragment.logPurchaseEvent("iap_ftu_click_x", "iap_icon_click_x")
                }
                fragment.openMainScreen()
            }
        }

    }
}
