// Stand-in for the Qonversion billing SDK, not the real SDK: billing is not rebuilt here. It
// answers unpaid: no active entitlement, offerings and products with prices, purchases cancelled.
package com.qonversion.android.sdk

import android.app.Activity
import com.qonversion.android.sdk.dto.QPurchaseModel
import com.qonversion.android.sdk.dto.products.QProduct
import com.qonversion.android.sdk.internal.QonversionInternal
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback
import com.qonversion.android.sdk.listeners.QonversionOfferingsCallback

/** The billing entry point the app calls; one shared instance. */
interface Qonversion {
    fun checkEntitlements(callback: QonversionEntitlementsCallback)
    fun offerings(callback: QonversionOfferingsCallback)
    fun purchase(activity: Activity, purchaseModel: QPurchaseModel, callback: QonversionEntitlementsCallback)
    fun purchase(activity: Activity, product: QProduct, callback: QonversionEntitlementsCallback)
    fun restore(callback: QonversionEntitlementsCallback)

    companion object {
        private val instance: Qonversion by lazy { QonversionInternal() }

        val shared: Qonversion get() = instance

        fun getSharedInstance(): Qonversion = instance
    }
}
