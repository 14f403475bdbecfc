/*
 * Lets the user fill three emoji slots from a grid fed by the view model's list flow, and sends
 * the chosen URLs to the result screen. Tapping a grid item puts it in the selected slot, marks it
 * in the grid and moves the selection to the next empty slot. The slot wheel turns so the selected
 * slot sits at a fixed angle, while each frame counter-rotates to stay upright. The slots array,
 * selectedSlot and rotation are shared state that the add, remove and select paths all update, and
 * the create button shows only once all three slots are filled.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.rallenor

import app.ui.picker.ItemAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import base.BaseFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.EmojiItem
import app.ui.binding.MainScreenBinding2
import app.rallenor.ui.SlotViews
import extensions.collectLatestInFragment
import extensions.navigateSafe
import app.helpers.setDebouncedClickListener
import extensions.showNativeAd
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.home.EmojiViewModel

class RalleNor3Fragment : BaseFragment<MainScreenBinding2>() {

    private val viewModel: EmojiViewModel by viewModel()

    /**
     * Holds the latest list from the flow; selection flags shown in the grid are derived from
     * slots in refreshAdapter, not stored here.
     */
    private val emojiList = ArrayList<EmojiItem>()
    private lateinit var emojiAdapter: ItemAdapter

    private val slotCount = 3
    /**
     * Slot i holds the emoji shown in slot i, or null when empty; indices 0 to 2 match the views
     * returned by getSlotViews.
     */
    private val slots = arrayOfNulls<EmojiItem>(slotCount)
    private var selectedSlot = 0

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): MainScreenBinding2 {
        return MainScreenBinding2.inflate(inflater, parent, false)
    }

    override fun addListeners() {
        binding.btnCreateEmoji.setDebouncedClickListener { }
        binding.cardView.setDebouncedClickListener {
            val bundle = Bundle().apply {
                // Only filled slots are sent, in slot order, so with slot 1 empty the list holds
                // two URLs.
                putStringArrayList("EMOJI_URLS", ArrayList(slots.filterNotNull().map { it.url }))
            }
            findNavController().navigateSafe(R.id.result_fragment, bundle)
        }

        // Each emission replaces emojiList and submits it as-is, so slot-based isSelected flags
        // are not reapplied until refreshAdapter runs again.
        collectLatestInFragment(viewModel.listFlow) {
            emojiList.apply {
                clear()
                addAll(it)
            }
            emojiAdapter.submitList(emojiList.toList())
        }

        binding.btnRemoveSlot1.setDebouncedClickListener { removeItem(0) }
        binding.btnRemoveSlot2.setDebouncedClickListener { removeItem(1) }
        binding.btnRemoveSlot3.setDebouncedClickListener { removeItem(2) }
    }

    override fun initViews() {
        binding.toolBar.setOnNavigationIconClick {
            findNavController().popBackStack()
        }

        // Grid taps go to addEmoji; the second callback argument is ignored.
        emojiAdapter = ItemAdapter { item, _ ->
            addEmoji(item)
        }

        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(requireContext(), 4)
            adapter = emojiAdapter
        }

        binding.frameOne.setOnClickListener { selectSlot(0) }
        binding.frameTwo.setOnClickListener { selectSlot(1) }
        binding.frameThree.setOnClickListener { selectSlot(2) }

        // Resets the slots and snaps the wheel without animation, because selectSlot(0) would
        // return early while selectedSlot is already 0.
        slots.fill(null)
        resetSlot(0)
        resetSlot(1)
        resetSlot(2)
        selectedSlot = 0
        rotateTo(0, false)
        updateSlotAnimations()
        updateCreateButton()

        showNativeAd(binding.nativeAdView, "native_sketch_cl", null)
    }

    private fun addEmoji(item: EmojiItem) {
        // Duplicates are rejected by URL, so one emoji can't fill two slots; an occupied selected
        // slot is overwritten.
        if (slots.any { it?.url == item.url }) return
        slots[selectedSlot] = item

        val views = getSlotViews(selectedSlot)
        views.imageView.visibility = View.VISIBLE
        views.imageView.alpha = 0f
        views.imageView.animate().alpha(1f).setDuration(200).start()

        views.placeholder.visibility = View.GONE
        views.removeBtn.visibility = View.VISIBLE
        views.bg.setBackgroundResource(R.drawable.bg_emoji_mix_selected)

        refreshAdapter()
        updateCreateButton()

        // The selection jumps to the first empty slot, e.g. slots [A, null, C] move it to 1; when
        // all are full it stays put and only the pulse is refreshed.
        val nextEmpty = slots.indexOfFirst { it == null }
        if (nextEmpty != -1) {
            selectSlot(nextEmpty)
        } else {
            updateSlotAnimations()
        }
    }

    /**
     * Clears a filled slot and selects it, so the next grid tap refills it; an empty slot is left
     * alone.
     */
    fun removeItem(index: Int) {
        if (slots[index] == null) return
        slots[index] = null
        resetSlot(index)
        refreshAdapter()
        updateCreateButton()
        if (selectedSlot != index) {
            selectSlot(index)
        } else {
            updateSlotAnimations()
        }
    }

    /**
     * Current wheel angle in degrees; animated turns add to it without normalising, so it can pass
     * ±360.
     */
    private var rotation = 0f

    /**
     * Any index other than 0, 1 or 2 throws.
     */
    private fun getSlotViews(index: Int) = when (index) {
        0 -> SlotViews(
            binding.ivSlot1,
            binding.ivQuestion1,
            binding.btnRemoveSlot1,
            binding.ivSlot1Bg
        )

        1 -> SlotViews(
            binding.ivSlot2,
            binding.ivQuestion2,
            binding.btnRemoveSlot2,
            binding.ivSlot2Bg
        )

        2 -> SlotViews(
            binding.ivSlot3,
            binding.ivQuestion3,
            binding.btnRemoveSlot3,
            binding.ivSlot3Bg
        )

        else -> throw IllegalArgumentException("Invalid slot: $index")
    }

    private fun resetSlot(index: Int) {
        val v = getSlotViews(index)
        v.imageView.visibility = View.GONE
        v.placeholder.visibility = View.VISIBLE
        v.removeBtn.visibility = View.GONE
        v.bg.setBackgroundResource(R.drawable.bg_emoji_mix_option)
    }

    /**
     * Slot 0 is turned to -120°, slot 1 to 120° and slot 2 to 0°.
     */
    private fun rotateTo(slot: Int, animated: Boolean) {
        val targetAngle = when (slot) {
            0 -> -120f
            1 -> 120f
            else -> 0f
        }
        if (animated) {
            // Shortest signed turn in [-180, 180) so the wheel never spins the long way round
            val diff = ((targetAngle - rotation) % 360 + 540) % 360 - 180
            // Example: rotation -120 and target 120 give (240 + 540) % 360 - 180 = -120, so the
            // wheel goes to -240 rather than turning 240° forward.
            val nextRotation = rotation + diff
            binding.contentLayout
                .animate()
                .rotation(nextRotation)
                .setDuration(400)
                .start()

            listOf(
                binding.frameOne, binding.frameTwo, binding.frameThree
            ).forEach {
                // Frames get the negated angle so their content stays upright while the wheel
                // turns.
                it.animate().rotation(-nextRotation).setDuration(400).start()
            }

            rotation = nextRotation
        } else {
            binding.contentLayout.rotation = targetAngle
            listOf(
                binding.frameOne, binding.frameTwo, binding.frameThree
            ).forEach { it.rotation = -targetAngle }
            // The snap path sets rotation to the exact target, dropping any accumulated turns.
            rotation = targetAngle
        }
    }

    fun selectSlot(i: Int) {
        // Reselecting the current slot neither rotates nor restarts the pulse.
        if (selectedSlot == i) return
        selectedSlot = i
        rotateTo(selectedSlot, true)
        updateSlotAnimations()
    }

    private fun updateCreateButton() {
        if (slots.count { it != null } == slotCount) {
            // This check stops the slide-in from replaying while the button is already shown.
            if (binding.btnCreateEmoji.visibility != View.VISIBLE) {
                binding.btnCreateEmoji.visibility = View.VISIBLE
                binding.btnCreateEmoji.translationY = 100f
                binding.btnCreateEmoji.alpha = 0f
                binding.btnCreateEmoji.animate().translationY(0f).alpha(1f).setDuration(300).start()
            }
        } else {
            if (binding.btnCreateEmoji.visibility == View.VISIBLE) {
                // GONE is set only when the fade-out ends, so the button stays VISIBLE until then.
                binding.btnCreateEmoji.animate().translationY(100f).alpha(0f).setDuration(200)
                    .withEndAction {
                        binding.btnCreateEmoji.visibility = View.GONE
                    }.start()
            }
        }
    }

    private fun refreshAdapter() {
        val urls = slots.filterNotNull().map { it.url }.toSet()
        val top = emojiList.map { top ->
            top.copy(isSelected = urls.contains(top.url))
        }
        emojiAdapter.submitList(top)
    }

    private fun updateSlotAnimations() {
        val views = listOf(binding.ivSlot1Bg, binding.ivSlot2Bg, binding.ivSlot3Bg)
        views.forEachIndexed { i, v ->
            if (i == selectedSlot) {
                // The selected slot's background blinks endlessly; the others stop and go back to
                // full alpha.
                v.startAnimation(AlphaAnimation(0f, 1f).apply {
                    duration = 350
                    startOffset = 20
                    repeatMode = Animation.REVERSE
                    repeatCount = Animation.INFINITE
                })
            } else {
                v.clearAnimation()
                v.alpha = 1f
            }
        }
    }
}
