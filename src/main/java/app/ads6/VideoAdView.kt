/*
 * Web-based ad view that layers a video surface beneath the web content. Its init builds a
 * background frame holding the surface and adds the web view container above it. It then stamps
 * the owner's start time and starts the callback.
 */
package app.ads6

import android.content.Context
import android.view.SurfaceView
import android.widget.FrameLayout

class VideoAdView(
    context: Context,
    html: String,
    callback: AdCallback,
    impressionInterface: ImpressionListener2,
    nativeBridgeCommand: WebViewBridge,
    sessionId: String?,
    val videoView: SurfaceView?,
    eventTracker: EventTracker,
    cbWebViewFactory: (Context) -> AdWebViewBase
) : AdWebViewBase(
    context,
    html,
    callback,
    impressionInterface,
    sessionId,
    nativeBridgeCommand,
    eventTracker,
    cbWebViewFactory
) {
    val videoBackground = FrameLayout(context)

    init {
        videoBackground.layoutParams = FrameLayout.LayoutParams(-1, -1)
        videoBackground.setBackgroundColor(-16777216)
        // Added before the web container so the video sits underneath; reversing the order would
        // put the video over the web content.
        addView(videoBackground)
        videoBackground.addView(videoView)
        addView(getWebViewContainer())
        // The timestamp is taken immediately before the callback is started.
        callback.owner.startTime = System.currentTimeMillis()
        callback.start()
    }
}
