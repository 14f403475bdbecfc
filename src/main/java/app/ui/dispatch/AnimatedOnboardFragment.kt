/*
 * Shows one onboarding page whose title, subtitle and media come from an OnboardConfigItem read
 * lazily from the fragment arguments. An animated item with an animation resource loads a Lottie
 * composition in the background, and CompositionListener applies it and sets compositionReady.
 * Playback starts from whichever of the listener or onResume runs last with both a ready
 * composition and a resumed fragment, and onPause pauses it. Any other item shows a static image
 * instead.
 */
package app.ui.dispatch

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.AnimatedOnboardBinding
import base.BaseFragment
import app.util.loadImageWithThumbnail
import app.pool.ViewUtils
import com.airbnb.lottie.LottieCompositionFactory
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OnboardConfigItem

class AnimatedOnboardFragment : BaseFragment<AnimatedOnboardBinding>() {

    /**
     * Set only by CompositionListener once the composition is on the view, so onResume never plays
     * an empty animation view.
     */
    var compositionReady = false
    /**
     * Lets CompositionListener start playback itself when loading finishes after onResume has
     * already run.
     */
    var resumed = false

    val config: OnboardConfigItem by lazy {
        // Kind 3 falls into LazyOnboardSource's argument branch, so missing arguments give a
        // default item rather than null.
        LazyOnboardSource(this, 3).invoke() as OnboardConfigItem
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?):
        AnimatedOnboardBinding = AnimatedOnboardBinding.inflate(inflater, container, false)

    override fun setupViews() {
        binding!!.tvTitle.text = config.getTitleSafe()
        binding!!.tvSubtitle.text = config.getSubTitleSafe()

        if (config.isAnimation == true && config.getCurrentAnimation() != null) {
            ViewUtils.show(binding!!.ltOnboard)
            ViewUtils.hide(binding!!.ivOnboard)
            config.getCurrentAnimation()?.let { resId ->
                LottieCompositionFactory.fromRawRes(requireContext(), resId)
                    .addListener(CompositionListener(this))
                    .addFailureListener(LottieFailureListener(0))
            }
        } else {
            ViewUtils.hide(binding!!.ltOnboard)
            ViewUtils.show(binding!!.ivOnboard)
            binding!!.ivOnboard.loadImageWithThumbnail(config.getCurrentImgOb())
        }
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        try {
            // The isAnimating check keeps a resume from restarting an animation that is already
            // running.
            if (config.isAnimation == true && compositionReady && binding?.ltOnboard?.isAnimating == false) {
                binding!!.ltOnboard.playAnimation()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        try {
            if (config.isAnimation == true) {
                binding?.ltOnboard?.pauseAnimation()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
