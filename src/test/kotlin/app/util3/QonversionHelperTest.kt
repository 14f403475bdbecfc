/*
 * Drives QonversionHelper's purchase, restore and price formatting against the shared Qonversion
 * instance, whose callbacks arrive before each call returns. Answer records what a callback
 * delivered. The tests grant premium by writing into that instance's private entitlements map,
 * which the After step empties.
 */
package app.util3

import androidx.fragment.app.FragmentActivity
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.dto.offerings.QOfferings
import com.qonversion.android.sdk.dto.products.QProduct
import com.qonversion.android.sdk.dto.products.QProductType
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback
import com.qonversion.android.sdk.listeners.QonversionOfferingsCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The paywalls' purchase, restore and price lines over the billing stand-in, which answers unpaid. */
@RunWith(RobolectricTestRunner::class)
class QonversionHelperTest {
    private class Answer : QonversionEntitlementsCallback {
        var premium: Boolean? = null
        var error: QonversionError? = null
        /**
         * A missing ds_premium entry reads as false, not null, so a null premium means onSuccess
         * never ran.
         */
        override fun onSuccess(entitlements: Map<String, QEntitlement>) { premium = entitlements["ds_premium"]?.isActive == true }
        override fun onError(error: QonversionError) { this.error = error }
    }

    /** Test-only: grants the entitlement inside the stand-in, as a paid store account would. */
    @Suppress("UNCHECKED_CAST")
    private fun storeEntitlements() = Qonversion.shared.javaClass.getDeclaredField("entitlements")
        .apply { isAccessible = true }.get(Qonversion.shared) as MutableMap<String, QEntitlement>

    /**
     * Qonversion.shared outlives each test, so without this a granted entitlement would carry into
     * the next test.
     */
    @After
    fun clearPaid() = storeEntitlements().clear()

    @Test
    fun purchaseEndsUnpaidAndOnlyAPaidStoreRestoresPremium() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The purchase must end in onError without reaching onSuccess, while a restore with
        // nothing granted succeeds with premium false.
        val purchase = Answer().also { QonversionHelper.purchase2(activity, "ds_android_weekly", it) }
        assertNotNull(purchase.error)
        assertEquals(null, purchase.premium)
        assertEquals(false, Answer().also { QonversionHelper.restorePurchases(it) }.premium)

        storeEntitlements()["ds_premium"] = QEntitlement("ds_premium", true)
        assertEquals(true, Answer().also { QonversionHelper.restorePurchases(it) }.premium)
    }

    @Test
    fun pricePerUnitSplitsTheBasePlanPrice() {
        var received: QOfferings? = null
        QonversionHelper.qonversion.offerings(object : QonversionOfferingsCallback {
            override fun onSuccess(offerings: QOfferings) { received = offerings }
            override fun onError(error: QonversionError) {}
        })
        // The !! fails the test if the offerings callback did not run before this line or the main
        // offering is absent.
        val yearly = received!!.main!!.productForID("ds_android_yearly")
        assertEquals("$0.58", QonversionHelper.formatPricePerUnit(yearly, 52))
        assertEquals("0", QonversionHelper.formatPrettyPrice(null))
        // Worked case: 1,300,000,000,000 split over 52 is 25,000,000,000, shown as ₫25,000. So the
        // amount is in millionths of the currency unit, and the text uses the given symbol with
        // digit grouping.
        val dong = QProduct("ds_android_yearly", QProductType.Subscription, 1_300_000_000_000L, "VND", "₫")
        assertEquals("₫25,000", QonversionHelper.formatPricePerUnit(dong, 52))
    }
}
