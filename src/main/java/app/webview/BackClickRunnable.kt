/*
 * Handles a back click on the web page screen. Both branches log the same event name first. Then
 * they either pop the fragment off the back stack or let the web view step back through its own
 * history.
 */
package app.webview

import app.helpers.AppUtils
import app.ui.binding.WebPageBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.web_view.WebViewFragment

class BackClickRunnable(private val fragment: WebViewFragment, private val variant: Int) : Runnable {
    override fun run() {
        // Variant 0 always leaves the screen; any other variant first steps back inside the web view's history.
        when (variant) {
            0 -> {
                AppUtils.logFragmentEventDefault(fragment, "web_browser_click_back")
                AppUtils.popBackStackSafely(fragment)
            }
            else -> {
                AppUtils.logFragmentEventDefault(fragment, "web_browser_click_back")
                // This needs the fragment's binding to be set and to be a WebPageBinding;
                // otherwise the !! or the cast throws.
                if ((fragment.binding!! as WebPageBinding).webView.canGoBack()) {
                    (fragment.binding!! as WebPageBinding).webView.goBack()
                } else {
                    AppUtils.popBackStackSafely(fragment)
                }
            }
        }
    }
}
