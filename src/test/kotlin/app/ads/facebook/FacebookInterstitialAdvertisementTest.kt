/*
 * Loads a FacebookInterstitialAdvertisement for unit "fb-inter" on placement "full_home", shows
 * it, then closes it with a click on a button in the dialog that appears. Each load and show
 * callback is written into events. The expected list fixes the order: the load, then the shown
 * call with the FACEBOOK_INTERSTITIAL provider, then the dismissal, which is where the caller
 * moves to its next screen.
 */
package app.ads.facebook

import android.app.Activity
import android.widget.Button
import android.widget.FrameLayout
import ads.callback.AdLoadCallback
import app.ads4.AdProvider
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import placement.flow.AdCallback
import placement.flow.AdLoader2
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** An Audience Network interstitial is requested, shown and closed, and the caller's flow goes on. */
@RunWith(RobolectricTestRunner::class)
class FacebookInterstitialAdvertisementTest {
    private val events = ArrayList<String>()

    @Test
    fun interstitialLoadsShowsAndClosesThenFlowGoesOn() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ad = FacebookInterstitialAdvertisement("fb-inter", "full_home")
        ad.load(activity, object : AdLoadCallback {
            override fun onLoaded(ad: AdLoader2) { events.add("loaded") }
            override fun onError(message: String?) { events.add("error") }
        })
        // Gives the paused main looper one second so the load can answer before show is called.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        ad.show(activity, "full_home", object : AdCallback {
            override fun onShown(provider: AdProvider) { events.add("shown $provider") }
            override fun onDismissed(provider: AdProvider) { events.add("next screen") }
            override fun onShowFailed(message: String?) { events.add("show failed") }
        })
        ShadowLooper.idleMainLooper()
        // The close button is taken as the second child of the first layout inside the dialog's
        // content view, so these indexes depend on that dialog's layout.
        val placeholder = ShadowDialog.getLatestDialog().findViewById<FrameLayout>(android.R.id.content)
        ((placeholder.getChildAt(0) as FrameLayout).getChildAt(1) as Button).performClick()
        // Neither the load error nor onShowFailed may appear anywhere in the list.
        assertEquals(listOf("loaded", "shown FACEBOOK_INTERSTITIAL", "next screen"), events)
    }
}
