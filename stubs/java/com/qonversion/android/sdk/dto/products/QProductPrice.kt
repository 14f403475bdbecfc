// Stand-in for the Qonversion billing SDK, not the real SDK: a price in micros and its currency.
package com.qonversion.android.sdk.dto.products

data class QProductPrice(val priceAmountMicros: Long, val priceCurrencyCode: String, val currencySymbol: String?)
