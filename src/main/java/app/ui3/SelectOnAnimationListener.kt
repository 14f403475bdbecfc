/*
 * Keeps a view selected only while an animation runs: start sets isSelected, end clears it, and
 * repeats change nothing. Both mode branches behave the same.
 */
package app.ui3

import android.view.View
import android.view.animation.Animation

class SelectOnAnimationListener(val mode: Int, val view: View) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {
        if (mode == 0) {
            view.isSelected = true
        } else {
            view.isSelected = true
        }
    }

    override fun onAnimationEnd(animation: Animation) {
        if (mode == 0) {
            view.isSelected = false
        } else {
            view.isSelected = false
        }
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
