/*
 * Receives the loaded Lottie composition and applies it only while the fragment is added and still
 * has a binding. It then marks the composition ready and plays at once if the fragment is resumed.
 */
package app.ui.dispatch

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieListener

class CompositionListener(
    val fragment: AnimatedOnboardFragment,
) : LottieListener<LottieComposition> {
    override fun onResult(result: LottieComposition) {
        val v = fragment
        if (v.isAdded) {
            val binding = v._binding
            if (binding != null) {
                binding.ltOnboard.setComposition(result)
                v.compositionReady = true
                if (v.resumed) v.binding!!.ltOnboard.playAnimation()
            }
        }
    }
}
