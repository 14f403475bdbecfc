/*
 * Builds the compose body for the ad web view screen. Variant 1 wraps a variant 0 copy inside
 * AdTheme.provide. Variant 0 remembers a view observer, a flow over the web view, a state seeded
 * from canClose and a collector that copies that state into canClose. It then hands these, with
 * the callbacks, to AdWebViewScreen. WebViewContentFactory creates the variant 1 instance.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import J0.T_2
import J0.Y_2
import J0.p_2
import android.webkit.WebView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdStyle
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ViewObserver
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ViewObserverFlow
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.theme.AdTheme
import hg.G0_2
import hg.l0_2
import hg.t0_2

/** Composable content of the web view container; [variant] 1 wraps variant 0 in the theme. */
class ComposeContentLambda(
    @JvmField val view: WebView,
    @JvmField val canClose: l0_2,
    @JvmField val webViewId: Int,
    @JvmField val onButtonRendered: Function1<Any?, Any?>,
    @JvmField val onClose: Function0<Any?>,
    @JvmField val onCloseOrSkipButtonShown: Function0<Any?>,
    @JvmField val skipDelay: Long,
    @JvmField val content: Function2<Any?, Any?, Any?>,
    @JvmField val ignored: AdStyle?,
    @JvmField val dp: N1.e_2,
    @JvmField val isSkippable: Boolean,
    @JvmField val variant: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = p1 as p_2
                // Example: flags of 2 give 2 and 3 = 2, so when z() is true, M() is called instead
                // of building the body. Flags of 3 give 3, so the body is always built.
                if (((p2 as Number).toInt() and 3) == 2 && composer.z()) {
                    composer.M()
                } else {
                    // Remembered observer instance.
                    composer.S(1335699884)
                    var observerSlot = composer.I()
                    val empty: T_2 = J0.l.a
                    // A new ViewObserver is built only when the slot holds the empty marker. Later
                    // passes reuse the one stored by a0.
                    if (observerSlot === empty) {
                        observerSlot = ViewObserver()
                        composer.a0(observerSlot)
                    }
                    val viewObserver = observerSlot as ViewObserver
                    composer.r(false)

                    // Flow tied to the current web view, rebuilt when the view changes.
                    composer.S(1335704710)
                    val view = this.view
                    val viewChanged = composer.f(view)
                    var flowSlot = composer.I()
                    // The flow is rebuilt when f(view) returns true or the slot is empty.
                    // Otherwise the stored flow is reused.
                    if (viewChanged || flowSlot === empty) {
                        flowSlot = q7.i_2.g(t0_2.j(ViewObserverFlow(view, null)))
                        composer.a0(flowSlot)
                    }
                    val viewFlow = flowSlot as hg.k_2
                    composer.r(false)

                    // Compose state seeded from the current can-close value.
                    composer.S(1335709359)
                    var stateSlot = composer.I()
                    val canClose = this.canClose
                    if (stateSlot === empty) {
                        // Seeded from canClose's current value only on the first pass; the cast
                        // throws if canClose is not a G0_2. After that, the stored state is kept
                        // and CanCloseCollector copies its changes into canClose.
                        stateSlot = J0.d_2.G((canClose as G0_2).value, T_2.f)
                        composer.a0(stateSlot)
                    }
                    val canCloseState = stateSlot as Y_2
                    composer.r(false)

                    composer.S(1335713196)
                    // Unlike ||, or evaluates both f calls on every pass, so each argument is
                    // checked even when the first already returns true.
                    val invalid = composer.f(canCloseState) or composer.f(canClose)
                    var effectSlot = composer.I()
                    if (invalid || effectSlot === empty) {
                        effectSlot = CanCloseCollector(canCloseState, canClose, null)
                        composer.a0(effectSlot)
                    }
                    val collectEffect = effectSlot as Function2<*, *, *>
                    composer.r(false)
                    // Because the collector is rebuilt only when the state or canClose check
                    // reports a change, the same block reaches J0.d_2.e across passes.
                    J0.d_2.e(composer, Unit, collectEffect)
                    // content is invoked with this composer and 0. Its result goes to
                    // AdWebViewScreen as the close button, and any other type throws at the cast.
                    val closeButton = content.invoke(composer, 0) as Uf.b_2
                    val buttonSize = dp.a
                    AdWebViewComposablesKt.AdWebViewScreen(
                        this.view, webViewId, canCloseState, onButtonRendered, onClose,
                        onCloseOrSkipButtonShown, null, skipDelay, closeButton, ignored,
                        buttonSize, isSkippable, viewFlow, composer, 384
                    )
                }
                return Unit
            }
            else -> {
                val composer = p1 as p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.z()) {
                    composer.M()
                } else {
                    // Builds a new variant 0 copy with every field on each pass and passes it
                    // through R0.f_2.b to AdTheme.provide with false.
                    AdTheme.provide(
                        false,
                        R0.f_2.b(
                            composer, -101529568,
                            ComposeContentLambda(
                                view, canClose, webViewId, onButtonRendered, onClose,
                                onCloseOrSkipButtonShown, skipDelay, content, ignored, dp, isSkippable, 0
                            )
                        ),
                        composer,
                        48
                    )
                }
                return Unit
            }
        }
    }
}
