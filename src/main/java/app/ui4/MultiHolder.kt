package app.ui4

import android.view.View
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
}
