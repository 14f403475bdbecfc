/*
 * Shows a preview of the image being converted while a progress run plays. setupViews loads the
 * preview, hooks the toolbar icon and the back press to ConvertingStyleActions with indices 0 and
 * 1, and starts a coroutine in lifecycleScope. That coroutine writes the style name into the
 * progress text and then calls runProgress. The job is kept so that onDestroy can cancel it.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.choosestyle

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import base.BaseFragment
import com.bumptech.glide.Glide
import databinding.ConvertingStyleBinding
import app.helpers.AppUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import stylepicker.ConvertingStyleActions
import app.stylepicker.ConvertingStyleFragmentArgs
import app.stylepicker.runProgress
import com.bumptech.glide.load.engine.DiskCacheStrategy

class ConvertingStyleFragment : BaseFragment<ConvertingStyleBinding>() {

    val args by navArgs<ConvertingStyleFragmentArgs>()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ConvertingStyleBinding {
        return ConvertingStyleBinding.inflate(inflater, container, false)
    }

    val imageUrl: String by lazy { args.path }

    /**
     * Holds the style name, shown as the progress text.
     */
    val animationSource: String by lazy { args.styleType }

    // Never read
    private val styleType by lazy { args.styleType }

    /**
     * Null until setupViews launches the coroutine; the safe call in onDestroy covers the case
     * where setup never ran.
     */
    var conversionJob: Job? = null

    override fun setupViews() {
        Glide.with(this)
            .load(imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(binding.ivPreview)

        binding.toolbar.setOnNavigationIconClick(ConvertingStyleActions(this, 0))

        AppUtils.addBackPressCallback(this, ConvertingStyleActions(this, 1))

        // The coroutine sets the progress label to the style name, then counts the percentage up
        // and opens the mode selection.
        conversionJob = lifecycleScope.launch {
            binding.tvProgress.text = animationSource
            runProgress()
        }
    }

    override fun onDestroy() {
        // Cancelled before super so the progress run stops with the fragment; lifecycleScope would
        // also cancel it once the lifecycle is destroyed.
        conversionJob?.cancel()
        super.onDestroy()
    }
}
