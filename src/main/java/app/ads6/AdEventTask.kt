/*
 * AdEventTask is a no-argument function whose four untyped slots are cast inside invoke only as
 * the branch picked by kind requires. Kinds 0 to 2 pass an ad event to a callback handler once the
 * ad and handler are present, log instead when either is null, and return Unit. Kinds 3 and 4 pull
 * dependencies out of module objects and return a new ScheduledTaskRunner or SdkEnvironment. Any
 * other kind hands three of the slots to a ComponentFactory and returns the resulting
 * AdController. Callers must fill each slot with the type its branch casts to, or invoke throws.
 */
package app.ads6

import android.content.Context
import android.content.SharedPreferences
import app.mediation2.MediationView
import callbacks.AdCallbackHandler
import clicks.ClickAdEvent
import com.moloco.sdk.internal.publisher.nativead.model.g_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.B0_2
import events.AdEvent
import factory.ComponentFactory
import lazyinit.LazyFactory
import lazyinit.LazyValue
import loading.LoadedAdEvent
import java.util.concurrent.ScheduledExecutorService

/**
 * Deferred action selected by [kind]: 0-2 report ad callbacks, 3-4 build service objects,
 * any other value runs a [ComponentFactory].
 */
class AdEventTask(
    @JvmField val ack: Any?,
    @JvmField val go: Any?,
    @JvmField val spec: Any?,
    @JvmField val admitScheduler: Any?,
    @JvmField val kind: Int
) : Function0<Any?> {

    // The actId argument is not stored; spec is kept in its place.
    constructor(
        ack: MediationView?,
        go: AdCallbackHandler?,
        actId: String?,
        spec: Any?,
        admitScheduler: AdErrorFormatter?,
        kind: Int
    ) : this(ack, go, spec, admitScheduler, kind)

    /**
     * Slots are cast only inside the chosen branch, so a slot unused by that kind may hold
     * anything; for example spec must be a g_2 for kind 0, a B0_2 for kind 1 and a nullable String
     * for kind 2.
     */
    override fun invoke(): Any? {
        when(this.kind) {
            0 -> {
                val ack = this.ack as MediationView?
                if(ack != null) {
                    val go = this.go as AdCallbackHandler?
                    if(go != null) {
                        // The cast to non-null g_2 fails on a null spec, so kind 0 needs a real
                        // value there.
                        go.notifyLoaded(LoadedAdEvent(ack), this.spec as g_2)
                    } else {
                        // Without a handler the event is dropped after a warning naming the ad, so
                        // admitScheduler must hold an AdErrorFormatter whenever go can be null.
                        Logger2.warn("Callback missing for ${AdErrorFormatter.format(this.admitScheduler as AdErrorFormatter, ack)} on onAdLoaded")
                    }
                } else {
                    Logger2.error("Ad is missing on onAdLoaded", null)
                }
            }
            1 -> {
                val ack = this.ack as MediationView?
                if(ack != null) {
                    val go = this.go as AdCallbackHandler?
                    if(go != null) {
                        go.notifyClicked(ClickAdEvent(), this.spec as B0_2)
                    } else {
                        Logger2.warn("Callback missing for ${AdErrorFormatter.format(this.admitScheduler as AdErrorFormatter, ack)} on onAdClicked")
                    }
                } else {
                    Logger2.error("Ad is missing on onAdClicked", null)
                }
            }
            2 -> {
                val ack = this.ack as MediationView?
                if(ack != null) {
                    val go = this.go as AdCallbackHandler?
                    if(go != null) {
                        // Unlike kinds 0 and 1, spec may be null here because the cast is to a
                        // nullable String.
                        go.notifyRequestToShow(AdEvent(this.spec as String?, ack))
                    } else {
                        Logger2.warn("Callback missing for ${AdErrorFormatter.format(this.admitScheduler as AdErrorFormatter, ack)} on onAdRequestedToShow")
                    }
                } else {
                    Logger2.error("Ad is missing on onAdRequestedToShow", null)
                }
            }
            3 -> {
                // Kind 3 expects AndroidModule, ExecutorModule, RequestModule and CoreModule in
                // ack, go, spec and admitScheduler, in that order.
                val context: Context = (this.ack as AndroidModule).context
                val service: ScheduledExecutorService = (this.go as ExecutorModule).scheduledExecutor()
                val requests = this.spec as RequestModule
                val environment = requests.sdkEnvironment.value as SdkEnvironment
                val config = requests.serviceConfig.value as ServiceConfig
                val timeSource = (this.admitScheduler as CoreModule).timeSource()
                return ScheduledTaskRunner(context, service, environment, config, timeSource)
            }
            4 -> {
                // Kind 4 expects AndroidModule, CoreModule, RequestModule and TrackingModule in
                // ack, go, spec and admitScheduler.
                val android = this.ack as AndroidModule
                val context: Context = android.context
                val preferences: SharedPreferences = android.preferences()
                val androidHelper = android.androidHelper()
                val core = this.go as CoreModule
                val sdkSettings = core.sdkSettings.value as SdkSettings
                val reference = core.sessionReference()
                val deviceState = core.deviceState.value as DeviceState
                val networkState = core.networkState.value as NetworkState
                val privacyState = core.privacyState()
                val sessionState = core.sessionState.value as SessionState
                // A LazyValue over a CoreModuleProvider with selector 0 is passed, not a value
                // taken from core now.
                val lazyValue: LazyValue = LazyFactory.create(CoreModuleProvider(core, 0))
                val requests = this.spec as RequestModule
                val requestQueue = requests.requestQueue.value as RequestQueue
                val requestBuilder = requests.requestBuilder.value as RequestBuilder
                val consentState = core.consentState()
                val identityProvider = requests.identityProvider.value as IdentityProvider
                val timeSource = core.timeSource()
                val eventTracker = (this.admitScheduler as TrackingModule).eventTracker()
                val displayState = core.displayState.value as DisplayState
                // The seventeen values are positional, so their order must match the
                // SdkEnvironment constructor exactly.
                return SdkEnvironment(context, preferences, androidHelper, sdkSettings, reference, deviceState,
                        networkState, privacyState, sessionState, lazyValue, requestQueue, requestBuilder,
                        consentState, identityProvider, timeSource, eventTracker, displayState)
            }
            else -> return (this.ack as ComponentFactory).invoke(this.go as AdUnit, this.spec as AdLocation, this.admitScheduler as AdListener) as AdController
        }
        // Only kinds 0 to 2 reach this line; kinds 3, 4 and the factory branch return earlier.
        return Unit
    }
}
