/*
 * Runs the UMP consent flow under Robolectric, with the debug geography set to the EEA and
 * test-device mode switched on through a system property, then answers the dialog with a chosen
 * button. The first consent info update only fills the privacy options requirement status. The
 * second update passes that status to a PrivacyOptionsListener, which reports through
 * ConsentFormCallback, and each report is written into results. After the click, the tests check
 * the recorded callbacks as well as what ConsentUtils and the consent status now say.
 */
package app.ads4

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

/** The privacy options form, opened where consent is required, ends in the result the user gave. */
@RunWith(RobolectricTestRunner::class)
class ConsentFlowTest {
    /**
     * Callback names in the order they fire; each test expects "start" followed by exactly one
     * outcome.
     */
    private val results = ArrayList<String>()

    private val callback = object : placement.flow.ConsentFormCallback {
        override fun start() { results.add("start") }
        override fun onError(formError: FormError) { results.add("error") }
        override fun onConsentFormLoadFailure(formError: FormError) { results.add("load_failure") }
        override fun onAllConsentFailed() { results.add("none") }
        override fun onSomeConsentOptions(purposeCount: Int, vendorCount: Int) { results.add("some") }
        override fun onMessageShown() { results.add("shown") }
        override fun onConsentResult(shouldShowMessage: Boolean) { results.add("allowed") }
    }

    /** Asks for consent info in the EEA on a test device, then opens the privacy options as the settings screen does. */
    private fun openPrivacyOptions(activity: Activity, answer: Int) {
        // Set only around the two consent info updates and cleared again before the dialog is
        // answered.
        System.setProperty("stub.ump.test.device", "true")
        val info = UserMessagingPlatform.getConsentInformation(activity)
        val parameters = ConsentRequestParameters.Builder()
            .setConsentDebugSettings(ConsentDebugSettings.Builder(activity).setDebugGeography(1).build())
            .build()
        // This first update exists only to fill privacyOptionsRequirementStatus; both its success
        // and failure listeners do nothing.
        info.requestConsentInfoUpdate(activity, parameters, {}, {})
        // One second of looper time lets the update deliver its answer before the status is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val required = info.privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
        // required is passed exactly as read after the first update; the two AtomicBoolean(true)
        // values and false are passed as they stand.
        info.requestConsentInfoUpdate(activity, parameters,
            PrivacyOptionsListener(required, ConsentUtils, activity, callback, AtomicBoolean(true), AtomicBoolean(true), false), {})
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        System.clearProperty("stub.ump.test.device")
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(answer).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun consentGivenInTheFormAllowsAds() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A fresh activity starts with no consent recorded, so the later true values come from the
        // form.
        assertFalse(ConsentUtils.isConsentGiven(activity))
        openPrivacyOptions(activity, DialogInterface.BUTTON_POSITIVE)
        // Accepting must yield start and then onConsentResult, with no error, load failure or
        // refusal callback.
        assertEquals(listOf("start", "allowed"), results)
        assertTrue(ConsentUtils.hasFullConsent(activity))
        assertTrue(ConsentUtils.isConsentGiven(activity))
        assertTrue(ConsentUtils.isConsentReady(activity))
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, UserMessagingPlatform.getConsentInformation(activity).consentStatus)
    }

    @Test
    fun consentRefusedInTheFormReportsNoConsent() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        openPrivacyOptions(activity, DialogInterface.BUTTON_NEGATIVE)
        // Refusing must end in onAllConsentFailed straight after start.
        assertEquals(listOf("start", "none"), results)
    }
}
