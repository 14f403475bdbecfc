// Stand-in for the Qonversion billing SDK, not the real SDK: the shared instance. It holds no
// entitlement, so every check answers unpaid; a purchase ends as cancelled by the user.
package com.qonversion.android.sdk.internal

import android.app.Activity
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.QPurchaseModel
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.QonversionErrorCode
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.dto.offerings.QOffering
import com.qonversion.android.sdk.dto.offerings.QOfferings
import com.qonversion.android.sdk.dto.products.QProduct
import com.qonversion.android.sdk.dto.products.QProductType
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback
import com.qonversion.android.sdk.listeners.QonversionOfferingsCallback

class QonversionInternal : Qonversion {
    /** Entitlements granted so far, by id; nothing here grants one. */
    private val entitlements = mutableMapOf<String, QEntitlement>()

    /** The store's products as the paywalls read them: weekly and yearly subscriptions. */
    private val offering = QOffering(
        "main",
        listOf(
            QProduct("ds_android_weekly", QProductType.Subscription, 4_990_000L, "USD", "$"),
            QProduct("ds_android_yearly", QProductType.Subscription, 29_990_000L, "USD", "$")
        )
    )

    override fun checkEntitlements(callback: QonversionEntitlementsCallback) =
        callback.onSuccess(entitlements.toMap())

    override fun offerings(callback: QonversionOfferingsCallback) =
        callback.onSuccess(QOfferings(offering, listOf(offering)))

    override fun purchase(activity: Activity, purchaseModel: QPurchaseModel, callback: QonversionEntitlementsCallback) =
        callback.onError(QonversionError(QonversionErrorCode.CanceledPurchase, "Purchase of ${purchaseModel.productId} cancelled"))

    override fun purchase(activity: Activity, product: QProduct, callback: QonversionEntitlementsCallback) =
        purchase(activity, QPurchaseModel(product.qonversionID), callback)

    override fun restore(callback: QonversionEntitlementsCallback) = checkEntitlements(callback)
}
