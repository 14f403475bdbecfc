/*
 * Holds the state of one DEC ad render: a coroutine scope shared by a countdown timer and a
 * companion controller, a tracker built from the ad's impression, click and complete URLs, and one
 * event flow. Other code emits into mutableEvents, as DecEmitSuspendLambda does, and readers use
 * events, which is the same object. destroy tears down the scope and then the companion
 * controller, and both timerState and reset go through timer.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec

import Ag.u_2
import J0.t_2
import android.content.Context
import com.moloco.sdk.internal.services.events.CustomUserEventBuilderService
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdEnvironment
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.Dec
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.DecDetails
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.InstallCallback
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.CompanionInfo
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.CompanionTimerSource
import eg.G_2
import hg.n0_2
import hg.s0_2
import hg.t0_2
import jg.n_2
import kotlin.collections.y_2
import x.p0_2

class DecRenderer(
    @JvmField val dec: Dec,
    companionInfo: CompanionInfo?,
    timerDuration: Int,
    context: Context,
    customUserEventBuilderService: CustomUserEventBuilderService,
    externalLinkHandler: AdEnvironment,
    @JvmField val linkHandler: InstallCallback
) : AdRenderer, CompanionTimerSource {

    @JvmField
    val scope: af.a_2 = G_2.c(n_2.a)

    /**
     * Built with the scope above, so declaration order matters: scope must be initialised before
     * this line runs.
     */
    @JvmField
    val timer: u_2 = u_2(timerDuration, scope)

    @JvmField
    val eventTracker: p0_2 = p0_2(
        customUserEventBuilderService,
        y_2.k(dec.impressionTracker),
        y_2.k(dec.clickTracker),
        y_2.k(dec.completeTracker)
    )

    @JvmField
    val mutableEvents: s0_2 = t0_2.b(0, 0, null, 7)

    // Exposed view of the same flow.
    @JvmField
    val events: s0_2 = mutableEvents

    @JvmField
    val adId: String = dec.adId

    @JvmField
    val details: DecDetails = DecDetails(dec.title, dec.description, dec.iconUrl, dec.ctaText)

    /**
     * When companionInfo is null, every companion argument here is null, but the controller still
     * receives the shared scope and context.
     */
    @JvmField
    val companionController: t_2 = t_2(
        companionInfo?.resource,
        companionInfo?.width,
        companionInfo?.height,
        companionInfo?.clickThroughUrl,
        scope,
        context,
        customUserEventBuilderService,
        externalLinkHandler,
        null,
        null
    )

    override fun destroy() {
        G_2.k(scope, null)
        companionController.destroy()
    }

    override fun timerState(): hg.E0_2 {
        // The cast throws ClassCastException if timer.d holds another type.
        return timer.d as n0_2
    }

    override fun reset() {
        timer.reset()
    }
}
