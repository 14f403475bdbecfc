/*
 * Bundles unrelated deferred actions behind one Runnable: adding a LiveData source, forwarding an
 * image click, hiding a card, showing an app-open ad and fading in a text view. Each action reads
 * only its two captured values.
 */
package app.work

import android.app.Activity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.doOnLayout
import androidx.lifecycle.LiveData
import ads.helpers.MappedLiveData
import app.ads3.AppOpenManager
import app.ads4.FullscreenNativeFragment
import app.callbacks.CallbackDispatcher
import app.levelup.LevelUpBindFunction
import app.webview.ImageClickBridge

/**
 * One Runnable whose action is chosen by kind. first and second are cast per kind, so a mismatched
 * pair throws ClassCastException only when run. The kinds are 4, 6, 8, 12 and 16.
 */
class RunnableTask(val kind: Int, val first: Any?, val second: Any?) : Runnable {

    /**
     * A kind outside the listed values makes run do nothing.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            4 -> {
                // Registers second as a source of the MappedLiveData through its internal helper.
                MappedLiveData.addSourceInternal(first as MappedLiveData, second as LiveData<*>)
            }
            6 -> {
                (first as ImageClickBridge).onImageResultClick.invoke(second as String)
            }
            8 -> {
                val cardView = first as CardView
                // The card is hidden and its translation and alpha reset to 0 and 1 before the
                // LevelUpBindFunction runs.
                cardView.visibility = View.GONE
                cardView.translationY = 0.0f
                cardView.alpha = 1.0f
                (second as LevelUpBindFunction).invoke()
            }
            12 -> {
                val appOpenAd = (first as AppOpenManager).ad
                // Nothing is shown when the manager holds no ad or when second is null.
                if (appOpenAd != null) {
                    val activity = second as Activity?
                    if (activity != null) {
                        appOpenAd.show(activity)
                    }
                }
            }
            16 -> {
                val textView = first as TextView
                // Fades and slides the text to full opacity and zero offset over 800 ms with
                // deceleration.
                textView.animate()
                    ?.alpha(1.0f)
                    ?.translationY(0.0f)
                    ?.setDuration(800L)
                    ?.setInterpolator(DecelerateInterpolator())
                    ?.start()
                val callbackDispatcher = CallbackDispatcher(second as FullscreenNativeFragment, 15)
                // doOnLayout runs the dispatcher at once if the view is already laid out,
                // otherwise after its next layout.
                textView.doOnLayout { callbackDispatcher(it) }
            }
        }
    }
}
