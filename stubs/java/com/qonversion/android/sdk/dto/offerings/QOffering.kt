// Stand-in for the Qonversion billing SDK, not the real SDK: one offering and its products.
package com.qonversion.android.sdk.dto.offerings

import com.qonversion.android.sdk.dto.products.QProduct

data class QOffering(val offeringID: String, val products: List<QProduct>) {
    fun productForID(id: String?): QProduct? = products.firstOrNull { it.qonversionID == id }
}
