/*
 * WebView that installs a fresh touch listener each time its client is replaced.
 */
package app.ads6

import android.content.Context
import android.webkit.WebViewClient
import app.dispatch2.ViewTouchListener

class TouchWebView(context: Context) : WebViewBase(context) {
    override fun setWebViewClient(client: WebViewClient) {
        super.setWebViewClient(client)
        // initiate the WebView's touch listening
        val tapDetector = if (client is AdWebViewClient) client.tapDetector else null
        // The tap detector is taken only from an AdWebViewClient; other clients get a null
        // detector.
        setOnTouchListener(ViewTouchListener(tapDetector, 7))
    }
}
