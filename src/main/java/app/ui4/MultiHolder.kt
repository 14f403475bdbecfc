package app.ui4

import android.os.Handler
import android.view.View
import androidx.fragment.app.Fragment
import app.ads.MultiTypeHolder
import com.veltelix.ads.NativeAdView
import androidx.viewbinding.ViewBinding
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.card.MaterialCardView

// One holder for several roles; variant selects which role the slots below play.
class MultiHolder : ViewBinding {
    /**
     * Fixed at construction. Each method casts the slots to the types stored by one variant's
     * constructor, so calling it on a holder of another variant throws.
     */
    val variant: Int

    var owner: Any? = null
    var placement: Any? = null
    var context: Any? = null
    var extra: Any? = null
    var callback: Any? = null
    var payload: Any? = null
    var flags: Any? = null

    constructor(root: MaterialCardView, firstImage: AppCompatImageView, secondImage: AppCompatImageView, divider: View,
                firstText: AppCompatTextView, secondText: AppCompatTextView, thirdText: AppCompatTextView) {
        this.variant = 3
        // Variant 3 is a view binding, and owner holds the card that getRoot returns.
        this.owner = root; this.context = firstImage; this.extra = secondImage; this.placement = divider
        this.callback = firstText; this.payload = secondText; this.flags = thirdText
    }

    override fun getRoot(): View = this.owner as MaterialCardView

    // The native ad's show, as AdmobNativeListener runs it again after a click: the manager, the
    // fragment and handler it showed on, the placement, the unit, and the views.
    val attachedShimmer: MultiTypeHolder get() = owner as MultiTypeHolder
    val fragment: Fragment get() = context as Fragment
    val handler: Handler? get() = callback as Handler?
    val placementName: String get() = placement as String
    val adUnitId: String? get() = payload as String?
    val targetAdView: NativeAdView? get() = extra as NativeAdView?
    val attachedView: View? get() = flags as View?
}
