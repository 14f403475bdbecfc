/*
 * Builds the embedded browser's views on demand, choosing by kind: a full-size empty frame, a
 * full-size web view with its own client, or the two joined.
 */
package app.browser

import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import com.chartboost.sdk.internal.clickthrough.EmbeddedBrowserActivity

// kind 0: empty container, 1: container holding the web view, otherwise: the web view
class BrowserViewFactory(
    private val activity: EmbeddedBrowserActivity,
    private val kind: Int
): () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val view = FrameLayout(activity)
                // Passing -1 for both sides means MATCH_PARENT, so the frame fills its parent.
                view.layoutParams = ViewGroup.LayoutParams(-1, -1)
                view
            }
            1 -> {
                val value = activity.c.value as FrameLayout
                // The same frame is returned, now holding the web view as its child.
                value.addView(activity.d.value as WebView)
                value
            }
            else -> {
                val view = WebView(activity)
                view.layoutParams = ViewGroup.LayoutParams(-1, -1)
                view.webViewClient = AdBlockList(activity)
                view
            }
        }
    }
}
