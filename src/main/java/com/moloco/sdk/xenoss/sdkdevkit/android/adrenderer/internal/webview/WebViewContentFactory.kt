/*
 * Turns ten positional arguments into a compose view that shows the ad web view. It casts each
 * argument in order, creates the view, gives it a fixed id and sets its content to a variant 1
 * ComposeContentLambda. delayMillis becomes that lambda's skipDelay, and content is passed through
 * unchanged.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context
import android.webkit.WebView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdStyle
import hg.l0_2
import v1.a0_2

/** Creates the compose view that hosts the ad web view and its close button. */
class WebViewContentFactory(
    @JvmField val delayMillis: Long,
    @JvmField val content: Function2<Any?, Any?, Any?>
) : Uf.a_2 {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        p0: Any?, p1: Any?, p2: Any?, p3: Any?, p4: Any?,
        p5: Any?, p6: Any?, p7: Any?, p8: Any?, p9: Any?
    ): Any? {
        // Arguments must arrive in this order, from context through isSkippable, as
        // WebViewFactoryLambda passes them. A value of the wrong type throws at its cast.
        val context = p0 as Context
        val webView = p1 as WebView
        val webViewId = p2 as Int
        val canClose = p3 as l0_2
        val onButtonRendered = p4 as Function1<Any?, Any?>
        val onClose = p5 as Function0<Any?>
        val onCloseOrSkipButtonShown = p6 as Function0<Any?>
        val adStyle = p7 as AdStyle?
        val buttonSize = p8 as N1.e_2
        val isSkippable = p9 as Boolean
        val composeView = a0_2(context)
        composeView.setId(2131363038)
        val contentLambda = ComposeContentLambda(
            webView, canClose, webViewId, onButtonRendered, onClose, onCloseOrSkipButtonShown,
            delayMillis, content, adStyle, buttonSize, isSkippable, 1
        )
        composeView.setContent(R0.e_2(553564605, true, contentLambda))
        return composeView
    }
}
