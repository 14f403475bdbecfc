/*
 * Runs the Vungle SDK initialization at most once at a time and passes its result to every caller
 * that asked meanwhile. The first initialize call sets COPPA from the Mobile Ads request
 * configuration, starts VungleAds.init with this object as callback and queues its listener. Calls
 * made while that is running only queue their listeners, and calls made after the SDK reports
 * itself initialized succeed at once. onSuccess or onError notifies and empties the queue, then
 * clears the in-progress flag so that a later call can start a fresh init.
 */
package app.ads.vungle

import android.content.Context
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.vungle.ads.VungleAds
import com.vungle.ads.VungleError
import com.vungle.ads.VunglePrivacySettings
import com.vungle.ads.VungleWrapperFramework
import java.util.concurrent.atomic.AtomicBoolean
import com.vungle.ads.InitializationListener as VungleSdkInitializationListener

object VungleInitializer : VungleSdkInitializationListener {

    /**
     * True while an init call is outstanding; both SDK callbacks reset it to false.
     */
    private val initialized = AtomicBoolean(false)
    private val pendingListeners = ArrayList<InitializationListener>()

    init {
        VungleAds.setIntegrationName(
            VungleWrapperFramework.admob,
            "7.6.3.0".replace('.', '_')
        )
    }

    @JvmStatic
    fun setCoppaStatus(@RequestConfiguration.TagForChildDirectedTreatment tagForChildDirectedTreatment: Int) {
        // Any other value, such as unspecified, leaves the SDK's COPPA setting as it was.
        when (tagForChildDirectedTreatment) {
            RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE -> VunglePrivacySettings.setCOPPAStatus(false)
            RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE -> VunglePrivacySettings.setCOPPAStatus(true)
        }
    }

    @Suppress("KotlinConstantConditions")
    fun initialize(
        appID: String,
        context: Context,
        vungleInitializationListener: InitializationListener,
    ) {
        if (VungleAds.isInitialized()) {
            // Vungle has already been initialized. Return with the initialization success
            // callback.
            vungleInitializationListener.onInitializeSuccess()
            return
        }

        val wasInitializing = initialized.getAndSet(true)
        if (wasInitializing) {
            // Vungle is currently initializing. Add the vungleInitializationListener to the queue
            // to notify when Vungle is done initializing.
            pendingListeners.add(vungleInitializationListener)
            return
        }

        val mediationTag = MobileAds.getRequestConfiguration().tagForChildDirectedTreatment
        setCoppaStatus(mediationTag)

        // Initialize Vungle. Vungle can only be initialized once.
        VungleAds.init(context, appID, this);
        // The first caller's listener joins the same queue as later callers, so onSuccess or
        // onError notifies them all together.
        pendingListeners.add(vungleInitializationListener)
    }

    override fun onError(error: VungleError) {
        val adError = VungleMediationAdapter.getAdError(error)
        pendingListeners.forEach {
            it.onInitializeFailure(adError)
        }
        pendingListeners.clear()
        initialized.set(false)
    }

    override fun onSuccess() {
        pendingListeners.forEach {
            it.onInitializeSuccess()
        }
        pendingListeners.clear();
        initialized.set(false)
    }
}
