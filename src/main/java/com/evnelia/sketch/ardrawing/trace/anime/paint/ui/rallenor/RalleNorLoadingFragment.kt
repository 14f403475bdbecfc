/*
 * Shows a loading screen whose progress bar fills from 0 to 100 over the merge time in the
 * EmojiViewModel shared with the activity. setupView paints both titles with a gradient.
 * bindClicks subscribes to the emoji results flow and restarts the bar animation on each emission.
 * onDestroy cancels whatever animation is still running.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.rallenor

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import base.BaseFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import common.collectLatestInFragment
import databinding.EmojiMixLoadingBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import textutils.applyPrimaryGradient
import app.home.EmojiViewModel

class RalleNorLoadingFragment : BaseFragment<EmojiMixLoadingBinding>() {
    var animator: android.animation.ObjectAnimator? = null
    private val viewModel by sharedViewModel<EmojiViewModel>()

    override fun inflateBinding(inflater: LayoutInflater, group: ViewGroup?): ViewBinding =
        EmojiMixLoadingBinding.inflate(inflater, group, false)

    override fun setupView() {
        // Resolving the colors needs a Context, so the titles keep their plain color when the
        // fragment is detached.
        context?.let {
            binding!!.tvTitle1.applyPrimaryGradient(
                ContextCompat.getColor(it, R.color.bg_item_tight),
                ContextCompat.getColor(it, R.color.text_primary)
            )
            binding!!.tvTitle2.applyPrimaryGradient(
                ContextCompat.getColor(it, R.color.bg_item_tight),
                ContextCompat.getColor(it, R.color.text_primary)
            )
        }
    }

    override fun bindClicks() {
        collectLatestInFragment(viewModel._emojiResults) { config ->
            // Runs the progress bar over the configured merge time
            val duration = ((config?.timeMerge ?: 3f) * 1000).toLong()
            // Cancelling first leaves a single animator driving the bar when a new config arrives
            // mid-animation.
            animator?.cancel()
            animator = ObjectAnimator.ofInt(binding!!.progressBar, "progress", 0, 100).apply {
                this.duration = duration
                start()
            }
        }
    }

    override fun onDestroy() {
        // Stopping the animator here keeps it from updating the progress bar once the fragment is
        // gone.
        animator?.cancel()
        animator = null
        super.onDestroy()
    }
}
