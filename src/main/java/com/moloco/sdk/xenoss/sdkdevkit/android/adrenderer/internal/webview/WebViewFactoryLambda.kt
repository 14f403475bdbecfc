/*
 * Builds the web view container by forwarding its stored web view, callbacks and canClose to
 * WebViewContentFactory. Each of the two constructors fixes variant for the life of the instance:
 * one takes an MraidWebView and sets 1, and the other takes any WebView and sets 0. Their
 * parameter orders differ. invoke picks the close-button wrapper, the shown-button callback and
 * the skippable flag by variant, and both branches use defaultSpacing for the button size.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context
import android.view.View
import android.webkit.WebView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdViewCallbacks
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidWebView
import hg.l0_2

/** Builds the ad web view container; [variant] 1 is the MRAID flavour. */
class WebViewFactoryLambda : Function1<Any?, Any?> {
    /**
     * Fixed by the constructor used. invoke treats any value other than 0 as the MRAID path.
     */
    @JvmField
    val variant: Int

    @JvmField
    val webViewContentFactory: WebViewContentFactory

    @JvmField
    val webView: WebView

    @JvmField
    val webViewId: Int

    @JvmField
    val canClose: l0_2

    @JvmField
    val onButtonRendered: Function1<Any?, Any?>

    @JvmField
    val adSize: AdViewCallbacks?

    @JvmField
    val onClose: Function0<Any?>

    @JvmField
    val onCloseOrSkipButtonShown: Function0<Any?>

    /**
     * Only this constructor accepts an MraidWebView, which is why the MRAID branch of invoke can
     * cast webView back to it.
     */
    constructor(
        webViewId: Int,
        webView: MraidWebView,
        webViewContentFactory: WebViewContentFactory,
        adSize: AdViewCallbacks?,
        canClose: l0_2,
        onClose: Function0<Any?>,
        onCloseOrSkipButtonShown: Function0<Any?>,
        onButtonRendered: Function1<Any?, Any?>
    ) {
        variant = 1
        this.webViewContentFactory = webViewContentFactory
        this.webView = webView
        this.webViewId = webViewId
        this.canClose = canClose
        this.onButtonRendered = onButtonRendered
        this.adSize = adSize
        this.onClose = onClose
        this.onCloseOrSkipButtonShown = onCloseOrSkipButtonShown
    }

    /**
     * The parameter order differs from the MRAID constructor, so callers must match arguments to
     * this list by position.
     */
    constructor(
        webViewContentFactory: WebViewContentFactory,
        webView: WebView,
        webViewId: Int,
        canClose: l0_2,
        onButtonRendered: Function1<Any?, Any?>,
        onClose: Function0<Any?>,
        adSize: AdViewCallbacks?,
        onCloseOrSkipButtonShown: Function0<Any?>
    ) {
        variant = 0
        this.webViewContentFactory = webViewContentFactory
        this.webView = webView
        this.webViewId = webViewId
        this.canClose = canClose
        this.onButtonRendered = onButtonRendered
        this.onClose = onClose
        this.adSize = adSize
        this.onCloseOrSkipButtonShown = onCloseOrSkipButtonShown
    }

    override fun invoke(p1: Any?): Any? {
        when (variant) {
            0 -> {
                // p1 must be a Context. The factory result is cast to View, and that cast throws
                // if the result is not a View.
                val context = p1 as Context
                // Variant 0 wraps onClose in the close-button callback, passes
                // onCloseOrSkipButtonShown to the factory directly, and marks the content as not
                // skippable.
                val closeCallback = CloseButtonCallback(canClose, onClose, 2)
                val buttonSize = N1.e_2(AdWebViewComposablesKt.defaultSpacing)
                // Argument positions match the casts in WebViewContentFactory.invoke, with false
                // in the last slot.
                return webViewContentFactory.invoke(
                    context, webView, webViewId, canClose, onButtonRendered,
                    closeCallback, onCloseOrSkipButtonShown, adSize, buttonSize, false
                ) as View
            }
            else -> {
                val context = p1 as Context
                // Variant 1 also wraps onClose in the close-button callback, but wraps
                // onCloseOrSkipButtonShown so it is logged, and marks the content skippable.
                val closeCallback = CloseButtonCallback(canClose, onClose, 3)
                // ButtonShownCallback variant 0 logs, then runs onCloseOrSkipButtonShown and
                // returns Unit.
                val buttonShownCallback = ButtonShownCallback(0, onCloseOrSkipButtonShown)
                val buttonSize = N1.e_2(AdWebViewComposablesKt.defaultSpacing)
                return webViewContentFactory.invoke(
                    context, webView as MraidWebView, webViewId, canClose, onButtonRendered,
                    closeCallback, buttonShownCallback, adSize, buttonSize, true
                ) as View
            }
        }
    }
}
