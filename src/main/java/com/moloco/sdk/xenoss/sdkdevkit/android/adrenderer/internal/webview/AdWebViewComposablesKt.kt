/*
 * Lays out full-screen ad screens in Compose. The first two host a web view through AndroidView,
 * build its view with the given WebViewContentFactory, and pass that factory a canClose flow that
 * starts true only when the delay is zero. Their close button calls onClose only while that flow
 * reads true. The MRAID variant also collects the ad view model's state, crossfades the hosted
 * view on each change and draws MRAID controls for the current state. The privacy variant draws
 * the web view directly, adds a countdown close button when options are given, and puts a privacy
 * button at the bottom start.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import adui.AdWebView
import adui.CloseButtonBuilder

import android.app.Activity
import android.content.Context
import android.webkit.WebView

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import buttonoptions.CloseButtonOptions

import com.moloco.sdk.service_locator.externalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdViewCallbacks
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.WebViewDisplayConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidWebView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.PrivacyButton
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.CountdownState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdViewModel

import countdownbutton.CountdownCloseButton

import hg.k_2

import kotlinx.coroutines.flow.MutableStateFlow

import mraidcontrols.MraidAdControls

import systembars.StatusBarEffect

import timing.CountdownTime

import transitions.StateCrossfade

val defaultSpacing = 12.dp

/**
 * Shows the web view ad full screen on a black background.
 *
 * Closing is allowed right away when [delaySeconds] is 0.
 */
@Suppress("LongParameterList")
@Composable
public fun Activity.renderWebViewAd(
    webView: WebView,
    delaySeconds: Int,
    onButtonRendered: (isIconBtn: Int) -> Unit,
    onClose: () -> Unit,
    adWebViewRenderer: WebViewContentFactory,
    adViewCallbacks: AdViewCallbacks?,
    onCloseOrSkipButtonShown: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
    ) {
        // Keyed on delaySeconds, so recomposition keeps one flow that the factory and the click
        // handler share. A new flow appears only when the delay changes. With a delay of 5 it
        // starts false and stays false until the renderer sets it.
        val canClose = remember(delaySeconds) { MutableStateFlow(delaySeconds == 0) }

        // AndroidView calls the factory when the view is first created, not on later
        // recompositions. The renderer therefore keeps the canClose flow and callbacks from that
        // first call.
        AndroidView(
            factory = { context ->
                adWebViewRenderer(
                    context,
                    webView,
                    delaySeconds,
                    canClose,
                    onButtonRendered,
                    onCloseOrSkipButtonShown,
                    adViewCallbacks,
                    onClose,
                )
            },
        )

        // The flow's value is read when the click happens, not during composition. A later change
        // made by the renderer is therefore seen without recomposing.
        CloseButtonBuilder(enabled = false, onClick = {
            if (canClose.value) {
                onClose()
            }
        })

        StatusBarEffect()
    }
}

/**
 * Shows the MRAID ad full screen on a black background, with its content switching on the ad view model's state.
 *
 * Closing is allowed right away when [delaySeconds] is 0.
 */
@Suppress("LongParameterList")
@Composable
public fun Activity.renderMraidContainer(
    adViewModel: AdViewModel,
    webView: MraidWebView,
    delaySeconds: Int,
    onButtonRendered: (isIconBtn: Int) -> Unit,
    onClose: () -> Unit,
    adWebViewRenderer: WebViewContentFactory,
    adViewCallbacks: AdViewCallbacks?,
    mraidCallbacks: CloseButtonOptions?,
    externalClickHandler: (@Composable () -> Unit)?,
    onCloseOrSkipButtonShown: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .testTag("MraidAdContainerScreen"),
    ) {
        val canClose = remember(delaySeconds) { MutableStateFlow(delaySeconds == 0) }

        // Each new state emission triggers recomposition. The crossfade and the controls both read
        // this one value, so they stay in step.
        val mraidAdState by adViewModel.state.collectAsState()

        // Each change of mraidAdState gives the crossfade a new target. The content passes the
        // same webView and canClose flow to the factory.
        StateCrossfade(mraidAdState) {
            AndroidView(
                factory = { context ->
                    adWebViewRenderer(
                        context,
                        webView,
                        delaySeconds,
                        canClose,
                        onButtonRendered,
                        onCloseOrSkipButtonShown,
                        adViewCallbacks,
                        onClose,
                    )
                },
            )
        }

        // Placed after the crossfade, so the controls draw above the web content in the Box.
        MraidAdControls(adViewModel, mraidAdState, externalClickHandler, mraidCallbacks)

        CloseButtonBuilder(enabled = false, onClick = {
            if (canClose.value) {
                onClose()
            }
        })

        StatusBarEffect()
    }
}

/**
 * Shows the web view full screen on [bgColor], an optional countdown close button and a privacy button at the
 * bottom start.
 */
@Suppress("LongParameterList", "LongMethod")
@Composable
public fun renderPrivacyWebView(
    webView: WebView,
    delaySeconds: Int,
    allowVastSkip: MutableState<Boolean>,
    onButtonRendered: (isIconBtn: Int) -> Unit,
    onClose: () -> Unit,
    onCloseOrSkipButtonShown: () -> Unit,
    modifier: Modifier = Modifier,
    bgColor: Color,
    closeButton: CloseButtonOptions?,
    displayConfig: WebViewDisplayConfig,
    privacyLabelPadding: Dp,
    isCTAClickable: Boolean,
    buttonEvents: k_2,
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(bgColor),
    ) {
        // Composed first, so the close and privacy buttons below draw on top of the page.
        AdWebView(webView, Modifier.fillMaxSize(), displayConfig)

        if (closeButton != null) {
            // A negative delay counts down from zero.
            val countdown = remember(delaySeconds) {
                // For example, a delay of 7 counts down from 7 seconds.
                CountdownState(CountdownTime(delaySeconds.coerceAtLeast(0)))
            }
            // allowVastSkip is read here at composition time. Its callback sets it to true before
            // calling onCloseOrSkipButtonShown, so a listener already sees true. Because the value
            // is MutableState, that write recomposes this screen with true.
            CountdownCloseButton(
                countdown,
                allowVastSkip.value,
                {
                    allowVastSkip.value = true
                    onCloseOrSkipButtonShown()
                },
                onClose,
                onButtonRendered,
                closeButton,
                isCTAClickable,
                buttonEvents,
            )
        }

        // align exists only inside BoxScope, so this modifier must be built in the Box's content.
        val privacyModifier = Modifier
            .align(Alignment.BottomStart)
            .padding(privacyLabelPadding)
        // Looked up from the service locator on each recomposition.
        val linkHandler = externalLinkHandler()
        val privacyUrl = "https://cdn.example/privacy.html"
        // Opens the fixed privacy page using whatever Context PrivacyButton passes in.
        val onPrivacyClick: (Context) -> Unit = { context -> linkHandler.open(context, privacyUrl) }
        // The BoxScope receiver lets PrivacyButton use the aligned modifier.
        val privacyButton: @Composable BoxScope.((Int) -> Unit) -> Unit = { rendered ->
            PrivacyButton(privacyModifier, privacyUrl, onPrivacyClick, rendered)
        }
        // Reuses onButtonRendered, so the privacy button reports through the same callback as the
        // close button.
        privacyButton(onButtonRendered)
    }
}
