/*
 * Handles every button on the one-pack paywall that is shown without internet, using one listener
 * instance per button, chosen by type. The two legal-page branches only open a viewer through the
 * fragment's activity. Restore and buy show the fragment's progress overlay, hand the fragment to
 * the purchase helper and flip the view model's yearly-selected flag. Buy also reports an
 * iap_click event built from the pack state and the config view model. The remaining branch logs
 * close events and pops the fragment off the back stack.
 */
package app.drarelix

import android.content.Intent
import android.net.Uri
import android.view.View
import app.util3.QonversionHelper
import com.veltelix.ads.ads.databucket.FenviRenTrackingManager
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.CloseType
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapConfig
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapPosition
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.iap1pack.IapOnePackNoInternetFragment
import databinding.IapOnePackNoInternetBinding
import app.helpers.AppUtils

/**
 * Click handler for the one-pack no-internet paywall; [type] selects the button:
 * 0 buy, 1 restore, 2 terms, 3 privacy policy, anything else close.
 */
class NoInternetClickListener(
    val fragment: IapOnePackNoInternetFragment,
    val type: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            3 -> {
                fragment.activity?.let {
                    // Starting the viewer can throw when no activity handles ACTION_VIEW. In that
                    // case the exception is printed and the click does nothing else.
                    try {
                        it.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://app.example/privacy-policy.php"),
                            ),
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            2 -> {
                fragment.activity?.let {
                    try {
                        it.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://app.example/term-and-condition.php"),
                            ),
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            1 -> {
                val fragment = this.fragment
                // The non-null assertion throws if the view binding is already gone, so this
                // branch assumes the view is still alive.
                val binding = fragment.binding!! as IapOnePackNoInternetBinding

                binding.progressBarLayout.visibility = View.VISIBLE
                QonversionHelper.restorePurchases(fragment)
                fragment.viewModel.isYearlySelected.value = false
            }

            0 -> {
                // Read once up front, so the purchase call and the tracked item_id use the same
                // product id.
                val productIdSafe = fragment.viewModel.packState.value.productIdSafe
                val binding = fragment.binding!! as IapOnePackNoInternetBinding
                binding.progressBarLayout.visibility = View.VISIBLE
                val activity = fragment.activity
                if (activity != null) {
                    QonversionHelper.purchase2(activity, productIdSafe, fragment)
                }

                fragment.viewModel.isYearlySelected.value = true

                val configValue: IapConfig? = fragment.configViewModel.iapConfig.value
                // Kotlin's toString on a nullable value yields the text "null", so a missing
                // config sends iap_variant_name as "null" rather than leaving it out. The
                // placement below behaves the same way when the position is missing.
                val stringVal: String = configValue?.variantSafe.toString()
                val position: IapPosition? = fragment.configViewModel.currentIapPositionFlow.value

                FenviRenTrackingManager.sendEvent(
                    "iap_click",
                    hashMapOf(
                        "iap_placement" to position?.name.toString(),
                        "item_id" to productIdSafe,
                        "iap_variant_name" to stringVal,
                        "iap_paywall_name" to "one_pack_mode_no_internet",
                    ),
                )
            }

            else -> {
                if (fragment.activity != null) {
                    fragment.logEventWithFallback("iap_ftu_click_x", "iap_icon_click_x")
                }
                // Logged whether or not the fragment is still attached, unlike the event above.
                fragment.logCloseEvent(CloseType.CLICK_X)
                AppUtils.popBackStackSafely(fragment)
            }
        }
    }
}
