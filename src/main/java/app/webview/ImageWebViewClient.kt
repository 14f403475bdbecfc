package app.webview

import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Web view client of the image search page: once a page has loaded, a tap on one of its images
 * hands the image's address to the page's `ImageHandler` bridge ([ImageClickBridge]).
 */
class ImageWebViewClient : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        view.evaluateJavascript(
            "document.addEventListener('click', function (e) {" +
                " if (e.target && e.target.tagName === 'IMG') { e.preventDefault(); ImageHandler.onImageClick(e.target.src); }" +
                " }, true);",
            null
        )
    }
}
