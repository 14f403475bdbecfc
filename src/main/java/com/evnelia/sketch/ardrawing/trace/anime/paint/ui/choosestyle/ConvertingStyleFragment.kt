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
import y6.l

class ConvertingStyleFragment : BaseFragment<ConvertingStyleBinding>() {

    val args by navArgs<ConvertingStyleFragmentArgs>()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ConvertingStyleBinding {
        return ConvertingStyleBinding.inflate(inflater, container, false)
    }

    val imageUrl: String by lazy { args.imageUrl }

    /**
     * Holds the styleName arg, shown as the progress text.
     */
    val animationSource: String by lazy { args.styleName }

    // Never read
    private val styleType by lazy { args.styleType }

    /**
     * Kept so the coroutine launched in setupViews can be cancelled in onDestroy.
     */
    var conversionJob: Job? = null

    override fun setupViews() {
        Glide.with(this)
            .load(imageUrl)
            .g(l.b)
            .w()
            .into(binding.ivPreview)

        binding.toolbar.setOnNavigationIconClick(ConvertingStyleActions(this, 0))

        AppUtils.addBackPressCallback(this, ConvertingStyleActions(this, 1))

        // The coroutine only sets the progress label to the style name.
        conversionJob = lifecycleScope.launch {
            binding.tvProgress.text = animationSource
        }
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy so the coroutine cannot touch views after teardown
        // starts.
        conversionJob?.cancel()
        super.onDestroy()
    }
}
