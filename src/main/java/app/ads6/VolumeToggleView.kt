/*
 * Mute button that shows a centered icon over a rounded background and flips between muted and
 * unmuted on click. Each flip updates the icon, the accessibility description and an optional
 * listener. The state starts unmuted.
 */
package app.ads6

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.constraint.ConstraintParams
import app.constraint.ConstraintSet

/**
 * A volume button that toggles between muted and unmuted states.
 */
class VolumeToggleView(
    context: Context,
    private val onMutedChange: ((Boolean) -> Unit)?,
) : RoundedBackgroundLayout(context) {

    private var muted = false

    private val volumeOnDescription = context.getString(R.string.fyber_sdk_volume_on)
    private val volumeOffDescription = context.getString(R.string.fyber_sdk_volume_off)

    /**
     * Runs before iconView is initialised, because Kotlin runs property initialisers and init
     * blocks in declaration order. It can use the description strings declared above, but not the
     * icon.
     */
    init {
        id = View.generateViewId()
        setCornerRadius(densityProvider.dpToPx(14))
        contentDescription = if (muted) volumeOffDescription else volumeOnDescription
        isFocusable = true
        isClickable = true
    }

    val iconView = ImageView(context).apply {
        id = View.generateViewId()
        layoutParams = ConstraintParams(
            densityProvider.dpToPx(28),
            densityProvider.dpToPx(28)
        )
        setImageResource(R.drawable.ic_unmute)
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        // The parent layout carries the content description, so the icon is hidden from
        // accessibility.
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    init {
        addView(iconView)

        // Centers the icon inside this layout
        val set = ConstraintSet()
        set.clone(this)
        set.connect(iconView.id, 1, 0, 1)
        set.connect(iconView.id, 2, 0, 2)
        set.connect(iconView.id, 3, 0, 3)
        set.connect(iconView.id, 4, 0, 4)
        set.applyTo(this)

        // Clicks go through setMuted, so they share its change check and its listener call.
        setOnClickListener {
            setMuted(!muted)
        }
    }

    fun setMuted(isMuted: Boolean) {
        // A call with the current state does nothing, so the listener fires only on real changes.
        if (muted == isMuted) return
        muted = isMuted
        iconView.setImageResource(
            if (muted) R.drawable.ic_mute else R.drawable.ic_unmute
        )
        contentDescription = if (muted) volumeOffDescription else volumeOnDescription
        // The listener is invoked after the icon and the description have been updated.
        onMutedChange?.invoke(muted)
    }
}
