package app.ui.dispatch

import com.airbnb.lottie.LottieListener

/**
 * Failure listener for an onboarding page's Lottie composition: the error is printed, so a page
 * whose animation fails to load keeps its text instead of crashing. [kind] 0 is the only use.
 */
class LottieFailureListener(val kind: Int) : LottieListener<Throwable> {
    override fun onResult(result: Throwable) {
        result.printStackTrace()
    }
}
