/*
 * Base class for ad views with an optional CTA callback. The init block gives each view an id,
 * wrap-content layout params and padding. Subclasses supply the rendering and binding.
 */
package app.ads6

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

abstract class ClickableAdView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    val onCtaClicked: (() -> Unit)?
) : RoundedBackgroundLayout(context, attrs, defStyleAttr) {

    init {
        // Each instance gets a freshly generated id, so several of these views can share one
        // hierarchy without clashing.
        id = View.generateViewId()

        layoutParams = X1.d_2(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // The padding is 16 on the left and right and 4 on the top and bottom, each passed through
        // ViewUtils.dpToPx.
        setPadding(
            ViewUtils.dpToPx(16),
            ViewUtils.dpToPx(4),
            ViewUtils.dpToPx(16),
            ViewUtils.dpToPx(4)
        )
    }

    abstract fun renderAd(ctaConfig: MarkerInterface, adConfig: AdConfig)

    abstract fun bindAd(ctaConfig: CtaConfig)

    fun setCustomContentDescription(description: String) {
        setContentDescription(description)
    }
}
