/*
 * Inflates the rate-order layout and wires up its rating bar and close button; callers set the
 * listeners and position before showing it. Both listeners are plain fields, so any that is unset,
 * or lost when the fragment is recreated, leaves a tap that only dismisses.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import androidx.fragment.app.DialogFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.R

/**
 * Asks for a support order's rating: the stars chosen go to the selected listener, closing
 * without a choice to the close listener. [setPosition] names the screen that asks.
 */
class RateOrderDialog : DialogFragment() {
    private var selectedListener: ((Int) -> Unit)? = null
    private var closeListener: (() -> Unit)? = null
    var position: String? = null
        private set

    fun setSelectedListener(listener: (Int) -> Unit) {
        selectedListener = listener
    }

    fun setCloseListener(listener: () -> Unit) {
        closeListener = listener
    }

    fun setPosition(position: String) {
        this.position = position
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_rate_order, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RatingBar>(R.id.ratingBar).setOnRatingBarChangeListener { _, rating, fromUser ->
            if (fromUser && rating >= 1f) {
                dismiss()
                selectedListener?.invoke(rating.toInt())
            }
        }
        view.findViewById<View>(R.id.btnClose).setOnClickListener {
            dismiss()
            closeListener?.invoke()
        }
    }
}
