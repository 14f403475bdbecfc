/*
 * Packs two unrelated callbacks into one Function1 whose behaviour is fixed by the public
 * constructor used, which stores a mode number and up to eight arguments in generic slots. Mode 0
 * shows a native ad pair through a MultiTypeHolder once any of three cache keys is populated. Mode
 * 1 starts three flow collectors from a DownloadOfflineBinding and its player in the given
 * AsyncScope, then wraps the resulting jobs in a DisposableEffectResult. Both modes ignore the
 * argument passed to invoke.
 */
package ads.interstitial

import android.os.Handler
import androidx.compose.runtime.MutableState
import androidx.fragment.app.Fragment
import app.ads.MultiTypeHolder
import com.veltelix.ads.NativeAdView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.ActionEffect
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.DisposableEffectResult
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.FlowEffect
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.SyncEffect
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.DownloadOfflineBinding
import flows.FlowTransform
import flows.FlowUtils
import operators.FlowOperator
import scopes.AsyncScope

/**
 * Function object with two modes, chosen by the constructor used:
 * mode 0 re-checks the ad cache and shows the native ad placement,
 * mode 1 launches the player flow collectors and returns their dispose result.
 */
class AdSlotLambda private constructor(
    private val mode: Int,
    private val target: Any?,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val sixth: Any?,
    private val seventh: Any?,
) : Function1<Any?, Any?> {

    /**
     * Mode 0 slot layout: target is the holder, first and second are the two placement keys, and
     * third to seventh are the fragment, handler, ad key and the two views, in that order.
     */
    constructor(
        holder: MultiTypeHolder,
        placement: String?,
        backupPlacement: String?,
        fragment: Fragment,
        handler: Handler,
        adKey: String,
        nativeTop: NativeAdView,
        nativeBottom: NativeAdView,
    ) : this(0, holder, placement, backupPlacement, fragment, handler, adKey, nativeTop, nativeBottom)

    /**
     * Mode 1 slots do not follow parameter order. First is the scope, second currentState, third
     * sharedState, fourth extraState, fifth targetState, sixth playbackState and seventh
     * eventState. invoke reads them by these slot positions.
     */
    constructor(
        controller: DownloadOfflineBinding,
        scope: AsyncScope,
        currentState: MutableState<*>,
        targetState: MutableState<*>,
        sharedState: MutableState<*>,
        extraState: MutableState<*>,
        playbackState: MutableState<*>,
        eventState: MutableState<*>,
    ) : this(1, controller, scope, currentState, sharedState, extraState, targetState, playbackState, eventState)

    override fun invoke(value: Any?): Any? {
        when (mode) { 0 -> {
                val h = target as MultiTypeHolder
                // The three cache checks short-circuit left to right, so the holder's quinary
                // value is consulted only when both placements miss; a quinary value that is
                // neither a String nor null makes the cast throw.
                if (h.isCachedFor(configKey = first as String?) || h.isCachedFor(configKey = second as String?) || h.isCachedFor(h.quinary as String?)
                ) {
                    h.showNative(
                        third as Fragment,
                        fourth as Handler,
                        fifth as String,
                        sixth as NativeAdView,
                        seventh as NativeAdView,
                        true
                    )
                }
                // Unit is returned whether or not the ad was shown, so callers cannot tell the two
                // cases apart.
                return Unit
            }
            else -> {
                // Each flow is collected in the scope; the result keeps the jobs for disposal.
                val controller = target as DownloadOfflineBinding
                val sharedState = third as MutableState<*>
                val scope = first as AsyncScope
                val stateJob = FlowUtils.launchIn(
                    FlowOperator(
                        controller.stateFlow,
                        FlowEffect(
                            second as MutableState<*>,
                            fifth as MutableState<*>,
                            controller,
                            sharedState,
                            fourth as MutableState<*>,
                            null
                        ), 3
                    ), scope
                )
                val player = controller.player
                val playbackJob = FlowUtils.launchIn(
                    FlowOperator(
                        player.playbackFlow,
                        ActionEffect(sixth as MutableState<*>, null), 3
                    ), scope
                )
                val eventJob = FlowUtils.launchIn(
                    FlowOperator(
                        FlowTransform(player.eventFlow, 1),
                        SyncEffect(seventh as MutableState<*>, null), 3
                    ), scope
                )
                // The jobs are passed in launch order: controller state, playback, then events.
                return DisposableEffectResult(listOf(stateJob, playbackJob, eventJob), controller, sharedState)
            }
        }
    }
}
