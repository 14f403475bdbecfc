/*
 * Lets page JavaScript report a clicked image URL to the app.
 */
package app.webview

import app.callbacks.CallbackDispatcher
import app.work.RunnableTask
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

class ImageClickBridge(val onImageResultClick: CallbackDispatcher) {
    @JavascriptInterface
    fun onImageClick(imageUrl: String) {
        // JavaScript interface calls arrive on a WebView background thread, so handling moves to
        // the main looper.
        Handler(Looper.getMainLooper()).post(RunnableTask(6, this, imageUrl))
    }

}
