package app.callbacks

import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.home.IapViewModel
import app.home.PaywallViewModel
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.qonversion.android.sdk.dto.offerings.QOffering
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity

/**
 * Paywalls over the billing stand-in: a paywall's view model asks the store for its offerings when
 * it is made, and OfferingsCallback hands them over and ends the loading state.
 */
@RunWith(RobolectricTestRunner::class)
class PaywallOfferingsTest {
    @Test
    fun paywallViewModelsReceiveTheStoreOfferings() {
        ApplicationProvider.getApplicationContext<MainApplication>()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val provider = ViewModelProvider(activity)

        val iap = provider[IapViewModel::class.java]
        val offerings = iap.offerings.value as List<*>
        assertTrue(offerings.isNotEmpty())
        assertTrue(offerings.all { it is QOffering })
        assertEquals(false, iap.loading.value)

        val paywall = provider[PaywallViewModel::class.java]
        assertEquals(offerings.size, (paywall.packs.value as List<*>).size)
        assertFalse(paywall.isLoading.value as Boolean)
    }
}
