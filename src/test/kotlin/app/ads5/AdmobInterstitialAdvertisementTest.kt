/*
 * Drives AdmobInterstitialAdvertisement through load, show and close, with shared callbacks that
 * log into events. A successful run must log the load, then the shown call with the ADMOB
 * provider, then the dismissal, in that order. Calling show a second time must only dismiss, since
 * the ad was used up. With a blank unit id, the load reports "Invalid ad unit id" and show still
 * calls onDismissed, so the caller moves on.
 */
package app.ads5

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

/** An AdMob interstitial is requested, shown and closed, and the caller's flow goes on after the close. */
@RunWith(RobolectricTestRunner::class)
class AdmobInterstitialAdvertisementTest {
    /**
     * Shared by the load and show callbacks, so one list holds the whole order of calls.
     */
    private val events = ArrayList<String>()

    private val loadCallback = object : AdLoadCallback {
        override fun onLoaded(ad: AdLoader2) { events.add("loaded") }
        override fun onError(message: String?) { events.add("error: $message") }
    }

    private val showCallback = object : AdCallback {
        override fun onShown(provider: AdProvider) { events.add("shown $provider") }
        override fun onDismissed(provider: AdProvider) { events.add("next screen") }
        override fun onShowFailed(message: String?) { events.add("show failed") }
    }

    @Test
    fun interstitialLoadsShowsAndClosesThenFlowGoesOn() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ad = AdmobInterstitialAdvertisement("inter-unit", "full_home")
        ad.load(activity, loadCallback)
        // One second of looper time lets the load answer before show is called.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        ad.show(activity, "full_home", showCallback)
        ShadowLooper.idleMainLooper()
        // The close button is the second child of the first layout inside the dialog's content
        // view.
        val placeholder = ShadowDialog.getLatestDialog().findViewById<FrameLayout>(android.R.id.content)
        ((placeholder.getChildAt(0) as FrameLayout).getChildAt(1) as Button).performClick()
        assertEquals(listOf("loaded", "shown ADMOB", "next screen"), events)

        // A shown ad is used up: a second show moves the flow on at once.
        events.clear()
        ad.show(activity, "full_home", showCallback)
        // No idling happens here, so the dismissal is delivered inside the show call itself, with
        // no shown or show failed entry.
        assertEquals(listOf("next screen"), events)
    }

    @Test
    fun failedLoadReportsErrorAndShowStillMovesOn() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ad = AdmobInterstitialAdvertisement(" ", "full_home")
        ad.load(activity, loadCallback)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        ad.show(activity, "full_home", showCallback)
        // The error comes from the load and the dismissal comes synchronously from show; the
        // looper is not idled after show.
        assertEquals(listOf("error: Invalid ad unit id", "next screen"), events)
    }
}
