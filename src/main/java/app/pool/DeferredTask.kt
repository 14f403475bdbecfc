/*
 * Runs one deferred action picked by kind, reading its inputs from four untyped captured values
 * whose meaning differs per kind. Kind 2 either finishes at once for ad-free users or chains ad
 * work behind a consent step, then records today as an active day and publishes the count. Kinds 4
 * and 5 pass fragment, view and placement keys to AdManager.showNativeAd. The consent request is
 * asynchronous, so the day tracking in kind 2 runs straight after starting it, not after consent
 * resolves.
 */
package app.pool

import com.veltelix.ads.NativeAdView
import androidx.fragment.app.Fragment
import app.ads4.AdManager
import app.ads4.FullscreenNativeFragment
import ads.config.AdConfigManager
import android.preference.PreferenceManager
import androidx.fragment.app.FragmentActivity
import app.ads4.ConsentUpdateListener
import app.ads4.ConsentUtils
import app.ads4.NativeAdPresenter
import app.bundle.ConsentErrorHandler
import app.dispatch3.SwitchRunnable
import app.helpers.AppUtils
import app.logging.AppLogger
import app.ui2.AdTaskRunnable
import callbacks.CompletionCallback
import com.fenviren.model.Event
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.veltelix.ads.ads.databucket.FenviRenTrackingManager
import com.veltelix.ads.ads.databucket.TrackingPropertyUpdater
import com.veltelix.ads.ads.databucket.TrackingUserProperty
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/** Runs one of several deferred actions chosen by [kind], using up to four captured values. */
class DeferredTask(
    first: Any?,
    second: Any?,
    third: Any?,
    fourth: Any?,
    kind: Int
) : Runnable {
    /**
     * Only 2, 4 and 5 do anything; any other value makes run a no-op.
     */
    @JvmField
    val kind: Int = kind

    /**
     * FragmentActivity for the ad-free path of kind 2, AdManager for kinds 4 and 5.
     */
    @JvmField
    val first: Any? = first

    /**
     * CompletionCallback for kind 2, Fragment for kind 4, FullscreenNativeFragment for kind 5.
     */
    @JvmField
    val second: Any? = second

    /**
     * AdManager for kind 2, nullable placement key for kind 4, backup placement key for kind 5.
     */
    @JvmField
    val third: Any? = third

    /**
     * Fragment for kind 2, NativeAdView for kind 4, nullable fallback key for kind 5.
     */
    @JvmField
    val fourth: Any? = fourth

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Each kind casts the four captured values to fixed types. A value of another type throws
        // ClassCastException.
        when (kind) {
            2 -> {
                val callback = second as CompletionCallback
                // An ad-free user (IAP on and premium) has ads switched off for good and the
                // callback runs at once. Ads, consent and day tracking are all skipped.
                if (AppUtils.isAdFree()) {
                    val activity = first as FragmentActivity
                    AdConfigManager.getInstance(activity).clearEnabled()
                    callback.run()
                    return
                }
                val onAdsDismiss = SwitchRunnable(callback, 17)
                val adManager = third as AdManager
                val fragment = fourth as Fragment
                val activity = fragment.activity
                // A detached fragment has no activity, so the whole branch is skipped: no ads, no
                // consent request, no day tracking, and the callback is not run here.
                if (activity != null) {
                    val adTask = AdTaskRunnable(adManager, fragment, null, activity, null, onAdsDismiss)
                    val afterConsent = SwitchRunnable(adTask, 25)
                    if (ConsentUtils.isConsentGiven(activity)) {
                        afterConsent.run()
                    } else {
                        // Reading value initializes the lazy ConsentUtils only on this path, where
                        // consent is not yet given.
                        val consentUtils = (adManager.consentLazy as Lazy<ConsentUtils>).value
                        // Once this flag is stored as true, the consent request is skipped and the
                        // ad task runs directly.
                        if (!PreferenceManager.getDefaultSharedPreferences(activity)
                                .getBoolean("is_show_consent_msg_before", false)
                        ) {
                            // The same presenter, wrapping afterConsent, is handed to both the
                            // update listener and the error handler, so either outcome can reach
                            // the ad task.
                            val resultForm = NativeAdPresenter(activity, afterConsent)
                            // Both flags start true and are shared by the listener and the error
                            // handler, which each receive pendingResult.
                            val pendingForm = AtomicBoolean(true)
                            val pendingResult = AtomicBoolean(true)
                            val consentGiven = ConsentUtils.isConsentGiven(activity)
                            val builder = ConsentDebugSettings.Builder(activity)
                                .setDebugGeography(1)
                            // With no configuration or no test IDs, the debug settings carry no
                            // hashed device IDs.
                            val testDeviceIds = AppLogger.configuration?.testDeviceIds
                            if (testDeviceIds != null) {
                                for (id in testDeviceIds) {
                                    builder.addTestDeviceHashedId(id)
                                }
                            }
                            val debugSettings = builder.build()
                            val parameters = ConsentRequestParameters.Builder()
                                .setConsentDebugSettings(debugSettings)
                                .setTagForUnderAgeOfConsent(false)
                                .build()
                            val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
                            consentInformation.requestConsentInfoUpdate(
                                activity,
                                parameters,
                                ConsentUpdateListener(
                                    consentInformation, resultForm, consentUtils, activity,
                                    consentGiven, pendingForm, pendingResult
                                ),
                                ConsentErrorHandler(17, pendingResult, resultForm)
                            )
                        } else {
                            afterConsent.run()
                        }
                    }

                    // Record today's date and publish the number of active days.
                    val store = FenviRenTrackingManager.requireStore()
                    val today = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date())
                    val prefs = store.prefs
                    val savedDays = prefs.getString("common_tracking_active_days_set", "") ?: ""
                    // The empty check matters because splitting an empty string yields one empty
                    // element, which would count as a day.
                    val activeDays = (if (savedDays.isEmpty()) emptySet() else savedDays.split(",").toSet())
                        .toMutableSet()
                    // Being a set, a second run on the same date adds nothing, so the count rises
                    // once per distinct date.
                    activeDays.add(today)
                    val joined = activeDays.joinToString(",")
                    val editor = prefs.edit()
                    editor.putString("common_tracking_active_days_set", joined)
                    editor.apply()
                    // The count excludes today: the first recorded day gives "0", three distinct
                    // dates give "2"; the clamp keeps it from going below zero.
                    val dayCount = activeDays.size - 1
                    val activeDayN = (if (dayCount >= 0) dayCount else 0).toString()
                    // A first save creates the property; later runs update only activeDayN.
                    if (store.getUserProperty() == null) {
                        store.saveUserProperty(TrackingUserProperty(activeDayN = activeDayN))
                    } else {
                        store.updateUserProperty(TrackingPropertyUpdater(activeDayN, 2))
                    }
                    val properties = mapOf("active_day_n" to activeDayN)
                    Event.setCommonProperties(properties)
                    FenviRenTrackingManager.trackEvent("UPDATE_ACTIVE_DAY_STATE", properties)
                }
            }


            4 -> {
                val fragment = second as Fragment
                val view = fourth as NativeAdView
                // A null placement shows nothing.
                val placement = third as String?
                if (placement != null) {
                    (first as AdManager).showNativeAd(fragment, placement, view, null)
                }
            }

            5 -> {
                val presenter = second as FullscreenNativeFragment
                // Throws if the presenter's binding is null.
                val binding = presenter.binding!!
                val nativeAd = binding.nativeAd as NativeAdView
                (first as AdManager).showNativeAd(
                    presenter,
                    adView = nativeAd,
                    backupPlacementKey = third as String?,
                    fallbackPlacementKey = fourth as String? ?: ""
                )
            }
        }
    }
}
