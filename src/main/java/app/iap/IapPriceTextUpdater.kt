/*
 * Callback for IapFragment whose argument type depends on mode. Mode 0 takes a Boolean and marks
 * the yearly or weekly card and check as chosen. Any other mode takes the offerings list and fills
 * the price texts from the weekly and yearly products of its first offering.
 */
package app.iap

import android.annotation.SuppressLint
import app.util3.QonversionHelper
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.iap2pack.IapFragment
import com.qonversion.android.sdk.dto.offerings.QOffering

class IapPriceTextUpdater(private val fragment: IapFragment, private val mode: Int) : (Any?) -> Unit {
    @SuppressLint("SetTextI18n")
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                // A non-Boolean argument makes this cast throw; true activates the yearly views
                // and false activates the weekly ones.
                val isYearly = p1 as Boolean
                fragment.binding!!.weeklyCard.isActivated = !isYearly
                fragment.binding!!.weeklyCheck.isChecked = !isYearly
                fragment.binding!!.yearlyCard.isActivated = isYearly
                fragment.binding!!.yearlyCheck.isChecked = isYearly
            }

            else -> {
                // An empty list makes first() throw before any text is set.
                val products = p1 as List<QOffering>
                fragment.binding!!.weeklyFooterPrice.text = fragment.getString(R.string.price_per_week).format(QonversionHelper.formatPrettyPrice(products.first().productForID("ds_android_weekly")))
                fragment.binding!!.yearlyPrice.text = fragment.getString(R.string.price_per_yearly).format(QonversionHelper.formatPrettyPrice(products.first().productForID("ds_android_yearly")))
                fragment.binding!!.yearlyPerWeekPrice.text = fragment.getString(R.string.price_per_week).format(QonversionHelper.formatPricePerUnit(products.first().productForID("ds_android_yearly"), 52))
                fragment.binding!!.weeklyPrice.text = fragment.getString(R.string.price_per_week).format(QonversionHelper.formatPrettyPrice(products.first().productForID("ds_android_weekly")))
                // The footer always starts with the yearly price.
                fragment.binding!!.yearlyFooterPrice.text = fragment.getString(R.string.select_plan_footer_price_yearly).format(QonversionHelper.formatPrettyPrice(fragment.viewModel.packs.value?.first()?.productForID("ds_android_yearly")))
            }
        }
    }
}
