// Stand-in for the Qonversion billing SDK, not the real SDK: a store product with its base price.
package com.qonversion.android.sdk.dto.products

import java.text.NumberFormat
import java.util.Currency

data class QProduct(
    val qonversionID: String,
    val type: QProductType,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String,
    val currencySymbol: String
) {
    val storeDetails: QProductStoreDetails
        get() = QProductStoreDetails(QProductOfferDetails(QProductBasePlan(
            QProductPrice(priceAmountMicros, priceCurrencyCode, currencySymbol))))

    /** The price as the store shows it, e.g. "$4.99". */
    val prettyPrice: String
        get() = NumberFormat.getCurrencyInstance().apply { currency = Currency.getInstance(priceCurrencyCode) }
            .format(priceAmountMicros / 1_000_000.0)
}

data class QProductStoreDetails(val defaultSubscriptionOfferDetails: QProductOfferDetails?)

data class QProductOfferDetails(val basePlan: QProductBasePlan?)

data class QProductBasePlan(val price: QProductPrice)
