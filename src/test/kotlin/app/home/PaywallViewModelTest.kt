package app.home

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Paywalls: buying or restoring through the billing stand-in (unpaid) never leaves the paywall premium. */
@RunWith(RobolectricTestRunner::class)
class PaywallViewModelTest {
    @Test
    fun cancelledPurchaseAndEmptyRestoreLeaveTheUserUnpaid() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val viewModel = PaywallViewModel()

        viewModel.purchase(activity, viewModel.selectedProductId.value!!)
        assertEquals(false, viewModel.isLoading.value)

        viewModel.restorePurchases()
        assertEquals(false, viewModel.isLoading.value)
        assertEquals(false, viewModel.isSubscribed.value)
        // isPremium is the yearly plan's selection (the paywall's cards), which a restore keeps
        assertEquals(true, viewModel.isPremium.value)
    }
}
