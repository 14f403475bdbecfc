/*
 * Entry screen for emoji mixing: the second image opens the emoji_mix_3 destination, while the
 * first image and the card both open emoji_mix_2. The toolbar icon and the back press both pop the
 * back stack. On init both titles get the same two-colour gradient and a native ad is loaded.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.rallenor

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import app.ui.binding.RalleNorHomeBinding
import extensions.handleBackPressed
import extensions.navigateSafe
import app.helpers.setDebouncedClickListener
import extensions.showNativeAd
import views.setTextGradient

class RalleNorHomeFragment : BaseFragment<RalleNorHomeBinding>() {

    override fun inflateBinding(
        inflater: LayoutInflater, parent: ViewGroup?
    ): RalleNorHomeBinding = RalleNorHomeBinding.inflate(inflater, parent, false)


    override fun addListeners() {
        binding.imageTwo.setDebouncedClickListener {
            findNavController().navigateSafe(R.id.emoji_mix_3_fragment)
        }
        binding.imageOne.setDebouncedClickListener {
            findNavController().navigateSafe(R.id.emoji_mix_2_fragment)
        }
        binding.cardView.setDebouncedClickListener {
            findNavController().navigateSafe(R.id.emoji_mix_2_fragment)
        }
        // The back press takes the same pop as the toolbar icon.
        handleBackPressed {
            findNavController().popBackStack()
        }
    }

    override fun initViews() {
        binding.toolBar.setOnNavigationIconClick {
            findNavController().popBackStack()
        }

        // The gradients are skipped when no context is available.
        context?.let {
            binding.tvTitle1.setTextGradient(
                ContextCompat.getColor(it, R.color.topColor),
                ContextCompat.getColor(it, R.color.color_text_2)
            )
            binding.tvTitle2.setTextGradient(
                ContextCompat.getColor(it, R.color.topColor),
                ContextCompat.getColor(it, R.color.color_text_2)
            )
        }
        showNativeAd(binding.nativeAdView, "native_category_cl", null)
    }
}
