/*
 * A suspend function that takes each emitted pack, shows its call-to-action text on the paywall
 * button and replays the button's Lottie animation.
 */
package app.drarelix

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapPack
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.iap1pack.IapOnePackNoInternetFragment
import databinding.IapOnePackNoInternetBinding
import app.helpers.AppUtils
import kotlin.coroutines.Continuation

/**
 * Shows the selected pack's call-to-action text and restarts the button animation.
 */
class PackCtaBinder(
    val fragment: IapOnePackNoInternetFragment,
    completion: Continuation<Any?>? = null,
) : suspend (Any?) -> Unit {
    /**
     * Any value that is not an IapPack fails here with ClassCastException.
     */
    override suspend fun invoke(pack: Any?) = bind(pack as IapPack)


    fun bind(pack: IapPack) {
        val binding = fragment.binding!! as IapOnePackNoInternetBinding
        binding.tvCta.text = pack.ctaTextSafe

        // The scaling is bound to the text view right after the new text is set and before the
        // animation replays.
        AppUtils.bindLottieScale(binding.ltCta, binding.tvCta)
        binding.ltCta.playAnimation()
    }
}
