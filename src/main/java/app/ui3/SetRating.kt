package app.ui3

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

/**
 * One item's turn in a rating bar's opening sweep: a short pulse during which
 * [SelectOnAnimationListener] lights the item up, so the items light one after another.
 */
class SetRating(val mode: Int, val view: View) : Runnable {
    override fun run() {
        val pulse = ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        pulse.duration = 150
        pulse.setAnimationListener(SelectOnAnimationListener(mode, view))
        view.startAnimation(pulse)
    }
}
