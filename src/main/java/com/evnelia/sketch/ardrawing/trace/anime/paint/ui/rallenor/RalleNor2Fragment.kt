/*
 * Runs a two-slot emoji picking screen whose state lives in an activity-scoped EmojiViewModel.
 * setupViews resets both slots and starts a blink on binding.i. Taps on m or n switch currentSlot,
 * move the blink to the matching frame and reload every picker page. observeViewModel passes this
 * fragment to four debounced click handlers and four flow collectors, so they act through its
 * public members. When the view is destroyed, the slot state is cleared.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.rallenor

import app.rallenor.pager.RalleNorAdapter as EmojiMixAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import com.veltelix.ads.NativeAdView
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import app.ui.binding.RalleNor2Binding
import app.rallenor.ui.RalleNor2ClickHandler
import app.rallenor.ui.RalleNor2PackLoader
import app.rallenor.ui.RalleNor2Slot1Updater
import app.rallenor.ui.RalleNor2Slot2Updater
import app.rallenor.ui.EmojiPickerFragment
import app.rallenor.ui.ErrorCollector
import app.rallenor.ui.SlotSide
import app.helpers.AppUtils
import app.home.EmojiViewModel
import common.collectLatestInFragment

class RalleNor2Fragment : BaseFragment<RalleNor2Binding>() {

    /**
     * The view model is scoped to the activity (from Koin, as the result screen reads it), so its
     * state outlives this fragment's view and is shared with the child pickers and the result.
     */
    val viewModel: EmojiViewModel by sharedViewModel()

    /**
     * startSlotAnimation reads this to choose which frame blinks, and the m and n listeners set it
     * first.
     */
    var currentSlot: SlotSide = SlotSide.LEFT

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RalleNor2Binding {
        return RalleNor2Binding.inflate(inflater, container, false)
    }

    override fun setupViews() {
        binding.p.setOnNavigationIconClick { findNavController().popBackStack() }

        updateSlotState(1)
        updateSlotState(2)

        currentSlot = SlotSide.LEFT
        startSlotAnimation()

        // currentSlot must change before the refresh and the blink, so both of them see the new
        // side.
        binding.m.setOnClickListener { 
            currentSlot = SlotSide.LEFT
            refreshChildFragments()
            startSlotAnimation()
        }
        binding.n.setOnClickListener { 
            currentSlot = SlotSide.RIGHT
            refreshChildFragments()
            startSlotAnimation()
        }
        
        val adView: NativeAdView = binding.l
        AppUtils.showNativeAdView(this, adView, "native_sketch_cl", null)
    }

    override fun observeViewModel() {
        // One handler class serves four buttons, told apart by the index 0 to 3.
        AppUtils.setDebouncedClickListener(binding.c, RalleNor2ClickHandler(this, 0))
        AppUtils.setDebouncedClickListener(binding.b, RalleNor2ClickHandler(this, 1))
        collectLatestInFragment(this, viewModel.emptySketchList, RalleNor2PackLoader(this))
        collectLatestInFragment(this, viewModel.queryText, RalleNor2Slot1Updater(this))
        collectLatestInFragment(this, viewModel.emojiText, RalleNor2Slot2Updater(this))
        collectLatestInFragment(this, viewModel.emojiResults, ErrorCollector(this))
        AppUtils.setDebouncedClickListener(binding.d, RalleNor2ClickHandler(this, 2))
        AppUtils.setDebouncedClickListener(binding.e, RalleNor2ClickHandler(this, 3))
    }

    /**
     * Matches either slot, ignoring which one is active; with queryText "a" and emojiText "", only
     * "a" returns true.
     */
    fun isEmojiSelected(emoji: String): Boolean {
        return viewModel.queryText.value == emoji || viewModel.emojiText.value == emoji
    }

    fun refreshChildFragments() {
        // Does nothing when the pager has no adapter or one of another type.
        val adapter = binding.q.adapter as? EmojiMixAdapter ?: return
        val count = adapter.items.size
        for (i in 0 until count) {
            // Pages whose fragment is not found by this tag are skipped by the safe call.
            val fragment = childFragmentManager.findFragmentByTag("f$i") as? EmojiPickerFragment
            fragment?.loadPackEmojis()
        }
    }


    /**
     * Slot 1 sets h, f, d and i, and slot 2 sets the matching j, g, e and k; any other number
     * changes nothing.
     */
    fun updateSlotState(slot: Int) {
        when (slot) {
            1 -> {
                binding.h.visibility = View.GONE
                binding.f.visibility = View.VISIBLE
                binding.d.visibility = View.GONE
                binding.i.setBackgroundResource(R.drawable.bg_password)
            }
            2 -> {
                binding.j.visibility = View.GONE
                binding.g.visibility = View.VISIBLE
                binding.e.visibility = View.GONE
                binding.k.setBackgroundResource(R.drawable.bg_password)
            }
        }
    }
    /**
     * Clearing the other frame's animation means only one frame blinks after a side switch.
     */
    fun startSlotAnimation() {
        if (currentSlot == SlotSide.LEFT) {
            startBlinkAnimation(binding.i)
            binding.k.clearAnimation()
        } else {
            startBlinkAnimation(binding.k)
            binding.i.clearAnimation()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model outlives this view, so these resets stop old picks from reaching the next
        // opening; emptySketchList is left unchanged.
        viewModel.queryText.value = ""
        viewModel.emojiText.value = ""
        viewModel.selectedItem.value = null
        viewModel.emojiResults.value = null

    }

    companion object {
        // Shows the create button when both slots allow a mix, hides it otherwise
        fun updateCreateButton(fragment: RalleNor2Fragment) {
            if (fragment.viewModel.hasBothEmojis()) {
                // The visibility check stops repeated emissions from restarting the entrance,
                // which slides up 100 px and fades in over 300 ms.
                if (fragment.binding.c.visibility != View.VISIBLE) {
                    fragment.binding.c.apply {
                        visibility = View.VISIBLE
                        translationY = 100f
                        alpha = 0f
                        animate().translationY(0f).alpha(1f).setDuration(300).start()
                    }
                }
            } else {
                if (fragment.binding.c.visibility == View.VISIBLE) {
                    // The button slides out over 200 ms and stays VISIBLE until the end action
                    // sets it to GONE.
                    fragment.binding.c.animate()
                        .translationY(100f).alpha(0f).setDuration(200)
                        .withEndAction { 
                            fragment.binding.c.visibility = View.GONE
                        }
                        .start()
                }
            }
        }

        /**
         * Alpha runs from 0 to 1 in 350 ms and then reverses, so one pulse lasts 700 ms; it
         * repeats until clearAnimation is called.
         */
        fun startBlinkAnimation(view: android.widget.FrameLayout) {
            val animation = AlphaAnimation(0.0f, 1.0f)
            animation.duration = 350
            animation.startOffset = 20
            animation.repeatMode = Animation.REVERSE
            animation.repeatCount = Animation.INFINITE
            view.startAnimation(animation)
        }

    }
}
