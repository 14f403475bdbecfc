/*
 * Adapts app-open ads to the mediation base class by handing the load callback and adapter
 * listener straight to the base constructor.
 */
package ads.vungle.adapter

import mediation.MediationAppOpenAdAdapterBase
import app.ads.vungle.AdapterLoadListener
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration
import com.vungle.ads.AdConfig

class VungleAppOpenAdAdapter(
    callback: MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback>,
    listener: AdapterLoadListener
) : MediationAppOpenAdAdapterBase(callback, listener) {

    /**
     * Every configuration gets null here, so this adapter reports no version string.
     */
    override fun getVersionString(mediationAppOpenAdConfiguration: MediationAppOpenAdConfiguration): String? =
        null

    override fun loadAd(
        adConfig: AdConfig,
        mediationAppOpenAdConfiguration: MediationAppOpenAdConfiguration
    ) {

    }
}
