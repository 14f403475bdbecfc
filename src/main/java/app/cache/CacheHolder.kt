/*
 * Holds four untyped slots whose meaning depends on kind, serving as both a view binding and an
 * ad-load result listener. getRoot returns first, cast to a view type chosen by kind. onError
 * retries loading through the manager in third, dropping the network in fourth from the list in
 * second. onSuccess hands the ad to the callback in first.
 */
package app.cache

import ads.ResultListener
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.ads3.AppOpenManager
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.material.card.MaterialCardView

/**
 * 多用途持有类，四个槽位的含义由 kind 决定
 */
class CacheHolder : ViewBinding, ResultListener {
    @JvmField
    var kind: Int = 0
    @JvmField
    var third: Any? = null
    @JvmField
    var fourth: Any? = null
    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null

    /**
     * All four slots stay null here.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    override fun getRoot(): View {
        return when (kind) {
            // Kind 7 expects a ConstraintLayout in first and every other kind a MaterialCardView;
            // any other view type throws ClassCastException.
            7 -> first as ConstraintLayout
            8 -> first as MaterialCardView
            else -> first as MaterialCardView
        }
    }

    override fun onError(error: NullPointerException) {
        // Copying leaves second's collection unchanged; with second ["a","b"] and fourth "a", the
        // retry gets ["b"].
        val networks = ArrayList(second as Collection<String>)
        networks.remove(fourth as String)
        val callbacks = first as CaptureCallback
        (third as AppOpenManager).loadAppOpen(networks, callbacks)
    }

    override fun onSuccess(data: Any) {
        val ad = data as AppOpenAd
        (first as CaptureCallback).onSuccess(ad)
    }

    // The picker rows' slots by name: the card, the second view, the icon or check mark, the label.
    val primary: Any? get() = first
    val secondary: Any? get() = second
    val queue: Any? get() = third
    val state: Any? get() = fourth
}
