/*
 * Shows the merged emoji result, asks the shared EmojiViewModel for it from the navigation
 * arguments, and lets the user save the image or go back. setupView reads the comma-separated
 * inputs and the merge mode: mode 2 calls findEmojiDate with the first two inputs, and mode 3
 * calls selectUrl with the whole list. observeFlows hands every selected item to
 * RalleNorResultLoader. fadeInResult fades the image in over the configured merge time.
 * saveResultFile writes the displayed drawable to a PNG file in the cache directory.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.rallenor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.createBitmap
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import base.BaseFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import common.collectClicksInFragment
import common.collectLatestInFragment
import databinding.EmojiMixResultBinding
import app.rallenor.ui.RalleNorResultFragmentArgs
import app.rallenor.ui.RalleNorResultLoader
import java.io.File
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import textutils.applyPrimaryGradient
import app.home.EmojiViewModel
import app.home.findEmojiDate
import app.home.selectUrl

class RalleNorResultFragment : BaseFragment<EmojiMixResultBinding>() {
    private val viewModel by sharedViewModel<EmojiViewModel>()
    private val viewModelLazy by navArgs<RalleNorResultFragmentArgs>()
    /**
     * The split runs once, on first access; a string with no commas yields a one-element list.
     */
    private val inputs by lazy { viewModelLazy.selectedInputs.split(",") }
    val mode by lazy { viewModelLazy.mergeType }

    override fun inflateBinding(inflater: LayoutInflater, group: ViewGroup?): ViewBinding =
        EmojiMixResultBinding.inflate(inflater, group, false)

    override fun observeFlows() {
        // Each emission is cast to a nullable String and passed to a new RalleNorResultLoader
        // bound to this fragment.
        collectLatestInFragment(viewModel.selectedItemState) { RalleNorResultLoader(this)(it as String?) }
    }

    override fun bindClicks() {
        // cardView2, cardView1 and cardView4 all save the shown image and discard the returned
        // File; cardView3 and buttonsLayout go back.
        binding!!.cardView2.collectClicksInFragment { saveResultFile() }
        binding!!.cardView1.collectClicksInFragment { saveResultFile() }
        binding!!.cardView4.collectClicksInFragment { saveResultFile() }
        binding!!.cardView3.collectClicksInFragment { findNavController().popBackStack() }
        binding!!.buttonsLayout.collectClicksInFragment { findNavController().popBackStack() }
    }

    override fun setupView() {
        binding!!.toolBar.setOnNavigationIconClick { findNavController().popBackStack() }
        // Any other mode value sends no request to the view model.
        when (mode) {
            2 -> {
                // Requires at least two comma-separated inputs, since inputs[1] is read.
                viewModel.findEmojiDate(inputs[0], inputs[1])
            }

            3 -> {
                viewModel.selectUrl(inputs)
            }
        }
        context?.let {
            binding!!.tvTitle.applyPrimaryGradient(
                ContextCompat.getColor(it, R.color.bg_item_tight),
                ContextCompat.getColor(it, R.color.text_primary),
            )
        }
    }

    // Helper function để hiển thị result với fade animation
    fun fadeInResult() {
        val timeMerge =
            viewModel._emojiResults.value?.timeMerge ?: 3f // Lấy timeMerge từ RalleNorConfig, default 3 giây
        val animationDuration = (timeMerge * 1000).toLong() // Chuyển từ giây sang milliseconds
        // Only the end alpha of 1 is set, so the fade is visible only if the image starts below
        // full opacity.
        binding!!.resultImage.animate().alpha(1f).setDuration(animationDuration).start()
    }

    fun saveResultFile(): File? {
        // Returns null when no image has been set yet.
        val drawable = binding!!.resultImage.drawable ?: return null
        // A BitmapDrawable's own bitmap is reused; any other drawable is drawn onto a new bitmap
        // at its intrinsic size.
        val bitmap = if (drawable is BitmapDrawable) {
            drawable.bitmap
        } else {
            createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight).also { bmp ->
                val canvas = Canvas(bmp)
                // Bounds must cover the whole canvas, otherwise draw uses the drawable's current
                // bounds.
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
            }
        }
        // The millisecond timestamp gives each save its own file name.
        val file = File(
            requireContext().cacheDir,
            "emoji_result_${System.currentTimeMillis()}.png"
        )
        // use closes the stream even if compress throws; PNG is lossless, so the quality of 100
        // has no effect.
        file.outputStream().use { out ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        }
        return file
    }
}
