/*
 * Shows a web image search for the sketch name passed in the navigation arguments, inside a
 * WebView whose pages can call back into the app through a JavaScript bridge. initWebView sets up
 * back handling, enables JavaScript and DOM storage, attaches ImageClickBridge under the name
 * "ImageHandler" together with ImageWebViewClient, and then loads the search address built from
 * URL_TEMPLATE. The web view and its bridge must be set up before loadUrl, so the first page
 * already has both.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.web_view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import base.BaseFragment
import app.callbacks.CallbackDispatcher
import app.ui.binding.WebPageBinding
import extensions.addBackPressCallback
import extensions.logFragmentEventDefault
import java.net.URLEncoder
import app.webview.ImageClickBridge
import app.webview.ImageWebViewClient
import app.webview.WebViewFragmentArgs

class WebViewFragment : BaseFragment<WebPageBinding>() {

    private val args: WebViewFragmentArgs by navArgs()
    /**
     * Resolved lazily on first use, which is when initWebView builds the search address.
     */
    private val queryText by lazy {
        args.sketchName
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): WebPageBinding {
        return WebPageBinding.inflate(inflater, container, false)
    }

    override fun initWebView() {
        // Back first steps through the web view's history and only leaves this screen when no
        // earlier page remains.
        addBackPressCallback {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                findNavController().navigateUp()
            }
        }
        logFragmentEventDefault("web_browser_show")
        val webViewClient = ImageWebViewClient()
        binding.webView.settings.apply {
            // JavaScript must be enabled for pages to reach the "ImageHandler" interface added
            // below.
            javaScriptEnabled = true
            domStorageEnabled = true
        }
        // A tapped image opens select mode with the image's address (CallbackDispatcher kind 10).
        val imageHandler = ImageClickBridge(CallbackDispatcher(this, 10))
        binding.webView.apply {
            addJavascriptInterface(imageHandler, "ImageHandler")
            this.webViewClient = webViewClient
            // The encoded query replaces the placeholder of the image search URL
            loadUrl(
                URL_TEMPLATE.replace(
                    oldValue = "query_template",
                    newValue = URLEncoder.encode(queryText, "UTF-8") + "+for+drawing"
                )
            )
        }
        addBackPressCallback {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else findNavController().navigateUp()
        }
    }

    companion object {
        /**
         * For example, the sketch name "cat dog" is encoded as "cat+dog", giving
         * q=cat+dog+for+drawing in place of query_template.
         */
        const val URL_TEMPLATE = "https://www.google.com/search?q=query_template&tbm=isch"
    }
}
