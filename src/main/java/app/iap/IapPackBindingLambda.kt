/*
 * Fills the fragment's views from a non-null pack: it sets the CTA and extra text, calls
 * bindLottieScale on the Lottie view with the CTA text view, then calls e() on it. It also marks
 * either the first or second pack row as activated and checked, based on the pack. A null pack
 * leaves every view unchanged.
 */
package app.iap

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapPack
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.iap2pack.IapUpdateFragment
import util.bindLottieScale

class IapPackBindingLambda(
    private val fragment: IapUpdateFragment,
) {
    suspend operator fun invoke(pack: IapPack?) {
        if (pack != null) {
            fragment.binding!!.tvCta.text = pack.ctaTextSafe
            fragment.binding!!.tvExtra.text = pack.extraTextSafe
            fragment.binding!!.ltCta.bindLottieScale(fragment.binding!!.tvCta)
            fragment.binding!!.ltCta.e()
            // This is an equality check against the view model's current second pack. Any other
            // pack, including every pack while secondPack is null, selects the first row.
            val isPro = fragment.iapViewModel.secondPack.value == pack
            fragment.binding!!.layoutFirstPack.isActivated = !isPro
            fragment.binding!!.cbFirstPack.isChecked = !isPro
            fragment.binding!!.layoutSecondPack.isActivated = isPro
            fragment.binding!!.cbSecondPack.isChecked = isPro
        }
    }
}
