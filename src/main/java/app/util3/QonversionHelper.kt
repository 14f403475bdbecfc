/*
 * Formats Qonversion product prices and forwards purchase and restore requests, with results
 * delivered to the given entitlements callback.
 */
package app.util3

import androidx.fragment.app.FragmentActivity
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.QPurchaseModel
import com.qonversion.android.sdk.dto.products.QProduct
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback
import java.text.DecimalFormat
import java.util.Locale

/** Prices, purchases and restores over the shared Qonversion instance, for the paywalls. */
object QonversionHelper {
    val qonversion = Qonversion.getSharedInstance()

    fun formatPrettyPrice(product: QProduct?): String {
        // Falls back to "0" when the product or its pretty price is null.
        return product?.prettyPrice ?: "0"
    }

    /**
     * Converts base plan micros to units and splits over amount: 4,990,000 micros with amount 4
     * gives 1.2475, shown as "1.25".
     */
    fun formatPricePerUnit(product: QProduct?, amount: Int): String {
        // Get price details from the product
        val priceInfo =
            product?.storeDetails?.defaultSubscriptionOfferDetails?.basePlan?.price

        // Divide the base plan price by the given amount
        val amountInWeeks = (priceInfo?.priceAmountMicros ?: 0L) / 1_000_000.0 / amount

        // Values of 1000 or more get grouping and no decimals, for example "25,000". For VND the
        // last three characters are replaced with "000", so 1,234,567 becomes "1,234,000". A
        // missing symbol falls back to "$".
        val priceInText = if (amountInWeeks >= 1000.00) DecimalFormat("#,###,###").format(
            amountInWeeks
        ) else String.format(Locale.US, "%.2f", amountInWeeks)

        // Return formatted price
        return if (priceInfo?.priceCurrencyCode == "VND") {
            "${priceInfo?.currencySymbol ?: "$"}${priceInText.substring(0, priceInText.length - 3)}000"
        } else {
            "${priceInfo?.currencySymbol ?: "$"}${priceInText}"
        }
    }

    fun purchase2(activity: FragmentActivity, productId: String, fragment: QonversionEntitlementsCallback) {
        Qonversion.getSharedInstance().purchase(activity, QPurchaseModel(productId), fragment)
    }

    /**
     * Restore results arrive through the same callback type used for purchases.
     */
    fun restorePurchases(fragment: QonversionEntitlementsCallback) {
        qonversion.restore(fragment)
    }
}
